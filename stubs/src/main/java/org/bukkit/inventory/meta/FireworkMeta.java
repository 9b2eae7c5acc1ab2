// Stand-in for the Bukkit API (Minecraft server 1.8.x): only what Conquest calls, for building and running it here.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {
	void addEffects(FireworkEffect... effects);

	void setPower(int power);
}
