// Stand-in for a Minecraft server, not one (see README): what the plug-in reaches through the Bukkit stand-in.
package server;

import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

/** A firework rocket; it takes off with the effects of the meta it is given. */
public class ServerFirework implements Firework {

	private final Location location;
	private FireworkMeta meta = new ServerItemMeta();

	public ServerFirework(Location location) {
		this.location = location;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	/**
	 * This returns the live meta, unlike Bukkit, which returns a copy.
	 */
	@Override
	public FireworkMeta getFireworkMeta() {
		return meta;
	}

	@Override
	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
		System.out.println("Firework rocket launched in " + location.getWorld().getName() + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ() + ": " + ((ServerItemMeta) meta).effects);
	}
}
