// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends Entity {

	InventoryView openInventory(Inventory inventory);

	void closeInventory();

	boolean hasPermission(String name);
}
