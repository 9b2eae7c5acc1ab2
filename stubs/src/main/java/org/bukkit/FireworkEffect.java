// Stand-in for the Bukkit API (Minecraft server 1.8.x): only what Conquest calls, for building and running it here.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	private final List<Color> colors;
	private final Type type;

	private FireworkEffect(List<Color> colors, Type type) {
		this.colors = colors;
		this.type = type;
	}

	public static Builder builder() {
		return new Builder();
	}

	public List<Color> getColors() {
		return colors;
	}

	public Type getType() {
		return type;
	}

	public static final class Builder {
		private final List<Color> colors = new ArrayList<Color>();
		private Type type = Type.BALL;

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		/**
		 * Bukkit refuses to build an effect without a colour; this stub builds one with none.
		 */
		public FireworkEffect build() {
			return new FireworkEffect(colors, type);
		}
	}
}
