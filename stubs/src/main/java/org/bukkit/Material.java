// Stand-in for the Bukkit API (Minecraft server 1.8.x): only what Conquest calls, for building and running it here.
package org.bukkit;

public enum Material {
	AIR, STONE, GRASS, DIRT, GLASS, LAPIS_BLOCK, REDSTONE_BLOCK, EMERALD_BLOCK, CLAY, FENCE, BED, MAP, EMPTY_MAP, COMPASS,
	FIREWORK, WOOD_AXE, WOOD_SWORD, STONE_SWORD, IRON_SWORD, GOLD_SWORD, DIAMOND_SWORD, BOW, ARROW, LEATHER_HELMET,
	LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS, CHAINMAIL_CHESTPLATE, IRON_CHESTPLATE, GOLD_CHESTPLATE,
	DIAMOND_CHESTPLATE;

	public static Material getMaterial(String name) {
		for (Material material : values())
			if (material.name().equals(name))
				return material;
		return null;
	}
}
