// Stand-in for a Minecraft server, not one (see README): what the plug-in reaches through the Bukkit stand-in.
package server;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class ServerPluginManager implements PluginManager {

	private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}

	/** Hands the event to each @EventHandler method that takes its type; one that throws is reported. */
	public void callEvent(Object event) {
		// Priority and ignoreCancelled are ignored here, unlike Bukkit, and listeners run in
		// registration order.
		for (Map.Entry<Listener, Plugin> listener : listeners.entrySet()) {
			for (Method method : listener.getKey().getClass().getMethods()) {
				if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
				try {
					method.invoke(listener.getKey(), event);
				} catch (Exception e) {
					System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + listener.getValue().getDescription().getName());
					e.printStackTrace(System.out);
				}
			}
		}
	}
}
