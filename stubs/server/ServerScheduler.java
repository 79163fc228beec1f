// Stand-in for a Minecraft server, not one (see README): what the plug-in reaches through the Bukkit stand-in.
package server;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Tasks run on the server's ticks, on its thread (async ones on their own), in the order they were scheduled. */
public class ServerScheduler implements BukkitScheduler {

	private static class Task {
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long next;

		Task(Plugin plugin, Runnable runnable, long next, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
	private int lastId;
	private long currentTick;

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	/** When due, the task starts on a thread of its own. */
	@Override
	public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncDelayedTask(plugin, () -> new Thread(task).start(), delay);
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Task(plugin, task, currentTick + delay, period));
		return lastId;
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	/** One tick: runs each task that is due; one that throws is reported and the server goes on. */
	public void tick() {
		currentTick++;
		for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task == null || task.next > currentTick) continue;
			// A period of 0 runs once here, whereas Bukkit repeats it every tick.
			if (task.period > 0) {
				task.next += task.period;
			} else {
				tasks.remove(id);
			}
			try {
				task.runnable.run();
			} catch (Throwable t) {
				System.out.println("Task #" + id + " for " + task.plugin.getDescription().getName() + " generated an exception");
				t.printStackTrace(System.out);
			}
		}
	}
}
