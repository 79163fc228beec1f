// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** False from the executor shows the usage; an exception reaches the sender as on a server. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		try {
			if (!executor.onCommand(sender, this, label, args)) {
				// Unlike Bukkit, this stub also sends an empty usage.
				sender.sendMessage(getUsage().replace("<command>", label));
			}
		} catch (Throwable t) {
			t.printStackTrace();
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
		}
		return true;
	}
}
