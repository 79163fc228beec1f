// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit;

public final class Color {

	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int rgb) {
		// This stub accepts any int; Bukkit throws for values above 0xFFFFFF.
		return new Color(rgb);
	}

	@Override
	public String toString() {
		return String.format("#%06x", rgb);
	}
}
