/*
 * Tracks one player's state in a game: team, kit, kills, deaths, spawn choice and a respawn
 * countdown read from the team's configuration. Creating it snapshots the player's inventory,
 * armor, experience, level, potion effects, health scale and game mode and then clears them, so
 * restoreInventory has to be called later to give them back. Titles and subtitles are shown by
 * dispatching the vanilla title command from the console, with the text escaped for its
 * single-quoted JSON.
 */
package main;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;

public class MyPlayer {
	private String Name; //Name of player
	private Integer Kills; //The kills of this player (KillCount)
	private Integer Deaths;
	private Integer Points;
	private MyKit Klasse;
	private Player p;
	private Team Team;
	private Boolean inGame;
	private Integer waitLobby;
	private Inventory Invent;
	private String Spawn;
	private Game g;
	private Float Exp;
	private Integer Level;
	private Collection<PotionEffect> Effects;
	private Double HealthScale;
	private GameMode mode;
	
	public MyPlayer(Player p, Team Team, Game g) {
		this.g = g;
		this.p = p;
		this.Team = Team;		
		this.Name = p.getName();
		this.inGame = false;
		// Starts the countdown at its full configured value, which isInLobby treats as not
		// waiting.
		this.waitLobby = Team.getConfig().getInt(g.getName() + ".timeUntilRespawn");
		this.Kills = 0;
		this.Deaths = 0;
		this.Points = 0;
		this.Invent = Bukkit.getServer().createInventory(null, 45, "Conquest InventorySave");
		saveInventory();
		// New players start with Kit1, the kit changeKit picks for Assault, and the Base spawn.
		this.Klasse = new Kit1(g);
		this.Spawn = "Base";
	}
	
	public void setSpawn(String Name){
		this.Spawn = Name;
	}
	
	public String getSpawn(){
		return this.Spawn;
	}
		
	public void addKill(){
		this.Kills++;
	}
	
	public void addDeath(){
		this.Deaths++;
	}
	
	public String getName(){
		return Name;
	}
	
	public Integer getKills(){
		return Kills;
	}

	public Integer getDeaths(){
		return Deaths;
	}
	
	public Integer getPoints(){
		return Points;
	}
	
	public Integer getWaitLobby(){
		return waitLobby;
	}
	
	public String getKit(){
		return Klasse.getName();
	}
	
	public Boolean getInGame() {
		return inGame;
	}
	
	public Team getTeam() {
		return Team;
	}
	
	public Player getPlayer() {
		return p;
	}
	
	public MyKit getKlasse() {
		return Klasse;
	}
	
	public void setWaitLobby() {
		this.waitLobby = Team.getConfig().getInt(g.getName() + ".timeUntilRespawn");
	}
	
	public void lowerWaitLobby() {
		this.waitLobby--;
	}	
	
	public boolean isInLobby() {
		// A player counts as in the lobby whenever the countdown differs from the configured full
		// value, that is from the first lowerWaitLobby until setWaitLobby resets it.
		if (waitLobby.equals(Team.getConfig().getInt(g.getName() + ".timeUntilRespawn")))
			return false;
		return true;	
	}
	
	public void saveInventory() {
		
		// Slots 0 to 35 copy the hotbar and main inventory in the same order, and slots 36 to 39
		// hold helmet, chestplate, leggings and boots; restoreInventory reads back this same
		// layout.
		this.Invent = Bukkit.createInventory(null, 45, "SavedInventory");
		//Player Inventory has 0-8 Hotbutton + 9-35 Normalbutton + 0-3 Armor
		for (int i = 0; i <= 35; i++) {
			Invent.setItem(i, p.getInventory().getItem(i));
		}
		
		this.Invent.setItem(36, p.getInventory().getHelmet());
		this.Invent.setItem(37, p.getInventory().getChestplate());
		this.Invent.setItem(38, p.getInventory().getLeggings());
		this.Invent.setItem(39, p.getInventory().getBoots());
		this.Exp = p.getExp();
		this.Level = p.getLevel();
		this.Effects = p.getActivePotionEffects();
		this.HealthScale = p.getHealthScale();
		this.mode = p.getGameMode();
		// Clearing comes only after everything is copied, since removeAll zeroes the very values
		// just read.
		removeAll();
	}
	
