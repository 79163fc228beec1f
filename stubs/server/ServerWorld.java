// Stand-in for a Minecraft server, not one (see README): what the plug-in reaches through the Bukkit stand-in.
package server;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

public class ServerWorld implements World {

	private final String name;

	public ServerWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setTime(long time) {
		System.out.println("Time in " + name + " is now " + time);
	}

	/** The plug-in spawns nothing but firework rockets. */
	@Override
	public <T extends Entity> T spawn(Location location, Class<T> clazz) {
		// Other entity classes throw ClassCastException here.
		return clazz.cast(new ServerFirework(location));
	}
}
