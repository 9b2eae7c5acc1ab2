// Stand-in for a Minecraft server's inventory (Bukkit API 1.8.x): numbered slots holding ItemStacks or null,
// a title, and for a player the four armour pieces.
package server;

import java.util.Arrays;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Keeps the armour in its own four-entry array beside the numbered slots, so getItem never reaches
 * it and clear leaves it.
 */
public class StandInInventory implements PlayerInventory {
	private final String title;
	private final ItemStack[] items;
	private final ItemStack[] armour = new ItemStack[4];

	public StandInInventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	@Override
	public void clear() {
		Arrays.fill(items, null);
	}

	@Override
	public ItemStack getHelmet() {
		return armour[0];
	}

	@Override
	public ItemStack getChestplate() {
		return armour[1];
	}

	@Override
	public ItemStack getLeggings() {
		return armour[2];
	}

	@Override
	public ItemStack getBoots() {
		return armour[3];
	}

	@Override
	public void setHelmet(ItemStack helmet) {
		armour[0] = helmet;
	}

	@Override
	public void setChestplate(ItemStack chestplate) {
		armour[1] = chestplate;
	}

	@Override
	public void setLeggings(ItemStack leggings) {
		armour[2] = leggings;
	}

	@Override
	public void setBoots(ItemStack boots) {
		armour[3] = boots;
	}
}
