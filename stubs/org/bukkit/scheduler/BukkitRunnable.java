// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
}
