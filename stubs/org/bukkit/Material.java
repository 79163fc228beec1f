// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit;

public enum Material {
	AIR, DARK_OAK_DOOR_ITEM, IRON_PICKAXE, WOOL
}
