/*
 * When the "updatenotify" setting is on, asks the SpigotMC legacy update API for the newest
 * version of resource 33774 on an async task and compares it with the version in the plugin
 * description. A difference prints a download banner to the console; a match prints a
 * confirmation. Any failure during the request or parsing ends in one catch that logs a failure
 * message.
 */
package me.selsarel.easyfirework.pluginutils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import me.selsarel.easyfirework.EasyFirework;
import me.selsarel.easyfirework.configuration.Configmanager;
import me.selsarel.easyfirework.language.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class Updater {
	
	public static void checkUpdate() {
		
		// Turning the setting off skips the request and logs why.
		if(Configmanager.getInstance().getBoolean("updatenotify")==false){
			ChatUtils.sendConsole("§8[§4UPDATER§8] §cDon't check for updates, because you disabled it!");
			return;
		}
		
		// Runs 20 ticks (about one second) later on its own thread, so the HTTP call never holds
		// the server while it waits.
		Bukkit.getScheduler().scheduleAsyncDelayedTask(EasyFirework.getInstance(), new BukkitRunnable() {

			@Override
			public void run() {
				try {
					String
					
					name=EasyFirework.getInstance().getDescription().getName(),
					version=EasyFirework.getInstance().getDescription().getVersion();
					
					HttpURLConnection
					
					con=(HttpURLConnection) new URL(
							"https://api.spigotmc.org/legacy/update.php?resource=33774")
							.openConnection();
					
			        con.setDoOutput(true);
			        con.setRequestMethod("POST");
			        // Five-second limits turn a slow or unreachable site into an exception that
			        // the catch reports.
			        con.setConnectTimeout(5000);
			        con.setReadTimeout(5000);
			        
			        String
			        
			        newVersion;
			        
			        try(BufferedReader reader=new BufferedReader(new InputStreamReader(con.getInputStream()))) {
			        	// Only the first line is used, with letters and spaces removed: "v1.2
			        	// beta" becomes "1.2"; an empty body makes readLine return null and the
			        	// call throws.
			        	newVersion=reader.readLine().replaceAll("[a-zA-Z ]", "");
			        } finally {
			        	// The connection is closed even when reading fails.
			        	con.disconnect();
			        }
			        
			        // This is plain string comparison, not ordering, so any difference shows the
			        // banner, including a local version newer than the published one.
			        if(!newVersion.equals(version)) {
			        	ChatUtils.sendConsole("§c#####################################################################");
			        	ChatUtils.sendConsole("§cThere is a new version of§a "+name+" §4available on SpigotMC");
			        	ChatUtils.sendConsole("§aDownload it here:§e https://www.spigotmc.org/resources/33774/updates");
			        	ChatUtils.sendConsole("§aNew version:§7 "+newVersion+" §cYour version:§7 "+version);
			        	ChatUtils.sendConsole("§c#####################################################################");
			        } else {
			        	ChatUtils.sendConsole("§8[§2UPDATER§8] §aYou are using the latest version of "+name+"!");
			        }
				}catch(Exception e) {
		        	// Catching Exception covers network errors, timeouts and the null from an
		        	// empty response alike.
		        	ChatUtils.sendConsole("§8[§4UPDATER§8] §cFailed to check updates for "+EasyFirework.getInstance().getDescription().getName()+"! §ePlease check the internet connection! Or is SpigotMC down?");
				}
			}
		}, 20);
	}
}
