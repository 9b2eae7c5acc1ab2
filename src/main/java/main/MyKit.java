/*
 * Equips and keeps up a player's team-coloured gear. setAll wipes the inventory and effects, then
 * adds menu items, armour, weapons, effects and advanced weapons in that order; checkAll restores
 * only missing pieces for a living player outside the lobby. Subclasses supply the chestplate,
 * sword, weapons, effects and advanced weapons, while helmet, leggings and boots are built here in
 * the colour from p.getTeam().
 */
package main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.PotionEffect;

public abstract class MyKit {
	protected String Name;
	
	public abstract String getName();
	public abstract void setChestplate(MyPlayer p);
	public abstract void setWeapons(MyPlayer p);
	public abstract void setSword(MyPlayer p);	
	public abstract void setEffect(MyPlayer p);
	public abstract void setAdvancedWeapons(MyPlayer p);
			
	
	/**
	 * The five checks are independent, so several missing pieces in one call each get their own
	 * message and replacement; a dead player or one with a positive lobby wait is left untouched.
	 */
	public void checkAll(MyPlayer p) {
			Player pl = p.getPlayer();
						
			//If dead or in lobby
			if ( pl.isDead() || (p.getWaitLobby() > 0) ) {
				
			} else { //If alive
				if (pl.getInventory().getHelmet() == null) {
					pl.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Watch your Head, take this Helmet!");
					setHelmet(p);
				}
				
				if (pl.getInventory().getChestplate() == null) {
					pl.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Your mom say's its cold outside, take a jacket!");
					setChestplate(p);
				}
				
				if (pl.getInventory().getLeggings() == null) {
					pl.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Wear some leggins, in case you take an arrow in the knee!");
					setLeggins(p);
				}
				
				if (pl.getInventory().getBoots() == null) {
					pl.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Your Boots seem to have a hole, take a new pair!");
					setBoots(p);
				}
				
				// Only hotbar slot 0 is checked; if it is empty, the subclass's setSword is
				// called.
				if (pl.getInventory().getItem(0) == null) {
					pl.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " It's dangerous on the Battlefield, here take a Sword!");
					setSword(p);
				}
				
			}
			
	}
	
	
    public void setAll(MyPlayer p) {
    	
    	// Clearing must come first: run later, it would erase the menu and gear just added, and
    	// skipped, it would leave old items and potion effects from a previous kit.
    	removeAll(p);
		setMenue(p);
		setArmor(p);
		setWeapons(p);
		setEffect(p);
		setAdvancedWeapons(p);
		
    }
	
    /**
     * Puts three named control items into hotbar slots 6, 7 and 8, overwriting whatever is there;
     * only the chestplate is dyed in the team colour.
     */
    public void setMenue(MyPlayer p) {

    	Inventory inv = p.getPlayer().getInventory();
		
    	
    	//Creat Custom Chestplate for SetKit Command
		ItemStack itemt = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
		// The cast holds because a leather armour item's meta is LeatherArmorMeta; the edits take
		// effect only once written back with setItemMeta.
		LeatherArmorMeta lc = (LeatherArmorMeta) itemt.getItemMeta();
		//Set Name and Color
		lc.setDisplayName(ChatColor.DARK_AQUA + "Set Kit");
		lc.setColor(p.getTeam().getColor());
		//Save to Item
		itemt.setItemMeta(lc);
		inv.setItem(6, itemt);
		
    	
    	//Set Compass
		itemt = new ItemStack(Material.COMPASS, 1);
		ItemMeta meta = itemt.getItemMeta();
		//Set Name
		meta.setDisplayName(ChatColor.DARK_AQUA + "Set Target");
		itemt.setItemMeta(meta);
		inv.setItem(7, itemt);
		
    	
    	//Set Bed
		itemt = new ItemStack(Material.BED, 1);
		meta = itemt.getItemMeta();
		//Set Name
		meta.setDisplayName(ChatColor.DARK_AQUA + "Set Spawn");
		itemt.setItemMeta(meta);
		inv.setItem(8, itemt);
    	
    }
    
    public void setHelmet(MyPlayer p) {
    	//Create Helmet, Apply Color, Put On
		ItemStack itemc = new ItemStack(Material.LEATHER_HELMET, 1);
		LeatherArmorMeta lc = (LeatherArmorMeta) itemc.getItemMeta();
		lc.setColor(p.getTeam().getColor());
		itemc.setItemMeta(lc);
		p.getPlayer().getInventory().setHelmet(itemc);
    }
	
    public void setLeggins(MyPlayer p) {
    	//Create Leggins, Apply Color, Put On
		ItemStack itemp = new ItemStack(Material.LEATHER_LEGGINGS, 1);
		LeatherArmorMeta lp = (LeatherArmorMeta) itemp.getItemMeta();
		lp.setColor(p.getTeam().getColor());
		itemp.setItemMeta(lp);
		p.getPlayer().getInventory().setLeggings(itemp);
    }
    
    public void setBoots(MyPlayer p) {
    	//Create Boots, Apply Color, Put On
		ItemStack itemb = new ItemStack(Material.LEATHER_BOOTS, 1);
		LeatherArmorMeta lb = (LeatherArmorMeta) itemb.getItemMeta();
		lb.setColor(p.getTeam().getColor());
		itemb.setItemMeta(lb);
		p.getPlayer().getInventory().setBoots(itemb);
    }

	/**
	 * The chestplate comes from the subclass; the other three pieces use this class's
	 * team-coloured builders.
	 */
	public void setArmor(MyPlayer p) {
		
		//Put on every armor piece
		setHelmet(p);
		setChestplate(p);
		setLeggins(p);
		setBoots(p);

	}
	
	public void removeAll(MyPlayer p) {
	    // Slots are emptied with clear, and the four armour slots are also set to null explicitly.
	    p.getPlayer().getInventory().clear();
		p.getPlayer().getInventory().setHelmet(null);
		p.getPlayer().getInventory().setChestplate(null);
		p.getPlayer().getInventory().setLeggings(null);
		p.getPlayer().getInventory().setBoots(null);
		
		// Each active effect is removed by its type.
		for (PotionEffect effect : p.getPlayer().getActivePotionEffects())
		    p.getPlayer().removePotionEffect(effect.getType());

	}
	
}
