// Stand-in for the Bukkit API (Minecraft server 1.8.x): only what Conquest calls, for building and running it here.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final HumanEntity whoClicked;
	private final InventoryType.SlotType slotType;
	private final boolean leftClick;
	private final ItemStack currentItem;

	public InventoryClickEvent(HumanEntity whoClicked, InventoryType.SlotType slotType, boolean leftClick,
			ItemStack currentItem) {
		this.whoClicked = whoClicked;
		this.slotType = slotType;
		this.leftClick = leftClick;
		this.currentItem = currentItem;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public InventoryType.SlotType getSlotType() {
		return slotType;
	}

	public boolean isLeftClick() {
		return leftClick;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}
}
