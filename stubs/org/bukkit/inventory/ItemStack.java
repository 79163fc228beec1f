// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import server.ServerItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private final short damage;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType() {
		return type;
	}

	/**
	 * Gives back the stored meta itself, where Bukkit gives a copy, and with none set a new meta
	 * even for AIR, where Bukkit gives null.
	 */
	public ItemMeta getItemMeta() {
		return meta == null ? new ServerItemMeta() : meta;
	}

	/**
	 * Keeps the given object and always returns true; Bukkit keeps a copy and can refuse a meta
	 * unfit for the type.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta;
		return true;
	}

	@Override
	public String toString() {
		return type + ":" + damage + " x" + amount + (meta == null ? "" : " " + meta);
	}
}
