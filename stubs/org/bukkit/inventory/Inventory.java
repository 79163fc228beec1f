// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.inventory;

public interface Inventory {

	/** The title. */
	String getName();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);
}
