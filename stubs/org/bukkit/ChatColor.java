// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit;

public final class ChatColor {

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)§[0-9a-fk-or]", "");
	}
}
