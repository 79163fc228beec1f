// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

public interface Firework extends Entity {

	FireworkMeta getFireworkMeta();

	void setFireworkMeta(FireworkMeta meta);
}
