// Stand-in for the Bukkit API (Minecraft server 1.8.x): only what Conquest calls, for building and running it here.
package org.bukkit.scoreboard;

public interface Team {
	void setPrefix(String prefix);

	void setAllowFriendlyFire(boolean enabled);

	void addEntry(String entry);
}
