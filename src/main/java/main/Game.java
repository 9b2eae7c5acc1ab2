/*
 * Runs one named Conquest arena: two teams, a spectator list, a countdown with map voting before
 * play, and a flag-capture round that ends when a team's tickets run out or both teams are empty.
 * Settings come from the shared FileConfiguration, under keys prefixed with the arena name (such
 * as Name + ".timeUntilStart") and under cnfg.KitN for kits. Outside callers drive it. The
 * no-argument Action() advances the countdown or each player's respawn wait, Action(Integer)
 * advances flag capture and tickets, and the event methods cancel or redirect what team players
 * and spectators do. start() builds the voted map and sets doConquest; stop() resets players and
 * replaces teams, clock, vote and countdown so the arena can fill again. Map stays null until the
 * first start(), so getFlag and the spawn and target menus rely on a round having begun.
 */
package main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Game {

	/**
	 * Both teams are replaced by new instances in stop(), so callers should fetch them through the
	 * getters each time rather than keep a reference across rounds.
	 */
	private Team TeamBlue;
	private Team TeamRed;
	/**
	 * Round clock, advanced once per no-argument Action() call during a round and printed in the
	 * end-of-game message.
	 */
	private MyTimerV Time;
	private String Name;
	/**
	 * Set by start() and cleared by stop(); it chooses which branch each Action method runs and
	 * where respawns go.
	 */
	public boolean doConquest;
	private FileConfiguration config;
	private Location SpawnLobby;
	/**
	 * Null until the first start(); stop() leaves the last map in place.
	 */
	private MyMap Map;
	public Voteing vote;
	/**
	 * Countdown left before auto-start, loaded from timeUntilStart here and again in stop().
	 */
	private Integer startInSec;
	/**
	 * Gate for the auto-start countdown; stop() clears it at the top and sets it again at the end.
	 */
	private boolean start;
	/**
	 * Spectators are kept apart from the teams and are matched by player name, not by object
	 * identity.
	 */
	private ArrayList<Player> Spectators;
	/**
	 * Both menus are built once in the constructor, and the same Inventory objects are opened for
	 * every player, so the map menu does not pick up config changes made later.
	 */
	private Inventory InventoryKit;
	private Inventory InventoryMap;

	public Game(FileConfiguration config, String Name) {
		this.Name = Name;
		this.config = config;
		Server s = Bukkit.getServer();
		TeamBlue = new Team("Blue", config, ChatColor.BLUE, Color.BLUE, this,
				Material.LAPIS_BLOCK);
		TeamRed = new Team("Red", config, ChatColor.RED, Color.RED, this,
				Material.REDSTONE_BLOCK);
		Time = new MyTimerV();
		doConquest = false;

		// "world#x#y#z"
		SpawnLobby = new Location(s.getWorld(config.getString(Name
				+ ".SpawnLobby").split("#")[0]), Double.parseDouble(config
				.getString(Name + ".SpawnLobby").split("#")[1]),
				Double.parseDouble(config.getString(Name + ".SpawnLobby")
						.split("#")[2]), Double.parseDouble(config.getString(
						Name + ".SpawnLobby").split("#")[3]));

		// A fresh Voteing is made here and on every stop(), so each round starts a new vote.
		vote = new Voteing(this);
		startInSec = config.getInt(Name + ".timeUntilStart");
		start = true;
		Spectators = new ArrayList<Player>();

		// Built after config is assigned, because both menus read it.
		InventoryKit = createKitMenue();
		InventoryMap = createMapMenue();

	}

	public Integer getStartInSec() {
		return startInSec;
	}

	/**
	 * Checks the spectators first and then both teams; true if the name takes any part in this
	 * arena.
	 */
	public Boolean contains(String Name) {
		for (Player player : Spectators) {
			if (Name.equals(player.getName())) {
				return true;
			}
		}
		if (TeamRed.contains(Name) || TeamBlue.contains(Name)) {
			return true;
		}
		return false;
	}

	/**
	 * Compares by name, so a Player object that differs but has the same name still counts.
	 */
	public Boolean isSpec(Player p) {
		for (Player player : Spectators) {
			if (p.getName().equals(player.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adding someone twice does nothing. Spectators get creative mode and, once a map exists, go
	 * to the blue base spawn; before the first round they stay where they are.
	 */
	public void addSpec(Player p) {
		if (isSpec(p)) {

		} else {
			Spectators.add(p);
			p.setGameMode(GameMode.CREATIVE);
			if (Map != null) {
				p.teleport(getMap().getSpawnBlue().getLocation());
			}
		}
	}

	/**
	 * After the name matches, the player gets the server's default game mode, goes back to the
	 * arena lobby and gets a new MyScoreboards. The break right after remove is needed, because
	 * going on with the for-each over the changed ArrayList would throw
	 * ConcurrentModificationException.
	 */
	public void removeSpec(Player p) {
		for (Player player : Spectators) {
			if (p.getName().equals(player.getName())) {
				Spectators.remove(player);
				p.setGameMode(Bukkit.getDefaultGameMode());
				p.teleport(getSpawnLobby());
				new MyScoreboards(this, p, true);
				break;
			}
		}
	}

	/**
	 * Returns the live list, so changes made by a caller affect this game.
	 */
	public ArrayList<Player> getSpec() {
		return Spectators;
	}

	public Team getTeamRed() {
		return TeamRed;
	}

	/**
	 * The index is the flag number used by Action(Integer), counted from 1.
	 */
	public Flag getFlag(int i) {
		return this.Map.getFlag(i);
	}

	public Team getTeamBlue() {
		return TeamBlue;
	}

	public String getName() {
		return Name;
	}

	public MyMap getMap() {
		return Map;
	}

	public String getTime() {
		return Time.toString();
	}

	public FileConfiguration getConfig() {
		return config;
	}

	/**
	 * Team players only; spectators are not included.
	 */
	public Integer count() {
		return TeamBlue.count() + TeamRed.count();
	}

	/**
	 * Advances flag capture and ticket loss for one call, scaled by Ticks. Each configured rate is
	 * divided by 20 / Ticks, which is integer division. With Ticks 10 that divisor is 2, so each
	 * call applies half the configured amount and two calls make up a full amount. An empty round
	 * is stopped before any flag is looked at.
	 */
	public void Action(Integer Ticks) {
		// Both teams empty during a round ends it with no winner message.
		if (doConquest && TeamRed.count() + TeamBlue.count() == 0) {
			stop();
		} else if (doConquest) {
			// Flags are numbered from 1 up to the count stored under Name.Map<number>.Flags for
			// the current map.
			for (int i = 1; i <= config.getInt(Name + ".Map"
					+ Map.getNumber() + ".Flags"); i++) {
				Flag f = Map.getFlag(i);
				// Counts each team's players standing on this flag; only the difference between
				// the two counts is used below.
				Integer BlueC = 0;
				for (MyPlayer player : TeamBlue.getPlayers()) {
					if (f.onFlag(player.getPlayer())) {
						BlueC++;
					}
				}
				Integer RedC = 0;
				for (MyPlayer player : TeamRed.getPlayers()) {
					if (f.onFlag(player.getPlayer())) {
						RedC++;
					}
				}
				// Example: 3 blue and 1 red on the flag, percentPerPerson 2, Ticks 10 gives (3 -
				// 1) * 2 / (20 / 10) = 2 percent pushed toward blue. A tie, including an empty
				// flag, changes nothing.
				if (RedC < BlueC) {
					f.addPercent(
							(BlueC - RedC)
									* config.getDouble(Name
											+ ".percentPerPerson")
									/ (20 / Ticks), TeamBlue.getName());
				} else if (RedC > BlueC) {
					f.addPercent(
							(RedC - BlueC)
									* config.getDouble(Name
											+ ".percentPerPerson")
									/ (20 / Ticks), TeamRed.getName());
				}

				// A flag at exactly 100 drains the other team: a red-held flag costs blue
				// ticketsLosePerFlag / (20 / Ticks) each call, and a blue-held flag costs red the
				// same amount.
				if (f.getPer() == 100) {
					if (f.getTeam().equals(TeamRed.getName())) {
						TeamBlue.removeTickets(config.getDouble(Name
								+ ".ticketsLosePerFlag")
								/ (20 / Ticks));
					} else if (f.getTeam().equals(TeamBlue.getName())) {
						TeamRed.removeTickets(config.getDouble(Name
								+ ".ticketsLosePerFlag")
								/ (20 / Ticks));
					}
				}
				// build() runs for every flag on every call, whether or not its percentage
				// changed.
				f.build();
			}

			// Blue is checked first, so if both teams reach zero on the same call, red is named
			// the winner. stop() comes after the messages because it resets and replaces the teams
			// that sendAll and informAll go through.
			if (TeamBlue.getTickets() <= 0) {
				sendAll(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
						+ " Game ended! Team RED won!");
				sendAll(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.DARK_AQUA
						+ " Time: " + Time.toString());
				informAll("Team RED won!", "red");
				stop();
			} else if (TeamRed.getTickets() <= 0) {
				sendAll(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.BLUE
						+ " Game ended! Team BLUE won!");
				sendAll(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.DARK_AQUA
						+ " Time: " + Time.toString());
				informAll("Team BLUE won!", "blue");
				stop();
			}
		}
	}

	/**
	 * Driver for everything except flags. During a round it advances the clock and runs each
	 * player's respawn wait. Before a round it refreshes the waiting scoreboards and runs the
	 * auto-start countdown.
	 */
	public void Action() {
		if (doConquest && TeamRed.count() + TeamBlue.count() == 0) {
			stop();
		} else if (doConquest) {
			Time.add();
			// waitLobby works as a countdown for each red player. Above zero it is shown as the XP
			// level and lowered. At zero the level is cleared, it is lowered again, the kit is
			// applied and the player is teleported. Below zero the kit's checks run instead.
			for (MyPlayer player : TeamRed.getPlayers()) {
				// Hunger is refilled on every call for players in a round.
				player.getPlayer().setFoodLevel(20);
				if (player.getWaitLobby() > 0) {
					player.getPlayer().setLevel(player.getWaitLobby());
					player.lowerWaitLobby();
				} else if (player.getWaitLobby() == 0) {
					player.getPlayer().setLevel(0);
					player.lowerWaitLobby();
					player.getKlasse().setAll(player);
					Location loc;
					// The flag the player chose is used as the spawn only if that flag exists and
					// red holds it by team name; ownership here does not look at the capture
					// percentage. Otherwise the player goes to red's base spawn.
					if (getMap().getFlag(
							getTeamRed().getPlayer(player.getPlayer().getName())
									.getSpawn()) != null
							&& getMap().getFlag(
									getTeamRed().getPlayer(
											player.getPlayer().getName())
											.getSpawn()).getTeam()
									.equals(getTeamRed().getName())) {
						loc = getMap().getFlag(
								getTeamRed().getPlayer(
										player.getPlayer().getName())
										.getSpawn()).getLocation();
					} else {
						loc = getMap().getSpawnRed().getLocation();
					}
					player.getPlayer().teleport(loc);
				} else {
					player.getKlasse().checkAll(player);
				}

			}

			// Same sequence for blue, with blue's chosen flag and blue's base spawn.
			for (MyPlayer player : TeamBlue.getPlayers()) {
				player.getPlayer().setFoodLevel(20);
				if (player.getWaitLobby() > 0) {
					player.getPlayer().setLevel(player.getWaitLobby());
					player.lowerWaitLobby();
				} else if (player.getWaitLobby() == 0) {
					player.getPlayer().setLevel(0);
					player.lowerWaitLobby();
					player.getKlasse().setAll(player);
					Location loc;
					if (getMap().getFlag(
							getTeamBlue()
									.getPlayer(player.getPlayer().getName())
									.getSpawn()) != null
							&& getMap().getFlag(
									getTeamBlue().getPlayer(
											player.getPlayer().getName())
											.getSpawn()).getTeam()
									.equals(getTeamBlue().getName())) {
						loc = getMap().getFlag(getTeamBlue().getPlayer(player.getPlayer().getName()).getSpawn()).getLocation();
					} else {
						loc = getMap().getSpawnBlue().getLocation();
					}
					player.getPlayer().teleport(loc);
				} else {
					player.getKlasse().checkAll(player);
				}
			}
		} else {
			// Each team player gets a new WaitScoreboard built from the remaining countdown, the
			// current team count and the autostart threshold.
			for (MyPlayer player : TeamRed.getPlayers()) {
				new WaitScoreboard(startInSec,
						TeamRed.count() + TeamBlue.count(),
						config.getInt(Name + ".PlayerForAutostart"), player);
			}
			for (MyPlayer player : TeamBlue.getPlayers()) {
				new WaitScoreboard(startInSec,
						TeamRed.count() + TeamBlue.count(),
						config.getInt(Name + ".PlayerForAutostart"), player);
			}
			// The countdown runs only while enough team players have joined and start is set. If
			// players drop below the threshold it pauses at its current value and does not reset.
			if (TeamRed.count() + TeamBlue.count() >= config
					.getInt(Name + ".PlayerForAutostart") && start) {
				if (startInSec > 0) {
					// The level shows startInSec + 1 after the decrement, so with timeUntilStart
					// 10 the first call shows 10 and leaves 9. The call that finds 0 clears the
					// levels and starts the round.
					startInSec--;
					for (MyPlayer player : TeamRed.getPlayers()) {
						player.getPlayer()
								.setLevel(startInSec + 1);
					}
					for (MyPlayer player : TeamBlue.getPlayers()) {
						player.getPlayer()
								.setLevel(startInSec + 1);
					}
				} else {
					for (MyPlayer player : TeamRed.getPlayers()) {
						player.getPlayer().setLevel(0);
					}
					for (MyPlayer player : TeamBlue.getPlayers()) {
						player.getPlayer().setLevel(0);
					}
					start();
				}
			}
		}
	}

	/**
	 * Only team players get the message; spectators do not.
	 */
	public void sendAll(String msg) {
		for (MyPlayer player : TeamRed.getPlayers()) {
			player.getPlayer().sendMessage(msg);
		}
		for (MyPlayer player : TeamBlue.getPlayers()) {
			player.getPlayer().sendMessage(msg);
		}
	}

	/**
	 * Shows a title to each team player by running the vanilla title command from the console.
	 * First it sends times 0 60 0 (no fade in or out, 60 ticks on screen), then the text. msg goes
	 * inside single quotes, and color is passed as a vanilla color name such as red.
	 */
	public void informAll(String msg, String color) {

		for (MyPlayer player : TeamRed.getPlayers()) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title "+player.getName()+" times 0 60 0");
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title "+player.getName()+" title {text:'" + msg + "',color:" + color + "}");
		}
		for (MyPlayer player : TeamBlue.getPlayers()) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title "+player.getName()+" times 0 60 0");
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title "+player.getName()+" title {text:'" + msg + "',color:" + color + "}");
		}
	}

	public Location getSpawnLobby() {
		return SpawnLobby;
	}

	/**
	 * Turns the vote result into the map and announces it. Each team player then goes to the map's
	 * lobby spawn with the team's menu items, and spectators go to blue's base spawn.
	 */
	public void start() {
		Map = new MyMap(vote.endVoting(), config, this);
		sendAll(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GOLD
				+ " Voting ended, Map" + vote.endVoting() + " ("
				+ Map.getName() + ") won!");
		sendAll(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN
				+ " New game started!");
		informAll("Game started!", "green");
		// Set before players are moved, so the round branch of both Action methods handles them
		// from the next call.
		doConquest = true;
		for (MyPlayer player : TeamRed.getPlayers()) {
			// removeAll runs before setMenue, so the team menu items are handed out last.
			player.removeAll();
			TeamRed.setMenue(player);
			player.getPlayer().teleport(Map.getSpawnLobby().getLocation());
		}
		for (MyPlayer player : TeamBlue.getPlayers()) {
			player.removeAll();
			TeamBlue.setMenue(player);
			player.getPlayer().teleport(Map.getSpawnLobby().getLocation());
		}
		for (Player p : Spectators) {
			p.teleport(Map.getSpawnBlue().getLocation());
		}
	}

	/**
	 * Ends the round and readies the arena for a new one. Each team player is reset through its
	 * own team, then both teams, the clock, the vote and the countdown are replaced. Spectators
	 * stay in their list, and Map keeps the last map.
	 */
	public void stop() {
		start = false;
		doConquest = false;
		// The reset runs on the old teams before they are replaced; after the reassignment below,
		// those players belong to no team.
		if (!TeamRed.getPlayers().isEmpty()) {
			for (MyPlayer player : TeamRed.getPlayers()) {
				TeamRed.resetPlayer(player.getPlayer());
			}
		}
		if (!TeamBlue.getPlayers().isEmpty()) {
			for (MyPlayer player : TeamBlue.getPlayers()) {
				TeamBlue.resetPlayer(player.getPlayer());
			}
		}
		TeamBlue = new Team("Blue", config, ChatColor.BLUE, Color.BLUE, this,
				Material.LAPIS_BLOCK);
		TeamRed = new Team("Red", config, ChatColor.RED, Color.RED, this,
				Material.REDSTONE_BLOCK);
		Time = new MyTimerV();
		vote = new Voteing(this);
		startInSec = config.getInt(Name + ".timeUntilStart");
		start = true;
	}

	/**
	 * A spectator's drop is cancelled without a message, and a team player's drop is cancelled
	 * with one; anyone else is left alone.
	 */
	public void PlayerDrop(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		if (isSpec(player)) {
			event.setCancelled(true);
		}
		if (getTeamBlue().contains(player.getName())
				|| getTeamRed().contains(player.getName())) {
			player.sendMessage(ChatColor.DARK_AQUA + "[Conquest]"
					+ ChatColor.RED + "You are not allowed to drop something!");
			event.setCancelled(true);
		}

	}

	/**
	 * Handles clicks in the kit, spawn, target and map menus as well as in the player's own
	 * inventory. A left click on a real item by a team player becomes the matching c command,
	 * picked by material plus display name. Spectators' clicks are cancelled without a message.
	 */
	public void InventoryClickEvent(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		if (isSpec(player)) {
			event.setCancelled(true);
		}
		if (getTeamBlue().contains(player.getName())
				|| getTeamRed().contains(player.getName())) {
			// For team players, clicks outside the window, right clicks and empty slots are passed
			// through and not cancelled.
			if (!event.getSlotType().equals(InventoryType.SlotType.OUTSIDE)
					&& event.isLeftClick()
					&& event.getCurrentItem().getType() != Material.AIR) {
				// an item of no name, such as the kit's chestplate worn, is none of the menus' items
				if (event.getCurrentItem().getItemMeta().getDisplayName() == null) {
					player.sendMessage(ChatColor.DARK_AQUA + "[Conquest]"
							+ ChatColor.RED
							+ "You are not allowed to change your Inventory!");
				} else if (event.getCurrentItem().getType() == Material
						.getMaterial(config.getString("cnfg.Kit1.Chestplate"))
						&& event.getCurrentItem()
								.getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA
										+ "Kit: "
										+ config.getString("cnfg.Kit1.Name"))) {
					// Kit items are matched on both material and name, so two kits with the same
					// chestplate are still told apart by name.
					player.performCommand("c kit "
							+ config.getString("cnfg.Kit1.Name"));
				} else if (event.getCurrentItem().getType() == Material
						.getMaterial(config.getString("cnfg.Kit4.Chestplate"))
						&& event.getCurrentItem()
								.getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA
										+ "Kit: "
										+ config.getString("cnfg.Kit4.Name"))) {
					player.performCommand("c kit "
							+ config.getString("cnfg.Kit4.Name"));
				} else if (event.getCurrentItem().getType() == Material
						.getMaterial(config.getString("cnfg.Kit2.Chestplate"))
						&& event.getCurrentItem()
								.getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA
										+ "Kit: "
										+ config.getString("cnfg.Kit2.Name"))) {
					player.performCommand("c kit "
							+ config.getString("cnfg.Kit2.Name"));
				} else if (event.getCurrentItem().getType() == Material
						.getMaterial(config.getString("cnfg.Kit3.Chestplate"))
						&& event.getCurrentItem()
								.getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA
										+ "Kit: "
										+ config.getString("cnfg.Kit3.Name"))) {
					player.performCommand("c kit "
							+ config.getString("cnfg.Kit3.Name"));
				} else if (event.getCurrentItem().getType() == Material.BED
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Spawn: Base")) {
					player.performCommand("c spawn " + "Base");
				} else if (event.getCurrentItem().getType() == Material.BED
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Spawn: A")) {
					player.performCommand("c spawn " + "A");
				} else if (event.getCurrentItem().getType() == Material.BED
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Spawn: B")) {
					player.performCommand("c spawn " + "B");
				} else if (event.getCurrentItem().getType() == Material.BED
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Spawn: C")) {
					player.performCommand("c spawn " + "C");
				} else if (event.getCurrentItem().getType() == Material.BED
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Spawn: D")) {
					player.performCommand("c spawn " + "D");
				} else if (event.getCurrentItem().getType() == Material.BED
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Spawn: E")) {
					player.performCommand("c spawn " + "E");
				} else if (event.getCurrentItem().getType() == Material.BED
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Spawn: F")) {
					player.performCommand("c spawn " + "F");
				} else if (event.getCurrentItem().getType() == Material.BED
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Spawn: G")) {
					player.performCommand("c spawn " + "G");
				} else if (event.getCurrentItem().getType() == Material.BED
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Spawn: H")) {
					player.performCommand("c spawn " + "H");
				} else if (event.getCurrentItem().getType() == Material.BED
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Spawn: I")) {
					player.performCommand("c spawn " + "I");
				} else if (event.getCurrentItem().getType() == Material.COMPASS
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Target: A")) {
					player.performCommand("c target " + "A");
				} else if (event.getCurrentItem().getType() == Material.COMPASS
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Target: B")) {
					player.performCommand("c target " + "B");
				} else if (event.getCurrentItem().getType() == Material.COMPASS
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Target: C")) {
					player.performCommand("c target " + "C");
				} else if (event.getCurrentItem().getType() == Material.COMPASS
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Target: D")) {
					player.performCommand("c target " + "D");
				} else if (event.getCurrentItem().getType() == Material.COMPASS
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Target: E")) {
					player.performCommand("c target " + "E");
				} else if (event.getCurrentItem().getType() == Material.COMPASS
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Target: F")) {
					player.performCommand("c target " + "F");
				} else if (event.getCurrentItem().getType() == Material.COMPASS
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Target: G")) {
					player.performCommand("c target " + "G");
				} else if (event.getCurrentItem().getType() == Material.COMPASS
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Target: H")) {
					player.performCommand("c target " + "H");
				} else if (event.getCurrentItem().getType() == Material.COMPASS
						&& event.getCurrentItem().getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Target: I")) {
					player.performCommand("c target " + "I");
				} else if (event.getCurrentItem().getType() == Material.EMPTY_MAP) {
					// Each configured map is checked against the clicked name, and the matching
					// number is voted; a click that matches none does nothing beyond the cancel.
					for (int i = 1; i <= getConfig()
							.getInt(Name + ".Maps"); i++) {
						if (event.getCurrentItem()
								.getItemMeta()
								.getDisplayName()
								.equals(ChatColor.DARK_AQUA
										+ "Vote Map"
										+ i
										+ ": "
										+ getConfig().getString(
												Name + ".Map" + i + ".Name"))) {
							player.performCommand("c vote " + i);
						}
					}
					event.setCancelled(true);
				} else {
					// Any other named item, such as a menu item for a flag letter outside A to I,
					// gets the refusal message.
					player.sendMessage(ChatColor.DARK_AQUA + "[Conquest]"
							+ ChatColor.RED
							+ "You are not allowed to change your Inventory!");
				}
				// Cancelled in every branch, including those that ran a command, so the clicked
				// item stays in place.
				event.setCancelled(true);
			}
		}

	}

	/**
	 * A spectator's break is cancelled without a message, and a team player's break is cancelled
	 * with one.
	 */
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		if (isSpec(player)) {
			event.setCancelled(true);
		}
		if (getTeamBlue().contains(player.getName())
				|| getTeamRed().contains(player.getName())) {
			player.sendMessage(ChatColor.DARK_AQUA + "[Conquest]"
					+ ChatColor.RED + "You are not allowed to break a block!");
			event.setCancelled(true);
		}
	}

	public void onBlockPlace(BlockPlaceEvent event) {
		Player player = event.getPlayer();
		if (isSpec(player)) {
			event.setCancelled(true);
		}
		if (getTeamBlue().contains(player.getName())
				|| getTeamRed().contains(player.getName())) {
			// Placing the Set Spawn bed is cancelled without a message, because right-clicking it
			// is how onPlayerInteract opens the spawn menu; any other placement gets the refusal.
			if (event.getItemInHand().getType() == Material.BED
					&& event.getItemInHand().getItemMeta().getDisplayName()
							.equals(ChatColor.DARK_AQUA + "Set Spawn")) {

			} else {
				player.sendMessage(ChatColor.DARK_AQUA + "[Conquest]"
						+ ChatColor.RED
						+ "You are not allowed to place a block!");
			}

			event.setCancelled(true);
		}
	}

	/**
	 * Only player victims are handled. Spectators can neither take nor deal direct hits. A team
	 * player can be hurt only by a team player, whether by hand or by arrow, and a player outside
	 * the teams cannot be hurt by a team player. Hits between teammates are not blocked here, and
	 * damage from other entities passes through.
	 */
	public void dmg(EntityDamageByEntityEvent event) {
		Entity e = event.getEntity();
		if (e instanceof Player) {
			Player player = (Player) e;
			if (isSpec(player)
					|| (event.getDamager() instanceof Player && isSpec((Player) event
							.getDamager()))) {
				event.setCancelled(true);
			} else if (getTeamRed().contains(player.getName())
					|| getTeamBlue().contains(player.getName())) {
				if (event.getDamager() instanceof Player) {
					Player damager = (Player) event.getDamager();
					if (!getTeamRed().contains(damager.getName())
							&& !getTeamBlue().contains(damager.getName())) {
						event.setCancelled(true);
						damager.sendMessage(ChatColor.DARK_AQUA + "[Conquest]"
								+ ChatColor.RED
								+ "You are not allowed to damage this Player, he is playing!");
					}
				} else if (event.getDamager() instanceof Arrow) {
					Arrow arrow = (Arrow) event.getDamager();
					if (arrow.getShooter() instanceof Player) {
						Player damager = (Player) arrow.getShooter();
						if (!getTeamRed().contains(damager.getName())
								&& !getTeamBlue().contains(damager.getName())) {
							event.setCancelled(true);
							damager.sendMessage(ChatColor.DARK_AQUA
									+ "[Conquest]"
									+ ChatColor.RED
									+ "You are not allowed to damage this Player, he is playing!");
						}
					}
				}
			} else {
				if (event.getDamager() instanceof Player) {
					Player damager = (Player) event.getDamager();
					if (getTeamRed().contains(damager.getName())
							|| getTeamBlue().contains(damager.getName())) {
						event.setCancelled(true);
						damager.sendMessage(ChatColor.DARK_AQUA + "[Conquest]"
								+ ChatColor.RED
								+ "You are not allowed to damage this Player, he is NOT playing!");
					}
				} else if (event.getDamager() instanceof Arrow) {
					Arrow arrow = (Arrow) event.getDamager();
					if (arrow.getShooter() instanceof Player) {
						Player damager = (Player) arrow.getShooter();
						if (getTeamRed().contains(damager.getName())
								|| getTeamBlue().contains(damager.getName())) {
							event.setCancelled(true);
							damager.sendMessage(ChatColor.DARK_AQUA
									+ "[Conquest]"
									+ ChatColor.RED
									+ "You are not allowed to damage this Player, he is NOT playing!");
						}
					}
				}
			}
		}
	}

	/**
	 * Right-clicking with a menu item opens the matching menu. The target and spawn menus are
	 * built fresh for this player each time, while the kit and map menus are the shared ones from
	 * the constructor. Spectators' interactions are cancelled.
	 */
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if (isSpec(player)) {
			event.setCancelled(true);
		}

		if (event.getAction() == Action.RIGHT_CLICK_BLOCK
				|| event.getAction() == Action.RIGHT_CLICK_AIR) {

			if ((getTeamBlue().contains(event.getPlayer().getName())
					|| getTeamRed().contains(event.getPlayer().getName()))
					&& event.getItem() != null) {
				if (event.getItem().getType() == Material.COMPASS
						&& event.getItem().getItemMeta().getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Set Target")) {
					event.getPlayer().openInventory(
							createTargetMenue(event.getPlayer()));
					// Cancelling stops the item's normal use, such as placing the bed.
					event.setCancelled(true);
				} else if (event.getItem().getType() == Material.BED
						&& event.getItem().getItemMeta().getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Set Spawn")) {
					event.getPlayer().openInventory(
							createSpawnMenue(event.getPlayer()));
					event.setCancelled(true);
				} else if (event.getItem().getType() == Material.LEATHER_CHESTPLATE
						&& event.getItem().getItemMeta().getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Set Kit")) {
					event.getPlayer().openInventory(InventoryKit);
					event.setCancelled(true);
				} else if (event.getItem().getType() == Material.EMPTY_MAP
						&& event.getItem().getItemMeta().getDisplayName()
								.equals(ChatColor.DARK_AQUA + "Vote Map")) {
					event.getPlayer().openInventory(InventoryMap);
					event.setCancelled(true);
				}
			}
		}
	}

	/**
	 * Team members lose their drops and get a death recorded. A killer on either team is credited
	 * with the kill even if the victim was not on a team.
	 */
	public void onPlayerDie(PlayerDeathEvent evt) {
		Player p = evt.getEntity().getPlayer();
		if (getTeamRed().contains(p.getName())) {
			evt.getDrops().clear();
			getTeamRed().death(p.getName());
		} else if (getTeamBlue().contains(p.getName())) {
			evt.getDrops().clear();
			getTeamBlue().death(p.getName());
		}
		if (evt.getEntity().getKiller() instanceof Player) {
			if (getTeamRed().contains(evt.getEntity().getKiller().getName())) {
				getTeamRed().kill(evt.getEntity().getKiller().getName());
			} else if (getTeamBlue().contains(
					evt.getEntity().getKiller().getName())) {
				getTeamBlue().kill(evt.getEntity().getKiller().getName());
			}
		}
	}

	/**
	 * During a round, a team player respawns at the map's lobby spawn with the team menu and a
	 * fresh wait, which Action() counts down before sending them to their chosen spawn. Outside a
	 * round, every player passed to this method goes to the arena lobby.
	 */
	public void spawn(PlayerRespawnEvent event) {
		Player p = event.getPlayer();
		if (doConquest) {
			if (getTeamRed().contains(p.getName())) {
				getTeamRed().setMenue(getTeamRed().getPlayer(p.getName()));
				getTeamRed().getPlayer(p.getName()).setWaitLobby();
			} else if (getTeamBlue().contains(p.getName())) {
				getTeamBlue().setMenue(getTeamBlue().getPlayer(p.getName()));
				getTeamBlue().getPlayer(p.getName()).setWaitLobby();
			}
			event.setRespawnLocation(getMap().getSpawnLobby().getLocation());
		} else {
			event.setRespawnLocation(getSpawnLobby());
		}
	}

	/**
	 * Spectators and team players never pick up items here.
	 */
	public void pickup(PlayerPickupItemEvent event) {
		Player player = event.getPlayer();
		if (isSpec(player)) {
			event.setCancelled(true);
		}
		if (getTeamRed().contains(player.getName())) {
			event.setCancelled(true);
		} else if (getTeamBlue().contains(player.getName())) {
			event.setCancelled(true);
		}
	}

	/**
	 * Nine slots, with kits 1 to 4 in slots 0 to 3. Each is a single item of the kit's configured
	 * chestplate material, named "Kit: " plus the kit name, which is the same material and name
	 * InventoryClickEvent matches against.
	 */
	public Inventory createKitMenue() {
		Inventory inv = Bukkit.getServer().createInventory(null, 9,
				"Select a Kit");

		ItemStack itemt;
		itemt = new ItemStack(Material.getMaterial(config
				.getString("cnfg.Kit1.Chestplate")), 1);
		ItemMeta meta = itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA + "Kit: "
				+ config.getString("cnfg.Kit1.Name"));
		itemt.setItemMeta(meta);
		inv.setItem(0, itemt);

		itemt = new ItemStack(Material.getMaterial(config
				.getString("cnfg.Kit2.Chestplate")), 1);
		meta = itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA + "Kit: "
				+ config.getString("cnfg.Kit2.Name"));
		itemt.setItemMeta(meta);
		inv.setItem(1, itemt);

		itemt = new ItemStack(Material.getMaterial(config
				.getString("cnfg.Kit3.Chestplate")), 1);
		meta = itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA + "Kit: "
				+ config.getString("cnfg.Kit3.Name"));
		itemt.setItemMeta(meta);
		inv.setItem(2, itemt);

		itemt = new ItemStack(Material.getMaterial(config
				.getString("cnfg.Kit4.Chestplate")), 1);
		meta = itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA + "Kit: "
				+ config.getString("cnfg.Kit4.Name"));
		itemt.setItemMeta(meta);
		inv.setItem(3, itemt);

		return inv;
	}

	/**
	 * Flag i of Map.Flags goes to slot i - 1, so index 0 of the array is skipped. A flag shows
	 * only if the player's team owns it at 100 percent or more. The Base bed always sits in slot
	 * 9, the first slot of the second row, after slots 0 to 8 that hold up to nine flags.
	 */
	public Inventory createSpawnMenue(Player p) {
		Inventory inv = Bukkit.getServer().createInventory(null, 18,
				"Select a Spawnpoint");
		if (Map.Flags.length > 1) {
			for (int i = 1; i < Map.Flags.length; i++) {
				Flag f = Map.Flags[i];
				if (getTeamBlue().contains(p.getName())
						&& getTeamBlue().getName().equals(f.getTeam())
						&& f.getPer() >= 100) {
					ItemStack itemt = new ItemStack(Material.BED, 1);
					ItemMeta meta = itemt.getItemMeta();
					meta.setDisplayName(ChatColor.DARK_AQUA + "Spawn: "
							+ Map.Flags[i].getName());
					itemt.setItemMeta(meta);
					inv.setItem(i - 1, itemt);
				}
				if (getTeamRed().contains(p.getName())
						&& getTeamRed().getName().equals(f.getTeam())
						&& f.getPer() >= 100) {
					ItemStack itemt = new ItemStack(Material.BED, 1);
					ItemMeta meta = itemt.getItemMeta();
					meta.setDisplayName(ChatColor.DARK_AQUA + "Spawn: "
							+ Map.Flags[i].getName());
					itemt.setItemMeta(meta);
					inv.setItem(i - 1, itemt);
				}
			}
		}

		ItemStack itemt = new ItemStack(Material.BED, 1);
		ItemMeta meta = itemt.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA + "Spawn: Base");
		itemt.setItemMeta(meta);
		inv.setItem(9, itemt);

		return inv;
	}

	/**
	 * Lists every flag whatever its owner, with flag i in slot i - 1 of a nine-slot window; with
	 * one entry or fewer in Map.Flags the menu stays empty.
	 */
	public Inventory createTargetMenue(Player p) {
		Inventory inv = Bukkit.getServer().createInventory(null, 9,
				"Select a Target");
		if (Map.Flags.length > 1) {
			for (int i = 1; i < Map.Flags.length; i++) {
				ItemStack itemt = new ItemStack(Material.COMPASS, 1);
				ItemMeta meta = itemt.getItemMeta();
				meta.setDisplayName(ChatColor.DARK_AQUA + "Target: "
						+ Map.Flags[i].getName());
				itemt.setItemMeta(meta);
				inv.setItem(i - 1, itemt);
			}

		} else {
			return inv;
		}
		return inv;
	}

	/**
	 * Maps are numbered from 1 to Name.Maps. Map i goes to slot i - 1, named "Vote Map" + i + ": "
	 * plus its configured name, which is the exact text InventoryClickEvent compares against.
	 */
	public Inventory createMapMenue() {
		Inventory inv = Bukkit.getServer().createInventory(null, 18,
				"Vote a Map");
		for (int i = 1; i <= getConfig().getInt(
				Name + ".Maps"); i++) {
			ItemStack itemt = new ItemStack(Material.EMPTY_MAP, 1);
			ItemMeta meta = itemt.getItemMeta();
			meta.setDisplayName(ChatColor.DARK_AQUA + "Vote Map" + i + ": "
					+ getConfig().getString(Name + ".Map" + i + ".Name"));
			itemt.setItemMeta(meta);
			inv.setItem(i - 1, itemt);
		}

		return inv;
	}

	// Glass box around the lobby spawn, emerald block in the centre of floor and roof
	public void buildLobby() {
		Location base = getSpawnLobby();
		// The box spans 11 by 11 blocks around the spawn and 7 layers from one below to five
		// above. base is cloned so the stored lobby spawn is never moved.
		Location loc = base.clone();

		for (int y = -1; y <= 5; y++) {
			for (int x = -5; x <= 5; x++) {
				for (int z = -5; z <= 5; z++) {
					loc.setX(base.getX() + x);
					loc.setY(base.getY() + y);
					loc.setZ(base.getZ() + z);
					// Floor and roof layers get emerald in the centre column and glass everywhere
					// else.
					if (y == -1 || y == 5) {
						if (x == 0 && z == 0) {
							// A block is set only if it differs, and each change is broadcast to
							// the server, so rebuilding over an intact box sends no messages.
							if (loc.getBlock().getType() != Material.EMERALD_BLOCK) {
								loc.getBlock().setType(Material.EMERALD_BLOCK);
								Bukkit.getServer().broadcastMessage(
										"Changed Emerald");
							}
						} else {
							if (loc.getBlock().getType() != Material.GLASS) {
								loc.getBlock().setType(Material.GLASS);
								Bukkit.getServer().broadcastMessage(
										"Changed Glass1");
							}
						}
					} else {
						// Middle layers get glass on the outer ring and air inside, which clears
						// the 9 by 9 by 5 space players stand in.
						if (x == -5 || x == 5 || z == -5 || z == 5) {
							if (loc.getBlock().getType() != Material.GLASS) {
								loc.getBlock().setType(Material.GLASS);
								Bukkit.getServer().broadcastMessage(
										"Changed Glass2");
							}
						} else {
							if (loc.getBlock().getType() != Material.AIR) {
								loc.getBlock().setType(Material.AIR);
								Bukkit.getServer().broadcastMessage(
										"Changed Air");
							}
						}
					}

				}
			}
		}
	}
}
