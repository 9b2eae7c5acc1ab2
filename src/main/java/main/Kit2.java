package main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Equips a player from the "cnfg.Kit2" section of the game config.
 */
public class Kit2 extends MyKit
{
	//config key of this Kit
	private static String KitNbr = "Kit2";
	
	/**
	 * Static, so all Kit2 objects share one name, set by the most recent constructor.
	 */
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
		Name = config.getString("cnfg." + KitNbr + ".Name");
	}
	
	public void setEffect(MyPlayer p)
	{
		//with this block of code every active Effect of the Kits will be registered on the player
		for(int i = 1; i<= config.getInt("cnfg." + KitNbr + ".Potion.amount"); i++)
		{
			// Entries read "EFFECT#amplifier". The duration of 20000000 ticks is roughly 11.6 days
			// at 20 ticks per second. With no amount key, getInt gives 0 and the loop is skipped.
			p.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.getByName(config.getString("cnfg." + KitNbr + ".Potion.Potion" + i).split("#")[0]), 20000000, Integer.valueOf(config.getString("cnfg." + KitNbr + ".Potion.Potion" + i).split("#")[1])));
		}
	}
	
	//getInventory() returns a player's inventory, its slots can be set like array entries
	public void setChestplate(MyPlayer p)
	{
		p.getPlayer().getInventory().setChestplate(new ItemStack(Material.getMaterial(config.getString("cnfg." + KitNbr + ".Chestplate")), 1));
	}
	
	public void setSword(MyPlayer p)
	{
		// Needs a Material name that getMaterial resolves.
		ItemStack items = new ItemStack(Material.getMaterial(config.getString("cnfg." + KitNbr + ".Sword")), 1);
		//with this block of code every active Enchantment of the Sword will be registered on the item
		for(int i = 1; i<= config.getInt("cnfg." + KitNbr + ".SwordEnchantment.amount"); i++)
		{
			// Each entry is "ENCHANTMENT#level"; addUnsafeEnchantment ignores Bukkit's level caps
			// and item restrictions.
			items.addUnsafeEnchantment(Enchantment.getByName(config.getString("cnfg." + KitNbr + ".SwordEnchantment.Enchantment" + i).split("#")[0]), Integer.valueOf(config.getString("cnfg." + KitNbr + ".SwordEnchantment.Enchantment" + i).split("#")[1]));
		}
		// Slot 0 holds the sword; the bow and arrows go to 1 and 2, so nothing collides.
		p.getPlayer().getInventory().setItem(0 ,items);
	}
	
	public void setWeapons(MyPlayer p)
	{
		setSword(p);
		
		if(config.getBoolean("cnfg." + KitNbr + ".useBow"))
		{
			ItemStack item = new ItemStack(Material.BOW, 1);
			//with this block of code every active Enchantment of the Bow will be registered on the item.
			//this style makes it possible to add as many enchantments as needed. You just have to edit the config file
			for(int i = 1; i<= config.getInt("cnfg." + KitNbr + ".BowEnchantment.amount"); i++)
			{
				item.addUnsafeEnchantment(Enchantment.getByName(config.getString("cnfg." + KitNbr + ".BowEnchantment.Enchantment" + i).split("#")[0]), Integer.valueOf(config.getString("cnfg." + KitNbr + ".BowEnchantment.Enchantment" + i).split("#")[1]));
			}
			//writes items into specific slot
			p.getPlayer().getInventory().setItem(1, item);
			
			// When the Arrows key is absent the stack size is 0.
			ItemStack arrows = new ItemStack(Material.ARROW, config.getInt("cnfg." + KitNbr + ".Arrows"));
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
		if(config.getBoolean("cnfg." + KitNbr + ".CrackShot.use"))
		{
			// Every "Weapon<i>" entry becomes a console command "shot give <player> <field 1>
			// <field 2>".
			for(int i = 1; i<= config.getInt("cnfg." + KitNbr + ".CrackShot.amount"); i++)
			{
				//We use the Server's console to execute the CrackShot commands
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "shot give " + p.getName() + " " + config.getString("cnfg." + KitNbr + ".CrackShot.Weapon" + i).split("#")[0] + " " + config.getString("cnfg." + KitNbr + ".CrackShot.Weapon" + i).split("#")[1]);
			}
		}
	}
}
