/*
 * Holds one team of a game: its players as MyPlayer wrappers, its colors and marker material, and
 * a ticket pool read from config that deaths draw down. addPlayer wraps and teleports a joining
 * player and fills their hotbar with either the conquest menu or the lobby vote item. removePlayer
 * and resetPlayer both rebuild the scoreboard and restore the inventory before sending the player
 * to the lobby, but only removePlayer drops them from the list. Players are looked up by name, so
 * name equality decides membership.
 */
package main;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class Team {
	private String Name;
	private ChatColor tChatColor;
	private Color tColor;
	private ArrayList<MyPlayer> Players;
	/**
	 * Kept as a double so fractional removals work; getTickets truncates, so 12.7 shows as 12.
	 */
	private Double Tickets;
	private Game g;
	private Material mat;
	private FileConfiguration config;

	public Team(String Name, FileConfiguration config, ChatColor tChatColor, Color tColor, Game g, Material mat) {
		this.Name = Name;
		this.tChatColor = tChatColor;
		this.tColor = tColor;
		// Read from the key "<game name>.tickets"; a missing key yields the config's default
		// double.
		Tickets = config.getDouble(g.getName() + ".tickets");
		Players = new ArrayList<MyPlayer>();
		this.g = g;
		this.mat = mat;
		this.config = config;
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public Material getMaterial() {
		return mat;
	}

	public String getName() {
		return Name;
	}

	public Integer getTickets() {
		return Tickets.intValue();
	}

	public ChatColor getChatColor() {
		return tChatColor;
	}

	public Color getColor() {
		return tColor;
	}

	public Integer getPlayerCount() {
		return Players.size();
	}

	/**
	 * Returns the live list, so a caller's changes alter the team directly.
	 */
	public ArrayList<MyPlayer> getPlayers() {
		return Players;
	}

	public Integer count() {
		return Players.size();
	}

	public boolean contains(String Name) {
		for (MyPlayer player : Players)
			if (player.getName().equals(Name))
				return true;
		return false;
	}

	public MyPlayer getPlayer(String Name) {
		for (MyPlayer player : Players)
			if (player.getName().equals(Name))
				return player;
		return null;
	}

	public boolean addPlayer(Player p) {
		// A name already on the team makes this return false with nothing changed.
		if (getPlayer(p.getName()) == null) {
			MyPlayer tempPlayer = new MyPlayer(p, this, g);
			Players.add(tempPlayer);
			tempPlayer.getPlayer().setGameMode(GameMode.ADVENTURE);
			// Conquest games send the player to the map's lobby spawn with kit and spawn items;
			// other games send them to the game lobby with the vote item.
			if (g.doConquest) {
				p.teleport(g.getMap().SpawnLobby.getLocation());
				setMenue(tempPlayer);
			} else {
				p.teleport(g.getSpawnLobby());
				setLobbyMenue(p.getInventory());
			}
			return true;
		} else {
			return false;
		}
	}

	public void removePlayer(Player sender) {
		// Lookup is by name, so the sender must already be on this team.
		MyPlayer tempP = getPlayer(sender.getName());
		new MyScoreboards(g, tempP, true);
		tempP.restoreInventory();
		Players.remove(tempP);
		sender.teleport(g.getSpawnLobby());
	}

	public void resetPlayer(Player sender) {
		MyPlayer tempP = getPlayer(sender.getName());
		new MyScoreboards(g, tempP, true);
		tempP.restoreInventory();
		sender.teleport(g.getSpawnLobby());
	}

	public void removeTickets(Double remove) {
		// Clamps at zero: with 0.5 left, removing 1.0 leaves 0.0 rather than -0.5.
		if (Tickets - remove > 0)
			Tickets -= remove;
		else
			Tickets = 0.0;
	}

	public void kill(String Name) {
		MyPlayer p = getPlayer(Name);
		p.addKill();
	}

	public void death(String Name) {
		// Each death costs one ticket before the player's own death count rises.
		removeTickets(1.0);
		MyPlayer p = getPlayer(Name);
		p.addDeath();
	}

	public void showTeam(Player p) {
		p.sendMessage(ChatColor.DARK_PURPLE + "O==[]::::::::::::::> " + tChatColor + ChatColor.UNDERLINE + "TEAM "
				+ Name + " (" + getPlayerCount() + ")" + ChatColor.DARK_PURPLE + " <::::::::::::::[]==O");
		p.sendMessage("");
		p.sendMessage("Player | Kills | Deaths");
		for (MyPlayer player : Players) {
			p.sendMessage(player.getName() + " | " + player.getKills() + " | " + player.getDeaths());
		}
		p.sendMessage("");
	}

	public void setMenue(MyPlayer p) {
		Inventory inv = p.getPlayer().getInventory();
		ItemStack itemt = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
		ItemMeta meta = itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA + "Set Kit");
		itemt.setItemMeta(meta);
		inv.setItem(0, itemt);

		itemt = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
		// The dyed chestplate replaces the plain one in slot 0, so the item shows the team color.
		LeatherArmorMeta lc = (LeatherArmorMeta) itemt.getItemMeta();
		lc.setDisplayName(ChatColor.DARK_AQUA + "Set Kit");
		lc.setColor(p.getTeam().getColor());
		itemt.setItemMeta(lc);
		inv.setItem(0, itemt);

		itemt = new ItemStack(Material.BED, 1);
		meta = itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA + "Set Spawn");
		itemt.setItemMeta(meta);
		inv.setItem(1, itemt);
	}

	public void setLobbyMenue(Inventory inv) {
		ItemStack itemt = new ItemStack(Material.EMPTY_MAP, 1);
		ItemMeta meta = itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA + "Vote Map");
		itemt.setItemMeta(meta);
		inv.setItem(0, itemt);
	}
}