	public void restoreInventory() {
		// Clears first so items and effects gained during the game do not mix with the restored
		// ones.
		removeAll();
		
		for (int i = 0; i <= 35; i++) {
			p.getInventory().setItem(i, Invent.getItem(i));
		}
		
		p.getInventory().setHelmet(Invent.getItem(36));
		p.getInventory().setChestplate(Invent.getItem(37));
		p.getInventory().setLeggings(Invent.getItem(38));
		p.getInventory().setBoots(Invent.getItem(39));
		p.setExp(this.Exp);
		p.setLevel(this.Level);
		for (PotionEffect effect : this.Effects)
		    p.addPotionEffect(effect);
		p.setHealthScale(this.HealthScale);
		p.setGameMode(mode);
	}
	
	
	public void showInventory() {
		if (Invent != null) {
			p.openInventory(Invent);
		} else {
			p.sendMessage(ChatColor.RED + "Error, Inventory not saved!");
		}
	}
	
	
	
	
	/**
	 * Empties inventory and armor, removes every active potion effect by its type, and resets
	 * experience and level to 0 and the health scale to 20; the game mode is left as it is.
	 */
	public void removeAll() {
	    p.getInventory().clear();
		p.getInventory().setHelmet(null);
		p.getInventory().setChestplate(null);
		p.getInventory().setLeggings(null);
		p.getInventory().setBoots(null);
		
		for (PotionEffect effect : p.getActivePotionEffects())
		    p.removePotionEffect(effect.getType());
		
		//Set LevelExp to 0
		p.setExp(0);
		p.setLevel(0);
		p.setHealthScale(20.0);
	}
	
	public void changeKit(String KitName) {
		// Kit names are matched case-sensitively: Assault, Marine, Light and Heavy map to Kit1 to
		// Kit4, and any other name keeps the current kit and reports the failure to the player.
		if (KitName.equals("Assault")) {
			this.Klasse = new Kit1(g);
			p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Changed Kit to: " + ChatColor.YELLOW + Klasse.getName());
			this.sendSubTitle(" Changed Kit to: " + KitName, "green");
		} else if (KitName.equals("Marine")) {
			this.Klasse = new Kit2(g);
			p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Changed Kit to: " + ChatColor.YELLOW + Klasse.getName());
			this.sendSubTitle(" Changed Kit to: " + KitName, "green");
		} else if (KitName.equals("Light")) {
			this.Klasse = new Kit3(g);
			p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Changed Kit to: " + ChatColor.YELLOW + Klasse.getName());
			this.sendSubTitle(" Changed Kit to: " + KitName, "green");
		} else if (KitName.equals("Heavy")) {
			this.Klasse = new Kit4(g);
			p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Changed Kit to: " + ChatColor.YELLOW + Klasse.getName());
			this.sendSubTitle(" Changed Kit to: " + KitName, "green");
		} else {
			p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " Sorry, couldn't find Kit:" + ChatColor.YELLOW + KitName);
			this.sendSubTitle("Sorry, couldn't find Kit: " + KitName, "red");
		}
	}
	
	public void sendTitle(String msg, String color, Integer time) {
		// Sets fade-in and fade-out to 0 and the stay to time, in ticks, which the shorter
		// overloads default to 60; the color is inserted as given, without escaping.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + p.getName() + " times 0 " + time + " 0");
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + p.getName() + " title {text:'" + escapeJsonText(msg) + "',color:" + color + "}");
	}
	
	public void sendTitle(String msg, String color) {
		sendTitle(msg, color, 60);
	}
	
	public void sendTitle(String msg) {
		sendTitle(msg, "white");
	}
	
	
	public void sendSubTitle(String msg, String color, Integer time) {
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + p.getName() + " times 0 " + time + " 0");
		// An empty title is sent because the title command shows a subtitle only together with a
		// title.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + p.getName() + " title {text:'',color:" + color + "}");
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + p.getName() + " subtitle {text:'" + escapeJsonText(msg) + "',color:" + color + "}");
	}
	
	public void sendSubTitle(String msg, String color) {
		sendSubTitle(msg, color, 60);
	}
	
	public void sendSubTitle(String msg){
		sendSubTitle(msg, "white");
	}
	
	
	public void sendBothTitle(String msg, String msg2, String color, Integer time) {
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + p.getName() + " times 0 " + time + " 0");
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + p.getName() + " title {text:'" + escapeJsonText(msg) + "',color:" + color + "}");
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + p.getName() + " subtitle {text:'" + escapeJsonText(msg2) + "',color:" + color + "}");
	}
	
	public void sendBothTitle(String msg, String msg2, String color) {
		sendBothTitle(msg, msg2, color, 60);
	}

	public void sendBothTitle(String msg, String msg2) {
		sendBothTitle(msg, msg2, "white");
	}
	
	/**
	 * Backslashes are escaped first so the backslashes added for quotes and line breaks are not
	 * doubled again; for it's the result is it\'s, and null becomes an empty string.
	 */
	private static String escapeJsonText(String s) {
		if (s == null)
			return "";
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
	}
	
}
