// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
