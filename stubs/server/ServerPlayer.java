// Stand-in for a Minecraft server, not one (see README): what the plug-in reaches through the Bukkit stand-in.
package server;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class ServerPlayer implements Player {

	private final String name;
	boolean op;
	Location location;
	InventoryView view;

	public ServerPlayer(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	/** The plug-in's one permission defaults to op. */
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public InventoryView openInventory(Inventory inventory) {
		view = new InventoryView(this, inventory);
		System.out.println(name + " opens " + inventory);
		return view;
	}

	/**
	 * No InventoryCloseEvent is fired here, unlike Bukkit.
	 */
	@Override
	public void closeInventory() {
		view = null;
		System.out.println(name + " closes the inventory");
	}
}
