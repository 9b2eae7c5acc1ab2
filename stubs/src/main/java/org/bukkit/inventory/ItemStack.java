// Stand-in for the Bukkit API (Minecraft server 1.8.x): only what Conquest calls, for building and running it here.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

import server.StandInMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
		this.meta = StandInMeta.of(type);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return enchantments;
	}

	/**
	 * Bukkit returns a copy; this stub returns the item's own meta, so edits apply without
	 * setItemMeta.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}
}
