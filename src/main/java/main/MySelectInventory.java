/*
 * Builds the kit and spawn selection items. Each item is an ItemStack with a dark aqua display
 * name. They are placed into the inventory passed to setMenue, not the one the constructor
 * creates. Kits are chestplates of rising armor material in slots 9 to 12, and spawn points are
 * compasses in slots 18 to 23.
 */
package main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MySelectInventory
{
	/**
	 * Nine-slot inventory titled "Select a Kit", created with no holder; the constructor's
	 * argument plays no part in it.
	 */
	private Inventory invent;
	public MySelectInventory(String Name)
	{
		invent =Bukkit.getServer().createInventory(null, 9,"Select a Kit");
		invent.clear();
	}
	public void setMenue(Inventory inv)
	{
		// Each item follows the same steps: fetch its meta, set the name, then write the meta
		// back, since edits to the fetched meta only reach the stack through setItemMeta.
		ItemStack itemt=new ItemStack(Material.CHAINMAIL_CHESTPLATE,1);
		ItemMeta meta=itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA+"Kit: Light");
		itemt.setItemMeta(meta);
		inv.setItem(10, itemt);
		
		itemt=new ItemStack(Material.IRON_CHESTPLATE,1);
		meta=itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA+"Kit: Assault");
		itemt.setItemMeta(meta);
		inv.setItem(9, itemt);
		
		itemt=new ItemStack(Material.DIAMOND_CHESTPLATE,1);
		meta=itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA+"Kit: Heavy");
		itemt.setItemMeta(meta);
		inv.setItem(11, itemt);
		
		itemt=new ItemStack(Material.GOLD_CHESTPLATE,1);
		meta=itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA+"Kit: Marine");
		itemt.setItemMeta(meta);
		inv.setItem(12, itemt);
		
		// All compasses share one material, so only the display name tells the spawn entries
		// apart.
		itemt=new ItemStack(Material.COMPASS,1);
		meta=itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA+"Spawn: Base");
		itemt.setItemMeta(meta);
		inv.setItem(18, itemt);
		
		itemt=new ItemStack(Material.COMPASS,1);
		meta=itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA+"Spawn: A");
		itemt.setItemMeta(meta);
		inv.setItem(19, itemt);
		
		itemt=new ItemStack(Material.COMPASS,1);
		meta=itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA+"Spawn: B");
		itemt.setItemMeta(meta);
		inv.setItem(20, itemt);
		
		itemt=new ItemStack(Material.COMPASS,1);
		meta=itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA+"Spawn: C");
		itemt.setItemMeta(meta);
		inv.setItem(21, itemt);
		
		itemt=new ItemStack(Material.COMPASS,1);
		meta=itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA+"Spawn: D");
		itemt.setItemMeta(meta);
		inv.setItem(22, itemt);
		
		itemt=new ItemStack(Material.COMPASS,1);
		meta=itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA+"Spawn: E");
		itemt.setItemMeta(meta);
		inv.setItem(23, itemt);
	}
}
