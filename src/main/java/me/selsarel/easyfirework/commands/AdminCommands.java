/*
 * Handles the /easyfirework admin command by dispatching on the first argument to add, remove,
 * addloc, list, start, stop, reload, check or menu. Most subcommands take a firework name from the
 * second argument, lowercase it and pass it to Filemanager or Fireworkmanager. A missing argument
 * is detected by catching ArrayIndexOutOfBoundsException instead of checking args.length. Replies
 * go through ChatUtils, so they carry the plugin prefix.
 */
package me.selsarel.easyfirework.commands;

import me.selsarel.easyfirework.configuration.Configmanager;
import me.selsarel.easyfirework.language.ChatUtils;
import me.selsarel.easyfirework.pluginutils.Filemanager;
import me.selsarel.easyfirework.pluginutils.Fireworkmanager;
import me.selsarel.easyfirework.pluginutils.MenuManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminCommands implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("easyfirework")){
			// The permission is checked before any argument is read, so a sender without
			// easyfirework.admin only gets the refusal, even with no arguments.
			if(!s.hasPermission("easyfirework.admin")){
				ChatUtils.sendMessage(s, "§cYou are not permitted to do that!");
				return true;
			}
			
			// This outer catch is reached only when args is empty; the inner catches handle a
			// missing name.
			try{
				if(args[0].equalsIgnoreCase("add")){
					try{
						Filemanager.getInstance().addFirework(args[1].toLowerCase());
						// Echoes the name with its first letter upper case and the rest lower, so
						// 'rOCKET' is shown as 'Rocket', while the all-lowercase form is what gets
						// stored.
						ChatUtils.sendMessage(s, "§7You added §a" + args[1].substring(0, 1).toUpperCase() + args[1].substring(1).toLowerCase() + "§7!");
						return true;
					}catch(ArrayIndexOutOfBoundsException ex){
						ChatUtils.sendMessage(s, "§8/§aFirework add §8<§aname§8>");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("remove")){
					try{
						Filemanager.getInstance().deleteData(args[1].toLowerCase());
						ChatUtils.sendMessage(s, "§7You removed §a" + args[1].substring(0, 1).toUpperCase() + args[1].substring(1).toLowerCase() + "§7!");
						return true;
					}catch(ArrayIndexOutOfBoundsException ex){
						ChatUtils.sendMessage(s, "§8/§aFirework remove §8<name§8>");
						return false;
					}				
				}else if(args[0].equalsIgnoreCase("addloc")){
					if(!(s instanceof Player)){
						ChatUtils.sendMessage(s, "§cOnly ingame aviable!");
						return true;
					}
					
					try{
						Player p = (Player)s;
						
						// Locations can only be added to a name that passes Filemanager.check;
						// registerData then receives the player and the name.
						if(!Filemanager.getInstance().check(args[1].toLowerCase())){
							ChatUtils.sendMessage(s, "§cCould not add locations to that!");
							return true;
						}
						
						Filemanager.getInstance().registerData(p, args[1].toLowerCase());
						return true;
					}catch(ArrayIndexOutOfBoundsException ex){
						ChatUtils.sendMessage(s, "§8/§aFirework addloc §8<§aname§8>");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("list")){
					Fireworkmanager.getInstance().listSpawns(s);
					return true;
				}else if(args[0].equalsIgnoreCase("start")){
					try{
						// A name must pass checkStart and not already be active before
						// scheduleSpawn is called, so this command does not schedule a second run
						// for a running name.
						if(!Filemanager.getInstance().checkStart(args[1].toLowerCase())){
							ChatUtils.sendMessage(s, "§cCould not start this!");
							return true;
						}
						
						if(Fireworkmanager.getInstance().isActive(args[1].toLowerCase())){
							ChatUtils.sendMessage(s, "§cAlready running! /Firework list");
							return true;
						}
						
						Fireworkmanager.getInstance().scheduleSpawn(args[1].toLowerCase());
						ChatUtils.sendMessage(s, "§7Successful started§a " + args[1].substring(0, 1).toUpperCase() + args[1].substring(1).toLowerCase() + "§7!");
						return true;
					}catch(ArrayIndexOutOfBoundsException ex){
						ChatUtils.sendMessage(s, "§8/§aFirework start §8<§aname§8>");
						return false;
					}
				}else if(args[0].equalsIgnoreCase("stop")){
					try{
						if(Fireworkmanager.getInstance().isActive(args[1].toLowerCase())){
							Fireworkmanager.getInstance().stopSpawn(args[1].toLowerCase());
							ChatUtils.sendMessage(s, "§7Successful stopped §a" + args[1].substring(0, 1).toUpperCase() + args[1].substring(1).toLowerCase() + "§7!");
							return true;
						}else{
							ChatUtils.sendMessage(s, "§cThis firework is not running!");
							return true;
						}
					}catch(ArrayIndexOutOfBoundsException ex){
						ChatUtils.sendMessage(s, "§8/§aFirework stop §8<§aname§8>");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("reload")){
					// Config values are reread first, then the data files, then
					// Fireworkmanager.startAll runs against them, and the menu is reloaded last.
					Configmanager.getInstance().reload();
					Filemanager.getInstance().start();
					Fireworkmanager.getInstance().startAll();
					MenuManager.getInstance().reload();
					
					ChatUtils.sendMessage(s, "§7Successful reloaded files!");
					
					return true;
				} else if(args[0].equalsIgnoreCase("check")){
					Filemanager.getInstance().checkAll(s);
					return true;
				}else if(args[0].equalsIgnoreCase("menu")){
					if(!(s instanceof Player)){
						ChatUtils.sendMessage(s, "§cOnly ingame!");
						return true;
					}
					
					Player p = (Player)s;
					
					// Reloads the menu before opening its first page (index 0).
					MenuManager.getInstance().reload();
					MenuManager.getInstance().openPage(p, 0);
					return true;
				}else{
					// Returning false makes Bukkit print the command's usage text for an unknown
					// subcommand.
					return false;
				}
			}catch(ArrayIndexOutOfBoundsException ex){
				ChatUtils.sendMessage(s, "§cInvalid input!");
				return false;
			}
		}else{
			return false;
		}
	}
	
}
