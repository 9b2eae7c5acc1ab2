// Stand-in for the Bukkit API (Minecraft server 1.8.x): only what Conquest calls, for building and running it here.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

public class Enchantment {
	private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<String, Enchantment>();

	static {
		for (String name : new String[] { "PROTECTION_ENVIRONMENTAL", "THORNS", "DAMAGE_ALL", "DAMAGE_UNDEAD",
				"DAMAGE_ARTHROPODS", "KNOCKBACK", "FIRE_ASPECT", "DURABILITY", "ARROW_DAMAGE", "ARROW_KNOCKBACK",
				"ARROW_FIRE", "ARROW_INFINITE" })
			BY_NAME.put(name, new Enchantment());
	}

	private Enchantment() {
	}

	public static Enchantment getByName(String name) {
		return BY_NAME.get(name);
	}
}
