/*
 * Equips a player with one kit's loadout, read from config keys under "cnfg.Kit4": potion effects,
 * a chestplate, a sword, an optional bow with arrows, and CrackShot weapons given by console
 * command. The constructor caches the game's config and reads the kit name. List entries are
 * "name#number" strings read by index from 1 up to the matching amount key.
 */
package main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Kit4 extends MyKit {

	private static String KitNbr = "Kit4";
	/**
	 * Static, so all Kit4 instances share it and the most recent constructor call sets it.
	 */
	private static String Name;
	
	private FileConfiguration config;
	private Game g;
	
	public Kit4(Game g){
		this.g = g;
		config = g.getConfig();
		Name = config.getString("cnfg."+KitNbr+".Name");
	}

	@Override
	public void setEffect(MyPlayer p) {
		for(int i = 1; i <= config.getInt("cnfg."+KitNbr+".Potion.amount"); i++){
			// Each entry is split on '#': the text before it is the effect type name and the
			// number after it is the amplifier, so "SPEED#1" gives Speed with amplifier 1, lasting
			// 20000000 ticks.
			p.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.getByName(config.getString("cnfg."+KitNbr+".Potion.Potion"+i).split("#")[0]), 20000000, Integer.valueOf(config.getString("cnfg."+KitNbr+".Potion.Potion"+i).split("#")[1])));
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setChestplate(MyPlayer p) {
		p.getPlayer().getInventory().setChestplate(new ItemStack(Material.getMaterial(config.getString("cnfg."+KitNbr+".Chestplate")),1));
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void setSword(MyPlayer p) {
		ItemStack Item = new ItemStack(Material.getMaterial(config.getString("cnfg."+KitNbr+".Sword")),1);
		for(int i = 1; i <= config.getInt("cnfg."+KitNbr+".SwordEnchantment.amount"); i++){
			// The entry format is "name#level", and the unsafe add accepts levels above the normal
			// maximum.
			Item.addUnsafeEnchantment(Enchantment.getByName(config.getString("cnfg."+KitNbr+".SwordEnchantment.Enchantment"+i).split("#")[0]), Integer.valueOf(config.getString("cnfg."+KitNbr+".SwordEnchantment.Enchantment"+i).split("#")[1]));
		}
		// The sword goes in hotbar slot 0, the bow in slot 1 and the arrows in slot 2.
		p.getPlayer().getInventory().setItem(0, Item);
	}

	@Override
	public void setWeapons(MyPlayer p) {
		setSword(p);
		// When useBow is false, the player gets only the sword.
		if(config.getBoolean("cnfg."+KitNbr+".useBow")){
			ItemStack Item = new ItemStack(Material.BOW,1);
			for(int i = 1; i <= config.getInt("cnfg."+KitNbr+".BowEnchantment.amount"); i++){
				Item.addUnsafeEnchantment(Enchantment.getByName(config.getString("cnfg."+KitNbr+".BowEnchantment.Enchantment"+i).split("#")[0]), Integer.valueOf(config.getString("cnfg."+KitNbr+".BowEnchantment.Enchantment"+i).split("#")[1]));
			}
			p.getPlayer().getInventory().setItem(1, Item);
			ItemStack arrows = new ItemStack(Material.ARROW, config.getInt("cnfg."+KitNbr+".Arrows"));
			p.getPlayer().getInventory().setItem(2, arrows);		
		}		
	}

	@Override
	public String getName() {
		return Name;
	}
	
	@Override
	public void setAdvancedWeapons(MyPlayer p){
		if(config.getBoolean("cnfg."+KitNbr+".CrackShot.use")){
			for(int i = 1; i <= config.getInt("cnfg."+KitNbr+".CrackShot.amount"); i++){
				// Builds "shot give <player> <a> <b>" from the text before and after '#', run as
				// the console.
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),"shot give "+p.getName()+" "+config.getString("cnfg."+KitNbr+".CrackShot.Weapon"+i).split("#")[0]+" "+config.getString("cnfg."+KitNbr+".CrackShot.Weapon"+i).split("#")[1]);
			}
		}
	}

}
