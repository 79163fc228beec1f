// Stand-in for a Minecraft server, not one (see README): what the plug-in reaches through the Bukkit stand-in.
package server;

import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ServerInventory implements Inventory {

	private final String title;
	private final ItemStack[] items;

	public ServerInventory(int size, String title) {
		this.title = title;
		items = new ItemStack[size];
	}

	@Override
	public String getName() {
		return title;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	/** The title, then a line for each slot that holds an item. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("inventory '" + ChatColor.stripColor(title) + "'");
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) text.append("\n  slot ").append(i).append(": ").append(items[i]);
		}
		return text.toString();
	}
}
