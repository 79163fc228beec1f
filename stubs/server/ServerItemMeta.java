// Stand-in for a Minecraft server, not one (see README): what the plug-in reaches through the Bukkit stand-in.
package server;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.FireworkEffect;
import org.bukkit.inventory.meta.FireworkMeta;

/** The meta of any item, a firework rocket's too. */
public class ServerItemMeta implements FireworkMeta {

	private String displayName;
	private List<String> lore = new ArrayList<String>();
	final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	/**
	 * A null effect is kept here, whereas Bukkit rejects it.
	 */
	@Override
	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}

	@Override
	public String toString() {
		return ChatColor.stripColor(displayName + " " + lore);
	}
}
