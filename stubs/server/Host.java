// Stand-in for a Minecraft server, not one (see README): what the plug-in reaches through the Bukkit stand-in.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/** Loads the plug-in as a server does, runs 20 ticks a second and reads console lines until stop. */
public class Host {

	public static final ConsoleCommandSender console = new ConsoleCommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			System.out.println(ChatColor.stripColor(message));
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};
	public static final Map<String, World> worlds = new HashMap<String, World>();
	public static final Map<String, ServerPlayer> players = new HashMap<String, ServerPlayer>();
	public static final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	public static final ServerScheduler scheduler = new ServerScheduler();
	public static final ServerPluginManager pluginManager = new ServerPluginManager();

	static {
		worlds.put("world", new ServerWorld("world"));
	}

	public static void main(String[] args) throws Exception {
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line.trim());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		load();
		System.out.println("Done! Type stop to stop the server.");
		while (true) {
			for (String line; (line = lines.poll()) != null;) {
				if (line.equals("stop")) {
					System.out.println("Stopping the server");
					return;
				}
				if (!line.isEmpty()) handle(line);
			}
			scheduler.tick();
			// A full 50 ms sleep follows each tick's work, so ticks come slower than 20 a second,
			// which a real server catches up to.
			Thread.sleep(50);
		}
	}

	/** Reads plugin.yml from the classpath, registers its commands and aliases, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load() throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(Host.class.getResourceAsStream("/plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey());
			command.setUsage((String) entry.getValue().get("usage"));
			commands.put(entry.getKey(), command);
			// A command entry without an aliases list makes this loop throw a
			// NullPointerException, while Bukkit takes a missing list as no aliases.
			for (String alias : (List<String>) entry.getValue().get("aliases")) {
				commands.put(alias, command);
			}
		}
		// The main class comes from the host's own classpath through Class.forName, not from a
		// class loader of the plug-in's own as Bukkit uses.
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File("plugins", description.getName()));
		System.out.println("Enabling " + description.getName() + " v" + description.getVersion());
		plugin.onEnable();
		return plugin;
	}

	/** One console line: a host command, or else a plug-in command run as the console. */
	public static void handle(String line) {
		String[] words = line.split(" ");
		try {
			if (words[0].equals("join")) {
				worlds.putIfAbsent(words[2], new ServerWorld(words[2]));
				players.putIfAbsent(words[1], new ServerPlayer(words[1]));
				players.get(words[1]).location = new Location(worlds.get(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
				System.out.println(words[1] + " is in " + words[2] + " at " + words[3] + " " + words[4] + " " + words[5]);
			} else if (words[0].matches("op|as|click")) {
				ServerPlayer player = players.get(words[1]);
				if (player == null) {
					System.out.println("No player named " + words[1]);
				} else if (words[0].equals("op")) {
					player.op = true;
					System.out.println("Made " + words[1] + " a server operator");
				} else if (words[0].equals("as")) {
					dispatch(player, line.split(" ", 3)[2]);
				} else if (player.view == null) {
					System.out.println(words[1] + " has no inventory open");
				} else {
					pluginManager.callEvent(new InventoryClickEvent(player.view, Integer.parseInt(words[2])));
				}
			} else {
				dispatch(console, line);
			}
		} catch (RuntimeException e) {
			System.out.println("Usage: join <player> <world> <x> <y> <z> | op <player> | as <player> <command line> | click <player> <slot> | stop | a plug-in command");
		}
	}

	private static void dispatch(CommandSender sender, String commandLine) {
		if (!Bukkit.dispatchCommand(sender, commandLine)) {
			sender.sendMessage("Unknown command: " + commandLine);
		}
	}
}
