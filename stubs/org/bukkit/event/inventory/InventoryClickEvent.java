// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on a slot of the inventory that a player has open. */
public class InventoryClickEvent {

	private final InventoryView view;
	private final int slot;

	public InventoryClickEvent(InventoryView view, int slot) {
		this.view = view;
		this.slot = slot;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public ItemStack getCurrentItem() {
		// Reads only the top inventory, unlike Bukkit's raw slot.
		return getInventory().getItem(slot);
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public InventoryView getView() {
		return view;
	}

	/** The stand-in moves no items, so every click stays as if cancelled. */
	public void setCancelled(boolean cancel) {
	}
}
