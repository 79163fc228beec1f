/*
 * Turns admin clicks in the plugin's inventory menus into actions. The main menu is recognised by
 * its title 'fireworks'; clicking an item whose display name is a known firework opens that
 * firework's own menu. A firework menu is titled with the firework's name, and its start, set,
 * stop, delete and back buttons are matched by display name and passed on to Fireworkmanager,
 * Filemanager and MenuManager.
 */
package me.selsarel.easyfirework.listeners;

import me.selsarel.easyfirework.pluginutils.Filemanager;
import me.selsarel.easyfirework.pluginutils.Fireworkmanager;
import me.selsarel.easyfirework.pluginutils.MenuManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class FireworkMenu implements Listener{

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		// Clicks by non-admins are ignored entirely, so they are not cancelled either.
		if(!e.getWhoClicked().hasPermission("easyfirework.admin")) return;
		
		// Titles are lowercased and stripped of colour before comparing; this branch is tested
		// first, so a firework named 'fireworks' would be handled as the main menu.
		if(ChatColor.stripColor(e.getInventory().getName().toLowerCase()).equalsIgnoreCase("fireworks")){
			if(e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR)) return;
			// Cancelling after the empty-slot check keeps menu items from being taken out.
			e.setCancelled(true);
			
			if(Filemanager.getInstance().getFireworks().contains(ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName().toLowerCase()))){
				MenuManager.getInstance().openFirework((Player)e.getWhoClicked(), ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName().toLowerCase()));
			}
		}else if(Filemanager.getInstance().getFireworks().contains(ChatColor.stripColor(e.getInventory().getName().toLowerCase()))){
			if(e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR)) return;
			
			String item = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName().toLowerCase());
			e.setCancelled(true);
			
			if(item.equalsIgnoreCase("start")){
				// A firework that fails checkStart leaves the menu as it is, with no reopen or
				// reload.
				if(!Filemanager.getInstance().checkStart(ChatColor.stripColor(e.getInventory().getName().toLowerCase()))){
					return;
				}
				
				Fireworkmanager.getInstance().scheduleSpawn(ChatColor.stripColor(e.getInventory().getName().toLowerCase()));
				MenuManager.getInstance().openFirework((Player)e.getWhoClicked(), ChatColor.stripColor(e.getInventory().getName().toLowerCase()));
			}else if(item.equalsIgnoreCase("set")){
				e.getView().close();
				
				Filemanager.getInstance().registerData((Player)e.getWhoClicked(), ChatColor.stripColor(e.getInventory().getName().toLowerCase()));
			}else if(item.equalsIgnoreCase("stop")){
				Fireworkmanager.getInstance().stopSpawn(ChatColor.stripColor(e.getInventory().getName().toLowerCase()));
				MenuManager.getInstance().openFirework((Player)e.getWhoClicked(), ChatColor.stripColor(e.getInventory().getName().toLowerCase()));
			}else if(item.equalsIgnoreCase("delete")){
				Filemanager.getInstance().deleteData(ChatColor.stripColor(e.getInventory().getName().toLowerCase()));
				
				e.getView().close();
				
				// After the delete, Filemanager and the menu are reloaded before page 0 opens, so
				// the reopened list is built from the updated data.
				Filemanager.getInstance().reload();
				MenuManager.getInstance().loadMenu();
				MenuManager.getInstance().openPage((Player)e.getWhoClicked(), 0);
			}else if(item.equalsIgnoreCase("back")){
				e.getView().close();
				
				MenuManager.getInstance().openPage((Player)e.getWhoClicked(), 0);
			}
			
			// Runs after every click on a non-empty slot of a firework menu, including clicks on
			// items that match no button.
			MenuManager.getInstance().reload();
		}
	}
	
}
