/*
 * Loads config.yml from the plugin data folder into one shared FileConfiguration, writes missing
 * defaults back to disk, and offers typed getters over it. startAll must run at enable to create
 * the folder and file and to fill in defaults, while reload only rereads the file. getTime turns
 * values such as 5s or 5m into counts at 20 per second.
 */
package me.selsarel.easyfirework.configuration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import me.selsarel.easyfirework.EasyFirework;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configmanager {

	@Getter
	private static Configmanager instance = new Configmanager();
	/**
	 * Both fields are set when the class initializes, which needs the EasyFirework instance to be
	 * assigned already.
	 */
	private File file = new File(EasyFirework.getInstance().getDataFolder(), "config.yml");
	private FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
	
	public void startAll(){
		File folder = new File(EasyFirework.getInstance().getDataFolder().getAbsolutePath());
		if(!folder.exists()){
			folder.mkdirs();
		}
		
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		loadConfig();
	}
	
	/**
	 * Unlike startAll, this does not write defaults, so keys deleted from the file stay absent
	 * until the next enable.
	 */
	public void reload(){
		fc = YamlConfiguration.loadConfiguration(file);
	}
	
	@SuppressWarnings("rawtypes")
	private void loadConfig(){
		Map<String,String> stringdata = new HashMap<String, String>();
		
		stringdata.put("firework.delay", "1s");
		stringdata.put("firework.interval", "5s");
		stringdata.put("autostop.delay", "5m");
		stringdata.put("updatenotify", "true");
		
		saveDefault(stringdata);
		
		
		Map<String,Integer> intdata = new HashMap<String, Integer>();
		
		saveDefault(intdata);
		
		
		Map<String,List> listdata = new HashMap<String, List>();
		
		List<String> autostart = new ArrayList<String>();
		autostart.add("Here list all");
		autostart.add("fireworks you");
		autostart.add("want to auto start");
		
		listdata.put("autostart.list", autostart);
		
		saveDefault(listdata);
		
		
		Map<String,Long> longdata = new HashMap<String, Long>();
		
		longdata.put("firework.time", 13000L);
		
		saveDefault(longdata);
	}
	
	@SuppressWarnings("rawtypes")
	private void saveDefault(Map mp){
		Iterator it = mp.entrySet().iterator();
		
		while(it.hasNext()){
			Map.Entry pair = (Map.Entry)it.next();
			
			String s = pair.getKey().toString();
			
			if(fc.get(s) == null){
				fc.set(s, pair.getValue());
			}
		}
		
		saveFile();
	}
	
	private void saveFile(){
		try {
			fc.save(file);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	public String getString(String path){
		return fc.getString(path);
	}
	
	public Integer getInteger(String path){
		return fc.getInt(path);
	}
	
	/**
	 * Reads the value as text: only 'true' in any case gives true, and a missing key or any other
	 * text gives false.
	 */
	public Boolean getBoolean(String path){
		return Boolean.parseBoolean(fc.getString(path));
	}
	
	public List<String> getList(String path){
		return fc.getStringList(path);
	}
	
	public Long getLong(String path){
		return fc.getLong(path);
	}
	
	/**
	 * Converts a value with a unit suffix at 20 per second: '5s' gives 100, '5m' gives 6000 and
	 * '1h' gives 72000. A plain number like '40' has the last character '0', falls to the else
	 * branch and returns 40. Any other text throws NumberFormatException, because the catch parses
	 * the whole string again.
	 */
	public Integer getTime(String path){
		String s = this.getString(path);
		
		try{
			String format = s.substring(s.length() - 1, s.length());
			int time = Integer.parseInt(s.substring(0, s.length() - 1));
			
			if(format.equalsIgnoreCase("h")){
				time = time * 20 * 60 * 60;
			}else if(format.equalsIgnoreCase("m")){
				time = time * 20 * 60;
			}else if(format.equalsIgnoreCase("s")){
				time = time * 20;
			}else{
				time = Integer.parseInt(s);
			}
			
			return time;
		}catch(NumberFormatException ex){
			return Integer.parseInt(s);
		}
	}
}
