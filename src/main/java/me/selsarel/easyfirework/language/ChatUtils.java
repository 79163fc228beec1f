/*
 * Prefixes plugin messages with a coloured tag and sends them to a sender or to the console,
 * dropping null messages without sending anything.
 */
package me.selsarel.easyfirework.language;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class ChatUtils {

	public static void sendMessage(CommandSender s, String message){
		if(message == null) return;
		
		s.sendMessage("§8[§aFirework§8]§e " + message);
	}
	
	public static void sendConsole(String message){
		if(message == null) return;
		
		Bukkit.getConsoleSender().sendMessage("§aFirework §8|§e " + message);
	}
	
}
