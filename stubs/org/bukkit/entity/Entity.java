// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {

	Location getLocation();
}
