package me.selsarel.easyfirework.pluginutils;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import me.selsarel.easyfirework.EasyFirework;
import me.selsarel.easyfirework.configuration.Configmanager;
import me.selsarel.easyfirework.language.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs the firework shows: each running show has a repeating launch task and a task that stops
 * it after autostop.delay.
 */
public class Fireworkmanager {

	////////////// INSTANCE
	
	private static Fireworkmanager
	
	instance=new Fireworkmanager();
	
	public static Fireworkmanager getInstance() {
		return instance;
	}

	/**
	 * Maps a lowercased name to {launch task id, autostop task id}. A firework is running exactly
	 * while it has an entry here.
	 */
	private HashMap<String, int[]>
	
	tasks=new HashMap<String, int[]>();
	
	/////////////

	/**
	 * Starts each firework of autostart.list that can start and is not running yet.
	 */
	public void startAll() {
		// Names are lowercased first, so "Auto" in autostart.list starts the firework stored as
		// auto.
		for(String
				
				entry:Configmanager.getInstance().getList("autostart.list")) {
			String
			
			name=entry.toLowerCase();
			
			if(Filemanager.getInstance().checkStart(name) && !isActive(name)) {
				scheduleSpawn(name);
			}
		}
	}
	
	/**
	 * Sets each world's time once, then launches at a random point after firework.delay and every
	 * firework.interval, until autostop.delay ends it. This method does not check isActive itself.
	 */
	public void scheduleSpawn(final String name) {
		for(World w:Filemanager.getInstance().getWorlds(name)) {
			// A point in a world that is not loaded has no world to set; check reports it.
			if(w!=null) {
				w.setTime(Configmanager.getInstance().getLong("firework.time"));
			}
		}
		
		int
		
		spawn=Bukkit.getScheduler().scheduleSyncRepeatingTask(EasyFirework.getInstance(), new BukkitRunnable() {
			
			@Override
			public void run() {
				launch(Filemanager.getInstance().getRandomLocation(name));
			}
		}, Configmanager.getInstance().getTime("firework.delay"), Configmanager.getInstance().getTime("firework.interval"));
		
		// The one-shot stop task ends the show. With the 5m default that is 6000 ticks after the
		// start.
		int
		
		stop=Bukkit.getScheduler().scheduleSyncDelayedTask(EasyFirework.getInstance(), new BukkitRunnable() {
			
			@Override
			public void run() {
				stopSpawn(name);
			}
		}, Configmanager.getInstance().getTime("autostop.delay"));
		
		// Both ids are stored so that stopSpawn can cancel the pair.
		tasks.put(name, new int[] {spawn, stop});
	}
	
	private void launch(Location loc) {
		Random
		
		r=new Random();
		
		Firework
		
		fw=loc.getWorld().spawn(loc, Firework.class);
		
		FireworkMeta
		
		fm=fw.getFireworkMeta();
		
		FireworkEffect.Type[]
		
		types=FireworkEffect.Type.values();
		
		// nextInt(0x1000000) gives 0 to 0xFFFFFF, which covers every 24-bit RGB colour. Each
		// rocket gets one effect of one random type.
		fm.addEffect(FireworkEffect.builder().with(types[r.nextInt(types.length)]).withColor(Color.fromRGB(r.nextInt(0x1000000))).build());
		fw.setFireworkMeta(fm);
	}
	
	/**
	 * Harmless for a firework that is not running.
	 */
	public void stopSpawn(String name) {
		// The stop task also calls this, and cancelling its own finished id then does nothing.
		int[]
		
		ids=tasks.remove(name);
		
		if(ids==null) {
			return;
		}
		
		for(int id:ids) {
			Bukkit.getScheduler().cancelTask(id);
		}
	}
	
	public boolean isActive(String name) {
		return tasks.containsKey(name);
	}
	
	public void listSpawns(CommandSender s) {
		List<String>
		
		fireworks=Filemanager.getInstance().getFireworks();
		
		if(fireworks.size()==0) {
			ChatUtils.sendMessage(s, "§cNo fireworks found!");
			return;
		}
		
		// Green when running, red when not, with the number of points.
		for(String fw:fireworks) {
			// For "show" running with one point this prints §aShow §8[§e1§8]. An empty name would
			// throw in substring.
			ChatUtils.sendMessage(s, (isActive(fw) ? "§a" : "§c")+fw.substring(0, 1).toUpperCase()+fw.substring(1)+" §8["+"§e"+Filemanager.getInstance().getSize(fw)+"§8]");
		}
	}
}
