// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {

	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	private final Type type;
	private final List<Color> colors;

	private FireworkEffect(Type type, List<Color> colors) {
		this.type = type;
		this.colors = colors;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return type + " " + colors;
	}

	public static final class Builder {

		private Type type = Type.BALL;
		private final List<Color> colors = new ArrayList<Color>();

		/**
		 * A null type is kept here; Bukkit's builder rejects it with an exception.
		 */
		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		/**
		 * An effect with no colour is built here, where Bukkit throws IllegalStateException; the
		 * effect also shares this builder's colour list instead of a copy.
		 */
		public FireworkEffect build() {
			return new FireworkEffect(type, colors);
		}
	}
}
