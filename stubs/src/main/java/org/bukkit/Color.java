// Stand-in for the Bukkit API (Minecraft server 1.8.x): only what Conquest calls, for building and running it here.
package org.bukkit;

public final class Color {
	public static final Color BLUE = new Color();
	public static final Color RED = new Color();

	private Color() {
	}
}
