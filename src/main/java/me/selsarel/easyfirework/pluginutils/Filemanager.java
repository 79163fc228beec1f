/*
 * Stores firework spawn points as one YAML file per firework name in the plugin's data folder,
 * each key a sequential index and each value "world;x;y;z". A singleton keeps an in-memory list of
 * firework names, rebuilt from the folder's .yml files by start and reload; addFirework and
 * deleteData call reload after changing the disk so the list stays in step. Every read loads the
 * file from disk again through getFileconfiguration, so no point data is cached. getFile keeps
 * names inside the data folder, and checkAll reports fireworks without points and points whose
 * world cannot be resolved.
 */
package me.selsarel.easyfirework.pluginutils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import me.selsarel.easyfirework.EasyFirework;
import me.selsarel.easyfirework.language.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Filemanager {

	////////////// INSTANCE
	
	private static Filemanager
	
	instance=new Filemanager();
	
	public static Filemanager getInstance() {
		return instance;
	}

	/**
	 * Names without the ".yml" suffix; getFireworks hands out this same list, so MenuManager's
	 * sort reorders it in place.
	 */
	private List<String>
	
	fireworks=new ArrayList<String>();
	
	/////////////

	public void start() {
		loadFireworks();
		// The check runs right after loading, so problems are reported to the console at startup.
		checkAll(Bukkit.getConsoleSender());
	}
	
	public void reload() {
		loadFireworks();
	}
	
	public void registerData(Player player, String name) {
		// Lowercasing maps any typed case to one file name, and the menu lowercases again before
		// looking points up.
		name=name.toLowerCase();
		
		FileConfiguration
		
		fc=getFileconfiguration(name);
		
		Location
		
		loc=player.getLocation();
		
		String
		
		id=String.valueOf(fc.getKeys(false).size());
		
		// Stores block coordinates, so a player at x=10.7 is saved as 10 and the fractional
		// position is dropped.
		fc.set(id, loc.getWorld().getName()+";"+loc.getBlockX()+";"+loc.getBlockY()+";"+loc.getBlockZ());
		
		save(fc, name);
		
		ChatUtils.sendMessage(player, "§7You added a location to §a"+name.substring(0, 1).toUpperCase()+name.substring(1)+"§7! §8["+"§e"+id+"§8]");
	}

	public void addFirework(String name) {
		
		File
		
		dir=new File(EasyFirework.getInstance().getDataFolder()+"/data");
		
		File
		
		file=getFile(name);
		
		// For an existing name every key is cleared and saved, so adding it again resets its
		// points to none.
		if(file.exists()) {
			FileConfiguration
			
			fileConfiguration=getFileconfiguration(name);
			
			for(String
					
					key:fileConfiguration.getKeys(false)) {
				fileConfiguration.set(key, null);
			}
			
			save(fileConfiguration, name);
			
			reload();
			return;
		}
		
		try {
			// The folder is created first, because createNewFile throws IOException when the
			// parent directory is missing.
			dir.mkdirs();
			
			file.createNewFile();
			
			reload();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void deleteData(String name) {
		// Spawning is stopped before the file is deleted, and reload then drops the name from the
		// list.
		Fireworkmanager.getInstance().stopSpawn(name);
		
		File
		
		file=getFile(name);
		file.delete();
		
		reload();
	}
	
	private Location getLocation(String name, int id) {
		FileConfiguration
		
		fc=getFileconfiguration(name);
		
		String
		
		s=fc.getString(String.valueOf(id));
		
		List<String>
		
		data=new ArrayList<String>();
		
		// The split yields world, x, y and z in that order; a missing id leaves s null, and the
		// NullPointerException from split is also counted by checkAll.
		for(String s2:s.split(";")) {
			data.add(s2);
		}
		
		// An unloaded or deleted world makes getWorld return null, which Location accepts;
		// requireNonNull turns it into the NullPointerException by which checkAll reports it.
		return new Location(Objects.requireNonNull(Bukkit.getWorld(data.get(0))), Double.parseDouble(data.get(1)), Double.parseDouble(data.get(2)), Double.parseDouble(data.get(3)));
	}
	
	public Integer getSize(String name) {
		return getFileconfiguration(name).getKeys(false).size();
	}

	public Location getRandomLocation(String name) {
		Random
		
		r=new Random();
		
		// nextInt(size) gives 0 to size-1; a size of 0 makes nextInt throw
		// IllegalArgumentException, the case that checkStart reports.
		int
		
		i=r.nextInt(getSize(name));
		
		return getLocation(name, i);
	}
	
	private World getWorld(String name, int id) {
		FileConfiguration
		
		fc=getFileconfiguration(name);
		
		String
		
		s=fc.getString(String.valueOf(id));
		
		List<String>
		
		data=new ArrayList<String>();
		
		for(String s2:s.split(";")) {
			data.add(s2);
		}
		
		// May return null when the world is not loaded; getWorlds then holds null at most once.
		return Bukkit.getWorld(data.get(0));
	}
	
	public List<World> getWorlds(String name) {
		List<World>
		
		worlds=new ArrayList<World>();
		
		// Every key must parse as an int, otherwise NumberFormatException ends the loop.
		for(String key:getFileconfiguration(name).getKeys(false)) {
			World
			
			w=getWorld(name, Integer.parseInt(key));
			
			if(!worlds.contains(w)) {
				worlds.add(w);
			}
		}
		
		return worlds;
	}
	
	private void save(FileConfiguration fileConfiguration, String name) {
		try {
			fileConfiguration.save(getFile(name));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private File getFile(String name) {
		File
		
		dir=new File(EasyFirework.getInstance().getDataFolder()+"/data");
		
		File
		
		file=new File(dir, name+".yml");
		
		// A name such as "../x" resolves outside the data folder, and "a/b" resolves one folder
		// deeper; both fail the parent comparison and are rejected.
		try {
			File parent=file.getCanonicalFile().getParentFile();
			if(parent==null || !parent.equals(dir.getCanonicalFile())) {
				throw new IllegalArgumentException("Invalid firework name: "+name);
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid firework name: "+name, e);
		}
		
		return file;
	}
	
	private FileConfiguration getFileconfiguration(String name) {
		// Bukkit returns an empty configuration for a missing file, so getSize gives 0 for a name
		// that does not exist.
		return YamlConfiguration.loadConfiguration(getFile(name));
	}

	public boolean checkStart(String name) {
		if(exists(name) == false) {return false;}
		if(getSize(name)==0) {return false;}
		
		return true;
	}
	
	private void loadFireworks() {
		fireworks.clear();
		
		File
		
		folder=new File(EasyFirework.getInstance().getDataFolder()+"/data");
		
		File
		
		listOfFiles[]=folder.listFiles();

		// listFiles() returns null when the data folder does not exist yet
		if(listOfFiles!=null && listOfFiles.length!=0) {
			for (int
					
					i=0;i<listOfFiles.length;i++) {
				if(listOfFiles[i].isFile() && listOfFiles[i].getName().substring(listOfFiles[i].getName().length()-4).equalsIgnoreCase(".yml")) {
					fireworks.add(listOfFiles[i].getName().replace(".yml", ""));
				}
			}
		}
	}
	
	public List<String> getFireworks() {
		return fireworks;
	}
	
	public void checkAll(CommandSender s) {
		if(fireworks.size()==0) {
			ChatUtils.sendMessage(s, "§cNo fireworks found!");
			return;
		}
		
		ChatUtils.sendMessage(s, "§7Searching for errors...");
		
		int err=0;
		
		for(String
				
				key:fireworks) {
			
			// The error is counted but the firework's locations are still checked; with no points
			// the inner loop does not run.
			if(checkStart(key) == false) {
				s.sendMessage("§cNo firework spawnpoints set for"+"§e "+key+"§c!");
				err++;
			}
			
			int
			
			size=getFileconfiguration(key).getKeys(false).size();
			
			// Iterates ids 0 to size-1, so each stored point is tried once when the keys are
			// contiguous.
			for(int i=0;i<size;i++) {
				try {
				getLocation(key, i);	
				} catch(NullPointerException ex) {
					s.sendMessage("§cInvalid location §e"+key+" §8["+"§a"+i+"§8]§c! World deleted?");
					err++;
				}
			}
		}
		
		if(err!=0) {
			ChatUtils.sendMessage(s, "§e"+err+" §cerrors found!");
		} else {
			ChatUtils.sendMessage(s, "§aNo errors found! Everything fine!");
		}
	}
	
	/**
	 * Unlike checkStart, this accepts a firework that has no points yet.
	 */
	public boolean check(String name) {
		if(exists(name) == false) {return false;}
		
		return true;
	}
	
	private boolean exists(String name) {
		File
		
		file=getFile(name);
		
		if(!file.exists()) {
			return false;
		}
		
		return true;
	}
}
