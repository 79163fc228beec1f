/*
 * Bukkit plugin entry point. On enable it stores itself as the shared instance and starts the
 * config, file, firework and menu singletons in that order. It then registers the menu click
 * listener and the admin command, and finally checks for updates.
 */
package me.selsarel.easyfirework;

import lombok.Getter;
import me.selsarel.easyfirework.commands.AdminCommands;
import me.selsarel.easyfirework.configuration.Configmanager;
import me.selsarel.easyfirework.listeners.FireworkMenu;
import me.selsarel.easyfirework.pluginutils.Filemanager;
import me.selsarel.easyfirework.pluginutils.Fireworkmanager;
import me.selsarel.easyfirework.pluginutils.MenuManager;
import me.selsarel.easyfirework.pluginutils.Updater;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EasyFirework extends JavaPlugin{

	@Getter
	private static EasyFirework instance;
	
	public void onEnable(){
		// This must run first, because Configmanager builds its file path from this instance when
		// its class is first touched on the next line.
		instance = this;
		
		Configmanager.getInstance().startAll();
		Filemanager.getInstance().start();
		Fireworkmanager.getInstance().startAll();
		MenuManager.getInstance().start();
		
		registerListeners();
		registerCommands();
		
		Updater.checkUpdate();
	}
	
	private void registerCommands(){
		getCommand("easyfirework").setExecutor(new AdminCommands());
	}
	
	private void registerListeners(){
		PluginManager pm = Bukkit.getPluginManager();
		
		pm.registerEvents(new FireworkMenu(), this);
	}
	
}
