// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit;

import org.bukkit.entity.Entity;

public interface World {

	String getName();

	void setTime(long time);

	<T extends Entity> T spawn(Location location, Class<T> clazz);
}
