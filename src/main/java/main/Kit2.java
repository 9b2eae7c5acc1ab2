package main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Kit2 extends MyKit
{
	//config key of this Kit
	private static String KitNbr = "Kit2";
	
	private static String Name;
	
	//Bukkits implementation of Config files
	private FileConfiguration config;
	
	//direct access to the Game that created this Kit
	private Game g;
	
	//constructor for the kit. Needs a Game to get the config file.
	public Kit2(Game g)
	{
		this.g = g;
		config = this.g.getConfig();
		Name = config.getString(new StringBuilder("cnfg.").append(KitNbr).append(".Name").toString());
	}
	
	public void setEffect(MyPlayer p)
	{
		//with this block of code every active Effect of the Kits will be registered on the player
		for(int i = 1; i<= config.getInt(new StringBuilder("cnfg.").append(KitNbr).append(".Potion.amount").toString()); i++)
		{
			p.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.getByName(config.getString(new StringBuilder("cnfg.").append(KitNbr).append(".Potion.Potion").append(i).toString()).split("#")[0]), 20000000, Integer.valueOf(config.getString(new StringBuilder("cnfg.").append(KitNbr).append(".Potion.Potion").append(i).toString()).split("#")[1])));
		}
	}
	
	//getInventory() returns a player's inventory, its slots can be set like array entries
	public void setChestplate(MyPlayer p)
	{
		p.getPlayer().getInventory().setChestplate(new ItemStack(Material.getMaterial(config.getString(new StringBuilder("cnfg.").append(KitNbr).append(".Chestplate").toString())), 1));
	}
	
	public void setSword(MyPlayer p)
	{
		ItemStack items = new ItemStack(Material.getMaterial(config.getString(new StringBuilder("cnfg.").append(KitNbr).append(".Sword").toString())), 1);
		//with this block of code every active Enchantment of the Sword will be registered on the item
		for(int i = 1; i<= config.getInt(new StringBuilder("cnfg.").append(KitNbr).append(".SwordEnchantment.amount").toString()); i++)
		{
			items.addUnsafeEnchantment(Enchantment.getByName(config.getString(new StringBuilder("cnfg.").append(KitNbr).append(".SwordEnchantment.Enchantment").append(i).toString()).split("#")[0]), Integer.valueOf(config.getString(new StringBuilder("cnfg.").append(KitNbr).append(".SwordEnchantment.Enchantment").append(i).toString()).split("#")[1]));
		}
		p.getPlayer().getInventory().setItem(0 ,items);
	}
	
	public void setWeapons(MyPlayer p)
	{
		setSword(p);
		
		if(config.getBoolean(new StringBuilder("cnfg.").append(KitNbr).append(".useBow").toString()))
		{
			ItemStack item = new ItemStack(Material.BOW, 1);
			//with this block of code every active Enchantment of the Bow will be registered on the item.
			//this style makes it possible to add as many enchantments as needed. You just have to edit the config file
			for(int i = 1; i<= config.getInt(new StringBuilder("cnfg.").append(KitNbr).append(".BowEnchantment.amount").toString()); i++)
			{
				item.addUnsafeEnchantment(Enchantment.getByName(config.getString(new StringBuilder("cnfg.").append(KitNbr).append(".BowEnchantment.Enchantment").append(i).toString()).split("#")[0]), Integer.valueOf(config.getString(new StringBuilder("cnfg.").append(KitNbr).append(".BowEnchantment.Enchantment").append(i).toString()).split("#")[1]));
			}
			//writes items into specific slot
			p.getPlayer().getInventory().setItem(1, item);
			
			ItemStack arrows = new ItemStack(Material.ARROW, config.getInt(new StringBuilder("cnfg.").append(KitNbr).append(".Arrows").toString()));
			p.getPlayer().getInventory().setItem(2 ,arrows);
		}
	}
	
	public String getName()
	{
		return Name;
	}
	
	public void setAdvancedWeapons(MyPlayer p)
	{
		//in case you want to use a non supported Weapon name you can use CrackShot!
		if(config.getBoolean(new StringBuilder("cnfg.").append(KitNbr).append(".CrackShot.use").toString()))
		{
			for(int i = 1; i<= config.getInt(new StringBuilder("cnfg.").append(KitNbr).append(".CrackShot.amount").toString()); i++)
			{
				//We use the Server's console to execute the CrackShot commands
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), new StringBuilder("shot give ").append(p.getName()).append(" ").append(config.getString(new StringBuilder("cnfg.").append(KitNbr).append(".CrackShot.Weapon").append(i).toString()).split("#")[0]).append(" ").append(config.getString(new StringBuilder("cnfg.").append(KitNbr).append(".CrackShot.Weapon").append(i).toString()).split("#")[1]).toString());
			}
		}
	}
}
