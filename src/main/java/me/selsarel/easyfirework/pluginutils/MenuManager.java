/*
 * Builds the inventory menus: one overview listing each firework as a wool item coloured by
 * whether Fireworkmanager reports it active, and a nine-slot control row for a single firework.
 * loadMenu reads Filemanager's name list, sorts it and caches the overview in pages, so it must
 * run after Filemanager has loaded names and again after any change, because openPage only shows
 * the cached inventory. openFirework builds a new inventory each time it is called.
 */
package me.selsarel.easyfirework.pluginutils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.selsarel.easyfirework.language.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MenuManager {

	////////////// INSTANCE
	
	private static MenuManager
	
	instance=new MenuManager();
	
	public static MenuManager getInstance() {
		return instance;
	}

	/**
	 * Page index to cached inventory; loadMenu clears and refills it.
	 */
	private HashMap<Integer, Inventory>
	 
	pages=new HashMap<Integer, Inventory>();
	
	/////////////

	public void start() {
		loadMenu();
	}
	
	public void reload() {
		loadMenu();
	}
	
	public void loadMenu() {
		pages.clear();
		
		List<String>
		
		fireworks=Filemanager.getInstance().getFireworks();
		
		// Collator sorts in locale order, and the sort changes Filemanager's own list.
		Collections.sort(fireworks, Collator.getInstance());
		
		Inventory
		
		inv=Bukkit.createInventory(null, getPageSize(fireworks.size()), "Fireworks");
		
		int
		
		i=0;
		
		for(String fw:fireworks) {
			// 54 slots is the largest size, so later fireworks are left out.
			if(i==54) break;
			
			// Sub-id 13 goes with the green prefix for an active firework, and sub-id 14 with red
			// otherwise.
			short subId=13;
			String colour="§a";
			
			if(Fireworkmanager.getInstance().isActive(fw)==false) {
				subId=14;
				colour="§c";
			}
			
			ItemStack
			
			is=new ItemStack(Material.WOOL, i+1, subId);
			ItemMeta
			
			im=is.getItemMeta();
			im.setDisplayName(colour+fw.substring(0, 1).toUpperCase()+fw.substring(1));
			is.setItemMeta(im);
			
			inv.setItem(i, is);
			i++;
		}
		
		// Only one page is ever built, always under key 0; it shows the first 54 fireworks.
		pages.put(pages.size(), inv);
	}
	
    public void openPage(Player p, int i) {
    	if(Filemanager.getInstance().getFireworks().size()==0) {
			ChatUtils.sendMessage(p, "§cNo fireworks found!");
			return;
		}
		
		// Only key 0 exists, so any other index passes null to openInventory.
		p.openInventory(pages.get(i));
	}
    
    public void openFirework(Player p, String firework) {
		short subId=14;
		String colour="§a", modeColour="§c", mode="Stop";
		
		// An inactive firework gets a red title and a green Start button; an active one keeps the
		// green title and a red Stop button.
		if(Fireworkmanager.getInstance().isActive(firework)==false) {
			colour="§c";
			modeColour="§a";
			mode="Start";
			
			subId=13;
		}
		
		// The title uses the capitalised name, and the next lookup lowercases it to match the file
		// names written by registerData.
		firework=firework.substring(0, 1).toUpperCase()+firework.substring(1);
		
		Inventory
		
		inv=Bukkit.createInventory(null, 9, colour+firework);
		
		int
		
		points=Filemanager.getInstance().getSize(firework.toLowerCase());
		
		inv.setItem(0, getItemStack(Material.DARK_OAK_DOOR_ITEM, "§eBack", (short)0, 1, "§7Go back"));
		
		inv.setItem(2, getItemStack(Material.WOOL, modeColour+mode, subId, 1, modeColour+mode +" §7"+firework));
		
		// With no points the stack amount stays at 1 while the lore still reads 0.
		if(points==0) {
			inv.setItem(4, getItemStack(Material.IRON_PICKAXE, "§eSet", (short)4, 1, "§c0 §7firework points set."));
		} else {
			inv.setItem(4, getItemStack(Material.IRON_PICKAXE, "§eSet", (short)4, points, "§a"+points+" §7firework points set."));
		}
		
		inv.setItem(6, getItemStack(Material.WOOL, "§cDelete", (short)14, 1, "§cDelete§7 "+firework));
		
		p.openInventory(inv);
    }
    
    private ItemStack getItemStack(Material material, String name, short subid, int amount, String lore) {
    	ItemStack
    	
    	is;
    	
    	// Sub-id 0 uses the constructor without a damage value.
    	if(subid==0) {
        is=new ItemStack(material, amount);
    	} else {
    	is=new ItemStack(material, amount, subid);	
    	}
        
        ItemMeta
        
        im=is.getItemMeta();
        
        List<String>
        
        data=new ArrayList<String>();
        
        // Each ";" in the lore text starts a new lore line.
        for(String s2:lore.split(";")) {
			data.add(s2);
		}
        
        im.setDisplayName(name);
        im.setLore(data);
        
        is.setItemMeta(im);
        
        return is;
    }
    
    private Integer getPageSize(int i) {
    	if(i<=9) {
    		return 9;
		}
    	
    	if(i<=18) {
			return 18;
		}
    	
    	if(i<=27) {
			return 27;
		}
    	
    	if(i<=36) {
			return 36;
		}
    	
    	if(i<=45) {
			return 45;
		}
		
		return 54;
    }
}
