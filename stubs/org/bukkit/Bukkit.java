// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import server.Host;
import server.ServerInventory;

public final class Bukkit {

	public static ConsoleCommandSender getConsoleSender() {
		return Host.console;
	}

	/** Null for a world that is not loaded. */
	public static World getWorld(String name) {
		return Host.worlds.get(name);
	}

	public static BukkitScheduler getScheduler() {
		return Host.scheduler;
	}

	public static PluginManager getPluginManager() {
		return Host.pluginManager;
	}

	/**
	 * This stub ignores the owner; Bukkit keeps it as the inventory's holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new ServerInventory(size, title);
	}

	public static PluginCommand getPluginCommand(String name) {
		return Host.commands.get(name.toLowerCase());
	}

	/** False when no command has that name or alias. */
	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
