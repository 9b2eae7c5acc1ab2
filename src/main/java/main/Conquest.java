/*
 * Hosts a configured number of blue-versus-red team games, with flags, kits, map votes and
 * spectators, plus a single-op build mode. The plugin class owns all of it: onEnable picks the
 * timer rate and may auto-start; start builds the Game array and schedules action on a repeating
 * timer; stop tears both down. The /conquest (or /c) command lets players join, leave, spectate,
 * vote, pick kits, spawns and compass targets, and lets ops start, stop and build. Each event
 * handler forwards its event to every game that contains the player, and to the MyBuilder when the
 * builder caused it. runningGame and runningConstruction are never both true, because start and
 * build each refuse while the other is set.
 */
package main;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Acts as both the plugin and its own listener; onEnable registers it, so every handler below
 * fires while the plugin is enabled.
 */
public class Conquest extends JavaPlugin implements Listener {
    /**
     * Holds the configuration object that getConfig returned at load time; read for maxPlayer
     * limits and AutoJoin, and handed to each new Game.
     */
    private FileConfiguration config;
    /**
     * One entry per configured game, indexed by the number players type after join or spectate;
     * null before start and after stop, so every handler checks runningGame before indexing it.
     */
    private Game[] Games;
    /**
     * Ticks counted toward the next per-second update; onEnable sets it to 20 so the first timer
     * run performs that update at once.
     */
    private Integer tickCount;
    /**
     * Server ticks between timer runs, chosen from cnfg.UpdateRate; each run also passes it to
     * Game.Action.
     */
    private Integer Ticks;
    /**
     * The repeating task made by start and cancelled by stop; null whenever no game runs.
     */
    private BukkitTask Timer;
    /**
     * True from a successful start until stop; gates all game commands and event forwarding.
     */
    private boolean runningGame = false;
    /**
     * True while an op is in build mode; start refuses to run games while it is set.
     */
    private boolean runningConstruction = false;
    /**
     * The active builder; read only while runningConstruction is true, and it stays assigned after
     * construction ends.
     */
    private MyBuilder b;

    /**
     * Runs on every timer tick: it first builds scoreboards, then advances each game by Ticks, and
     * once 20 ticks have added up it also runs each game's per-second Action.
     */
    private void action() {
        if (this.Games != null) {
            int i;
            for (i = 0; i < this.Games.length; ++i) {
                // A new MyScoreboards is made for every blue, red and spectating player of each
                // game on each run, before the games advance.
                for (MyPlayer player : this.Games[i].getTeamBlue().getPlayers()) new MyScoreboards(this.Games[i],
                        player.getPlayer(), false);
                for (MyPlayer player : this.Games[i].getTeamRed().getPlayers()) new MyScoreboards(this.Games[i],
                        player.getPlayer(), false);
                for (Player player : this.Games[i].getSpec()) new MyScoreboards(this.Games[i], player.getPlayer(),
                        false);
            }

            for (i = 0; i < this.Games.length; i++) {
                this.Games[i].Action(this.Ticks);
            }
            // The per-second update runs once 20 ticks have accumulated
            if (this.tickCount == 20) {
                // With Ticks = 5, the check sees 20 (run, reset to 5), then 5, 10, 15 and 20
                // (run), so the per-second Action fires on every fourth run, which is every 20
                // ticks; every rate chosen in onEnable divides 20, so the sum lands on 20 exactly.
                for (i = 0; i < this.Games.length; i++) {
                    this.Games[i].Action();
                }
                // Resetting to Ticks rather than 0 counts this run toward the next second; from 0
                // the count would take five runs of 5 ticks to reach 20.
                this.tickCount = this.Ticks;
            } else {
                this.tickCount = this.tickCount + this.Ticks;
            }
        }
    }

    /**
     * Registers the handlers, loads the config, picks the timer rate, and auto-starts the games
     * when the config asks for it.
     */
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
        System.out.println(
                getDescription().getName() + " V" + getDescription().getVersion() + " enabled!");
        loadConfig();
        // Maps extraslow to 20 ticks (one run per second), slow to 10, and fast to 1; any other
        // string falls back to 5 ticks, which is four runs per second.
        if (getConfig().getString("cnfg.UpdateRate").equals("extraslow")) {
            this.Ticks = 20;
        } else if (getConfig().getString("cnfg.UpdateRate").equals("fast")) {
            this.Ticks = 1;
        } else if (getConfig().getString("cnfg.UpdateRate").equals("slow")) {
            this.Ticks = 10;
        } else {
            this.Ticks = 5;
        }
        this.tickCount = 20;
        this.Timer = null;
        // Auto-start goes through the same start path as the command, using the console as the
        // sender, so start's op, running and construction checks all apply.
        if (getConfig().getBoolean("cnfg.AutoStartGames")) {
            start(Bukkit.getConsoleSender());
        }
        // A failure to start Metrics is swallowed, so the plugin stays enabled without it.
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
        }
    }

    /**
     * Ends build mode first and then the games, using the console as the sender so stop's op check
     * is passed the same way as at auto-start.
     */
    public void onDisable() {
        stopConstruction();
        stop(Bukkit.getConsoleSender());
        System.out.println(
                getDescription().getName() + " V" + getDescription().getVersion() + " disabled!");
    }

    /**
     * With copyDefaults(true), defaults that are missing from the saved file are written out by
     * saveConfig, so the file on disk gains any new keys.
     */
    private void loadConfig() {
        if (getConfig() != null) {
            this.config = getConfig();
            this.config.options().copyDefaults(true);
            saveConfig();
            System.out.println(ChatColor.GREEN + getDescription().getName() + " V" + getDescription().getVersion()
                    + " loaded Configuration!");
        } else {
            System.out.println(ChatColor.RED + getDescription().getName() + " V" + getDescription().getVersion()
                    + " couldn't load Configuration!");
        }
    }

    /**
     * Wraps the game at index i in a fresh MyGame on each call; Games must be non-null, which
     * holds only while games run, and i must be in range.
     */
    public MyGame getGame(Integer i) {
        return new MyGame(this.Games[i]);
    }




/**
 * Dispatches on argument count: with one argument, start, stop and saveconfig work for any sender,
 * the console included; every other sub-command needs a Player. Anything unmatched falls through
 * to the help text, so the method returns false only for other command names.
 */
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if ((cmd.getName().equalsIgnoreCase("conquest")) || (cmd.getName().equalsIgnoreCase("c"))) {
			if (args.length == 1) {
				if (args[0].equals("start")) {
					start(sender);

					return true;
				}
				if (args[0].equals("stop")) {
					stop(sender);

					return true;
				}
				// A non-op gets no reply and nothing is saved, but the command still counts as
				// handled.
				if (args[0].equals("saveconfig")) {
					if (sender.isOp()) {
						saveConfig();
					}

					return true;
				}
			}
			// Every branch below casts the sender to Player, which is why they sit inside this
			// check.
			if ((sender instanceof Player)) {
				if (args.length == 1) {
					if (args[0].equals("join")) {
						// Refuses when the player is already in any game (team or spectator), then
						// joins game 0.
						if (this.runningGame) {
							for (int i = 0; i < this.Games.length; i++) {
								if (this.Games[i].contains(sender.getName())) {
									sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
											+ " You are already in Game" + i + "!");

									return true;
								}
							}
							// Without a game number the player joins the first game
							int i = 0;
							// The bounds check still matters here: with cnfg.Games set to 0 the
							// array is empty, and the player gets Game not found.
							if ((i >= 0) && (i < this.Games.length)) {
								if ((this.Games[i].getTeamBlue().getPlayer(sender.getName()) != null)
										|| (this.Games[i].getTeamRed().getPlayer(sender.getName()) != null)) {
									sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
											+ " You are already in a Team!");

									return true;
								}
								// The limit is read per game from the key named after the game,
								// e.g. Game0.maxPlayer; count() is compared with it, so a game
								// exactly at the limit is full.
								if (this.Games[i].count() >= this.config
										.getInt(this.Games[i].getName() + ".maxPlayer")) {
									sender.sendMessage(
											ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " Game is full!");

									return true;
								}
								// Puts the player on the smaller team, and ties go to blue: blue 2
								// and red 2 gives blue, blue 3 and red 2 gives red.
								if (this.Games[i].getTeamBlue().getPlayerCount()
										<= this.Games[i].getTeamRed().getPlayerCount()) {
									this.Games[i].getTeamBlue().addPlayer((Player) sender);
									sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN
													+ " You succesfully joined Team "
													+ this.Games[i].getTeamBlue().getChatColor()
													+ this.Games[i].getTeamBlue().getName() + "!");
								} else {
									this.Games[i].getTeamRed().addPlayer((Player) sender);
									sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN
													+ " You succesfully joined Team "
													+ this.Games[i].getTeamRed().getChatColor()
													+ this.Games[i].getTeamRed().getName() + "!");
								}
								((Player) sender).setGameMode(GameMode.ADVENTURE);

								return true;
							}
							sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " Game not found!");

							return true;
						}
						sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
								+ " All games ended! Type /c start to start them.");

						return true;
					}
					// Removes the player from the first game that contains them, trying blue, then
					// red, then spectators.
					if (args[0].equals("leave")) {
						if (this.runningGame) {
							for (int i = 0; i < this.Games.length; i++) {
								if (this.Games[i].contains(sender.getName())) {
									if (this.Games[i].getTeamBlue().getPlayer(sender.getName()) != null) {
										this.Games[i].getTeamBlue().removePlayer((Player) sender);
										sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN
														+ " You succesfully left Team "
														+ this.Games[i].getTeamBlue().getChatColor()
														+ this.Games[i].getTeamBlue().getName() + "!");
									} else if (this.Games[i].getTeamRed().getPlayer(sender.getName()) != null) {
										this.Games[i].getTeamRed().removePlayer((Player) sender);
										sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN
														+ " You succesfully left Team "
														+ this.Games[i].getTeamRed().getChatColor()
														+ this.Games[i].getTeamRed().getName() + "!");
									} else if (this.Games[i].isSpec((Player) sender)) {
										this.Games[i].removeSpec((Player) sender);
										sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN
												+ " You succesfully left Team Spectatormode!");
									} else {
										sender.sendMessage(
												ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " You were in no Team!");
									}
									return true;
								}
							}

							// A player found in no game gets no message.
							return true;
						}
						sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
								+ " All games ended! Type /c start to start them.");

						return true;
					}
					// A player inside a game sees both team rosters; anyone else sees one status
					// line per game.
					if (args[0].equals("list")) {
						if (this.runningGame) {
							for (int i = 0; i < this.Games.length; i++) {
								if (this.Games[i].contains(sender.getName())) {
									this.Games[i].getTeamBlue().showTeam((Player) sender);
									this.Games[i].getTeamRed().showTeam((Player) sender);

									return true;
								}
							}
							sender.sendMessage(ChatColor.DARK_PURPLE + "O==[]::::::::::::::> " + ChatColor.GOLD + ChatColor.UNDERLINE
									+ "List of Games:" + ChatColor.DARK_PURPLE + " <::::::::::::::[]==O");
							sender.sendMessage("");
							for (int i = 0; i < this.Games.length; i++) {
								// A game with doConquest set shows running with its time, in green
								// while below maxPlayer and red once full; other games show the
								// seconds until they start.
								if (this.Games[i].doConquest) {
									if (this.Games[i].count() < this.config.getInt(
											this.Games[i].getName() + ".maxPlayer")) {
										sender.sendMessage(ChatColor.GOLD + "Game" + i + ": " + ChatColor.GREEN + "running("
												+ this.Games[i].getTime() + ")" + ChatColor.AQUA + " Players:" + this.Games[i].count()
												+ "/" + this.config.getInt(
														this.Games[i].getName() + ".maxPlayer")
												+ ChatColor.YELLOW + " Map:" + this.Games[i].getMap().getName());
									} else {
										sender.sendMessage(ChatColor.GOLD + "Game" + i + ": " + ChatColor.RED + "running("
												+ this.Games[i].getTime() + ")" + ChatColor.AQUA + " Players:" + this.Games[i].count()
												+ "/" + this.config.getInt(
														this.Games[i].getName() + ".maxPlayer")
												+ ChatColor.YELLOW + " Map:" + this.Games[i].getMap().getName());
									}
								} else if (this.Games[i].count() < this.config.getInt(
										this.Games[i].getName() + ".maxPlayer")) {
									sender.sendMessage(ChatColor.GOLD + "Game" + i + ": " + ChatColor.GREEN + "start("
											+ this.Games[i].getStartInSec() + "s)" + ChatColor.AQUA + " Players:" + this.Games[i].count()
											+ "/" + this.config.getInt(
													this.Games[i].getName() + ".maxPlayer"));
								} else {
									sender.sendMessage(ChatColor.GOLD + "Game" + i + ":" + ChatColor.GREEN + "start("
											+ this.Games[i].getStartInSec() + "s)" + ChatColor.AQUA + " Players:" + this.Games[i].count()
											+ "/" + this.config.getInt(
													this.Games[i].getName() + ".maxPlayer"));
								}
							}

							return true;
						}
						sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
								+ " All games ended! Type /c start to start them.");

						return true;
					}
					// Shows the player's game inventory; a spectator is told they are not playing.
					// With no game running, only the current builder gets an inventory.
					if (args[0].equals("inv")) {
						if (this.runningGame) {
							for (int i = 0; i < this.Games.length; i++) {
								if (this.Games[i].contains(sender.getName())) {
									if (this.Games[i].getTeamBlue().contains(sender.getName())) {
										this.Games[i].getTeamBlue().getPlayer(sender.getName()).showInventory();
									} else if (this.Games[i].getTeamRed().contains(sender.getName())) {
										this.Games[i].getTeamRed().getPlayer(sender.getName()).showInventory();
									} else {
										sender.sendMessage(
												ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " You are not playing!");
									}
									return true;
								}
							}
							sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " You are not playing!");

							return true;
						}
						if (this.runningConstruction) {
							if (this.b.getPlayer().getName().equals(sender.getName())) {
								this.b.showInventory();
							} else {
								sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " You are not constructing!");
							}
						}

						// With neither games nor construction running, the command ends without a
						// reply.
						return true;
					}
					// With one argument, vote only shows the vote state of the player's game and
					// casts nothing.
					if (args[0].equals("vote")) {
						if (this.runningGame) {
							for (int i = 0; i < this.Games.length; i++) {
								if (this.Games[i].contains(sender.getName())) {
									this.Games[i].vote.showVote((Player) sender);

									return true;
								}
							}
							sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " You are not playing!");

							return true;
						}
						sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
								+ " All games ended! Type /c start to start them.");

						return true;
					}
					// Prints whether games run, how many there are, and the rate name with its
					// tick count, e.g. slow (10).
					if (args[0].equals("info")) {
						sender.sendMessage(ChatColor.DARK_PURPLE + "O==[]::::::::::::::> " + ChatColor.GOLD + ChatColor.UNDERLINE
										+ "Informations:" + ChatColor.DARK_PURPLE + " <::::::::::::::[]==O");
						if (this.runningGame) {
							sender.sendMessage(ChatColor.DARK_GREEN + "Status: " + ChatColor.GRAY + "started");
							sender.sendMessage(ChatColor.DARK_GREEN + "Games: " + ChatColor.GRAY + this.Games.length);
						} else {
							sender.sendMessage(ChatColor.DARK_GREEN + "Status: " + ChatColor.GRAY + "stoped");
							sender.sendMessage(ChatColor.DARK_GREEN + "Games: " + ChatColor.GRAY + "-");
						}
						sender.sendMessage(ChatColor.DARK_GREEN + "Ticks: " + ChatColor.GRAY
										+ getConfig().getString("cnfg.UpdateRate") + " (" + this.Ticks + ")");
						sender.sendMessage("");

						return true;
					}
					// The Build! line is sent before the op and state checks, so a refused sender
					// sees it as well.
					if (args[0].equals("build")) {
						sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Build!");
						Player p = (Player) sender;
						if (p.isOp()) {
							// Build mode needs both games and construction to be idle, which keeps
							// the two modes apart.
							if ((!this.runningGame) && (!this.runningConstruction)) {
								this.runningConstruction = true;
								this.b = new MyBuilder(p, getConfig());
								p.sendMessage(
										ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " You can now build!");
							} else {
								p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
										+ " Game or Construction running!");
							}
						} else {
							p.sendMessage(
									ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " You must be op to do that!");
						}
						return true;
					}
					// Only the op who started construction can end it, matched by player name.
					if (args[0].equals("stopbuild")) {
						Player p = (Player) sender;
						if (p.isOp()) {
							if ((this.runningConstruction) && (this.b.getPlayer().getName().equals(p.getName()))) {
								this.b.stop();
								this.runningConstruction = false;
								p.sendMessage(
										ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " You can now play again!");
							} else {
								p.sendMessage(
										ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " You are not building!");
							}
						} else {
							p.sendMessage(
									ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " You must be op to do that!");
						}
						return true;
					}
				} else if (args.length == 2) {
					// Same join checks as the one-argument form, but the game is the index typed
					// by the player.
					if (args[0].equals("join")) {
						if (this.runningGame) {
							for (int i = 0; i < this.Games.length; i++) {
								if (this.Games[i].contains(sender.getName())) {
									sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
											+ " You are already in Game" + i + "!");

									return true;
								}
							}
							// no number: no such game
							int i = -1;
							try {
								// Text that is not a number leaves i at -1, which fails the bounds
								// check below.
								i = Integer.parseInt(args[1]);
							} catch (NumberFormatException e) {
							}
							if ((i >= 0) && (i < this.Games.length)) {
								if ((this.Games[i].getTeamBlue().getPlayer(sender.getName()) != null)
										|| (this.Games[i].getTeamRed().getPlayer(sender.getName()) != null)) {
									sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
											+ " You are already in a Team!");

									return true;
								}
								if (this.Games[i].count() >= this.config
										.getInt(this.Games[i].getName() + ".maxPlayer")) {
									sender.sendMessage(
											ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " Game is full!");

									return true;
								}
								if (this.Games[i].getTeamBlue().getPlayerCount()
										<= this.Games[i].getTeamRed().getPlayerCount()) {
									this.Games[i].getTeamBlue().addPlayer((Player) sender);
									sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN
													+ " You succesfully joined Team "
													+ this.Games[i].getTeamBlue().getChatColor()
													+ this.Games[i].getTeamBlue().getName() + "!");
								} else {
									this.Games[i].getTeamRed().addPlayer((Player) sender);
									sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN
													+ " You succesfully joined Team "
													+ this.Games[i].getTeamRed().getChatColor()
													+ this.Games[i].getTeamRed().getName() + "!");
								}
								((Player) sender).setGameMode(GameMode.ADVENTURE);

								return true;
							}
							sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " Game not found!");

							return true;
						}
						sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
								+ " All games ended! Type /c start to start them.");

						return true;
					}
					// Points the player's compass at the flag whose name matches the argument in
					// the player's game.
					if (args[0].equals("target")) {
						if (this.runningGame) {
							for (int i = 0; i < this.Games.length; i++) {
								if (this.Games[i].contains(sender.getName())) {
									// Flags are numbered from 1 up to the count stored under the
									// game and current map, e.g. Game0.Map2.Flags; the same n
									// picks the name from the game and the location from the map.
									for (int n = 1; n <= getConfig().getInt(
											this.Games[i].getName() + ".Map" + this.Games[i].getMap().getNumber() + ".Flags"); n++) {
										if (this.Games[i].getFlag(n).getName().equals(args[1])) {
											((Player) sender)
													.setCompassTarget(this.Games[i].getMap().getFlag(n).getLocation());
											sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]"
													+ ChatColor.GREEN + " You set yout Target to Flag"
													+ this.Games[i].getFlag(n).getName() + "!");
											return true;
										}
									}
									sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
											+ "ERROR: Flag" + args[1] + " not found!");

									return true;
								}
							}
							sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " You are not playing!");

							return true;
						}
						sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
								+ " All games ended! Type /c start to start them.");

						return true;
					}
					// Passes the kit name to the player's MyPlayer; a spectator is told to join
					// first.
					if (args[0].equals("kit")) {
						if (this.runningGame) {
							for (int i = 0; i < this.Games.length; i++) {
								if (this.Games[i].contains(sender.getName())) {
									MyPlayer pl = null;
									if (this.Games[i].getTeamBlue().contains(sender.getName())) {
										pl = this.Games[i].getTeamBlue().getPlayer(sender.getName());
									} else {
										if (this.Games[i].getTeamRed().contains(sender.getName())) {
											pl = this.Games[i].getTeamRed().getPlayer(sender.getName());
										} else {
											sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
													+ " You are not playing! Type " + ChatColor.GREEN + "/c join");

											return true;
										}
									}
									pl.changeKit(args[1]);

									return true;
								}
							}
							sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " You are not playing!");

							return true;
						}
						sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
								+ " All games ended! Type /c start to start them.");

						return true;
					}
					// Casting a vote requires team membership and no earlier vote; a repeat voter
					// is shown the current vote instead.
					if (args[0].equals("vote")) {
						if (this.runningGame) {
							for (int i = 0; i < this.Games.length; i++) {
								if (this.Games[i].contains(sender.getName())) {
									if ((!this.Games[i].getTeamBlue().contains(sender.getName()))
											&& (!this.Games[i].getTeamRed().contains(sender.getName()))) {
										sender.sendMessage(
												ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " You have to join first!");
									} else if (this.Games[i].vote.voted((Player) sender)) {
										sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
														+ " You have already voted!");

										this.Games[i].vote.showVote((Player) sender);
									} else if (!args[1].matches("[1-9][0-9]{0,8}") || Integer.parseInt(args[1]) > getConfig()
											.getInt(this.Games[i].getName() + ".Maps")) {
										sender.sendMessage(
												ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " Map not found!");
									} else {
										// To get here, args[1] matched [1-9][0-9]{0,8}, a positive
										// number of at most nine digits, which always fits in an
										// int, so parseInt cannot throw. It is also at most the
										// game's Maps count: with Game0.Maps = 3, 2 is accepted,
										// while 0, 4 and 02 give Map not found.
										this.Games[i].vote.vote((Player) sender, Integer.parseInt(args[1]));
										// The confirmation reads the map name from the key built
										// from the game and the number, e.g. Game0.Map2.Name.
										sender.sendMessage(
														ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " You votet for Map"
																+ args[1] + ": " + ChatColor.WHITE
																+ getConfig().getString(this.Games[i].getName() + ".Map" + args[1] + ".Name")
																+ "!");
										this.Games[i].vote.showVote((Player) sender);
									}
									return true;
								}
							}
							sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " You are not playing!");

							return true;
						}
						sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
								+ " All games ended! Type /c start to start them.");

						return true;
					}
					// Sets where a team player respawns: on a named flag only if their team owns
					// it and getPer() is 100; a name that matches no flag sets the spawn to Base.
					if (args[0].equals("spawn")) {
						if (this.runningGame) {
							for (int i = 0; i < this.Games.length; i++) {
								if (this.Games[i].contains(sender.getName())) {
									if (this.Games[i].getTeamBlue().contains(sender.getName())) {
										if (this.Games[i].getMap().getFlag(args[1]) != null) {
											Flag flag = this.Games[i].getMap().getFlag(args[1]);
											// A flag that exists but is not fully held by the
											// player's team only produces a message; setSpawn is
											// not called in that branch.
											if ((flag.getTeam().equals(this.Games[i].getTeamBlue().getName()))
													&& (flag.getPer() == 100)) {
												this.Games[i].getTeamBlue().getPlayer(sender.getName())
														.setSpawn(args[1]);
												sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN
																+ " You'll spawn at " + ChatColor.WHITE + args[1] + "!");
											} else {
												sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
														+ " Not your Flag, you'll spawn at your Base!");
											}
										} else {
											this.Games[i].getTeamBlue().getPlayer(sender.getName()).setSpawn("Base");
											sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN
															+ " You'll spawn at your Base!");
										}
									} else {
										if (this.Games[i].getTeamRed().contains(sender.getName())) {
											if (this.Games[i].getMap().getFlag(args[1]) != null) {
												Flag flag = this.Games[i].getMap().getFlag(args[1]);
												if ((flag.getTeam().equals(this.Games[i].getTeamRed().getName())
														&& (flag.getPer() == 100))) {
													this.Games[i].getTeamRed().getPlayer(sender.getName())
															.setSpawn(args[1]);
													sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN
																	+ " You'll spawn at " + ChatColor.WHITE + args[1] + "!");
												} else {
													sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]"
															+ ChatColor.RED + " Not your Flag, you'll spawn at your Base!");
												}
											} else {
												this.Games[i].getTeamRed().getPlayer(sender.getName())
														.setSpawn("Base");
												sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN
																+ " You'll spawn at your Base!");
											}
										} else {
											sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
															+ " You are not playing! Type " + ChatColor.GREEN + "/c join");

											return true;
										}
									}
								}
							}
							// The loop does not stop after handling the player's game; a player
							// who is in no game gets no reply.
							return true;
						}
						sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
								+ " All games ended! Type /c start to start them.");

						return true;
					}
					// Toggles spectating of the game whose name is Game plus the argument, e.g. 1
					// selects Game1; team players of any game are refused.
					if (args[0].equals("spectate")) {
						if (this.runningGame) {
							int t = -1;
							for (int i = 0; i < this.Games.length; i++) {
								// A spectator passes this check, since isSpec is true, so only
								// team members are blocked.
								if (this.Games[i].contains(sender.getName()) && !this.Games[i].isSpec((Player) sender)) {
									sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
											+ " You can't spectate while playing!");

									return true;
								}
								if (this.Games[i].getName().equals("Game" + args[1])) {
									t = i;
								}
							}
							if (t != -1) {
								// Spectating the same game a second time removes the player from
								// its spectators.
								if (this.Games[t].isSpec((Player) sender)) {
									this.Games[t].removeSpec((Player) sender);
									sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN
													+ " You left the Spectatormode!");

									return true;
								}
								this.Games[t].addSpec((Player) sender);
								sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN
												+ " You joined the Spectatormode!");

								return true;
							}
							sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " Game not found!");

							return true;
						}
						sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED
								+ " All games ended! Type /c start to start them.");

						return true;
					}
				}
			}
			// Reached by unknown sub-commands, wrong argument counts, and console senders that use
			// player-only commands.
			sender.sendMessage(ChatColor.DARK_PURPLE + "O==[]::::::::::::::> " + ChatColor.GOLD + ChatColor.UNDERLINE + "Commands:"
					+ ChatColor.DARK_PURPLE + " <::::::::::::::[]==O");
			sender.sendMessage("");
			sender.sendMessage(ChatColor.GOLD + "/c start " + ChatColor.GRAY + ": Start all Games (OP only)");
			sender.sendMessage(ChatColor.GOLD + "/c join <GameNumber>" + ChatColor.GRAY
					+ ": Join the smaller Team in the Game <GameNumber> (GameNumber starting at 0)");
			sender.sendMessage(ChatColor.GOLD + "/c spectate <GameNumber>" + ChatColor.GRAY
					+ ": Spectate Game <GameNumber> (GameNumber starting at 0)");
			sender.sendMessage(ChatColor.GOLD + "/c list" + ChatColor.GRAY
					+ ": Shows all Matches / both Teams players");
			sender.sendMessage(ChatColor.GOLD + "/c leave " + ChatColor.GRAY + ": Leave the current Game");
			sender.sendMessage(ChatColor.GOLD + "/c stop " + ChatColor.GRAY + ": Stop all Games (OP only)");
			sender.sendMessage("");

			return true;
		}
		return false;
	}

    /**
     * Op-only; builds cnfg.Games games and starts the timer, unless games already run or
     * construction is active.
     */
    private boolean start(CommandSender p) {
        if (p.isOp()) {
            if (!this.runningGame) {
                if (!this.runningConstruction) {
                    // The array length comes straight from cnfg.Games; each game's name, Game plus
                    // its index, is also the prefix of its config keys used elsewhere.
                    this.Games = new Game[getConfig().getInt("cnfg.Games")];
                    for (int i = 0; i < this.Games.length; ++i) {
                        p.sendMessage((ChatColor.DARK_AQUA + "[Conquest]") + ChatColor.GRAY + "Game" + i
                                + " will be initialised!");
                        this.Games[i] = new Game(this.config, "Game" + i);
                        p.sendMessage((ChatColor.DARK_AQUA + "[Conquest]") + ChatColor.GRAY + "Game" + i
                                + " is now ready!");
                    }
                    // The Bukkit scheduler runs this task on the server thread, first after Ticks
                    // ticks and then every Ticks ticks.
                    this.Timer = getServer().getScheduler().runTaskTimer(this, new Runnable() {
                        @Override
                        public void run() {
                            Conquest.this.action();
                        }
                    }, this.Ticks, this.Ticks);

                    // runningGame is set only after the array is filled and the timer exists,
                    // since every handler relies on both once it is true.
                    this.runningGame = true;
                    sendAll(ChatColor.DARK_AQUA + "[Conquest] " + ChatColor.GOLD + this.Games.length
                            + " games are now runnig! Join with " + ChatColor.WHITE + " /c join <GameNumber>");
                    // Each online player runs c list as a command, so it passes through onCommand
                    // like a typed command and shows the new games.
                    for (Object onlineplayer : Bukkit.getServer().getOnlinePlayers().toArray()) {
                        if ((onlineplayer instanceof Player)) {
                            Player player = (Player) onlineplayer;
                            player.performCommand("c list");
                        }
                    }
                    return true;
                }
                p.sendMessage((ChatColor.DARK_AQUA + "[Conquest]") + ChatColor.RED + " Under Construction!");
            } else {
                p.sendMessage((ChatColor.DARK_AQUA + "[Conquest]") + ChatColor.RED + " Already started!");
            }
        } else {
            p.sendMessage((ChatColor.DARK_AQUA + "[Conquest]") + ChatColor.RED + " You must be op to do that!");
        }

        // Returns false on every refusal; the callers ignore the result.
        return false;
    }

    /**
     * Op-only; stops each game, drops the array, cancels the timer, and tells everyone.
     */
    private boolean stop(CommandSender p) {
        if (p.isOp()) {
            if (this.runningGame) {
                // Each game's stop runs before the array is discarded, while the games can still
                // be reached.
                for (int i = 0; i < this.Games.length; ++i) {
                    this.Games[i].stop();
                }
                this.Games = null;
                this.Timer.cancel();
                this.Timer = null;
                this.runningGame = false;
                sendAll((ChatColor.DARK_AQUA + "[Conquest]") + ChatColor.GOLD + " All games ended!");

                return true;
            }
            p.sendMessage((ChatColor.DARK_AQUA + "[Conquest]") + ChatColor.RED + "Not running!");
        } else {
            p.sendMessage((ChatColor.DARK_AQUA + "[Conquest]") + ChatColor.RED + " You must be op to do that!");
        }

        return false;
    }

    /**
     * The flag is cleared before the builder stops, so the handlers stop routing events to it.
     */
    private void stopConstruction() {
        if (this.runningConstruction) {
            this.runningConstruction = false;
            this.b.stop();
        }
    }

    /**
     * Sends the message to the console and to every online player.
     */
    private void sendAll(String msg) {
        Bukkit.getServer().getConsoleSender().sendMessage(msg);
        for (Object onlineplayer : Bukkit.getServer().getOnlinePlayers().toArray()) {
            if ((onlineplayer instanceof Player)) {
                Player player = (Player) onlineplayer;
                player.sendMessage(msg);
            }
        }
    }

    /**
     * With AutoJoin on, a joining player runs c join and goes through every check of the typed
     * command, so they land in game 0 when there is room.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerJoin(PlayerJoinEvent event) {
        if ((this.runningGame) && (this.config.getBoolean("cnfg.AutoJoin"))) {
            event.getPlayer().performCommand("c join");
        }
    }

    /**
     * Runs c leave for every quitting player; when no game runs, this only sends them the All
     * games ended message. A quitting builder also ends construction.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player p = event.getPlayer();
        p.performCommand("c leave");
        if ((this.runningConstruction) && (this.b.getPlayer().getName().equals(p.getName()))) {
            stopConstruction();
        }
    }

    /**
     * Forwards the drop to each game that contains the player; the builder cannot drop items.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void PlayerDrop(PlayerDropItemEvent event) {
        if (this.runningGame) {
            Player player = event.getPlayer();
            for (int i = 0; i < this.Games.length; ++i) {
                if (this.Games[i].contains(player.getName()))
                    this.Games[i].PlayerDrop(event);
            }
        }
        // Cancelled after the game handling, so the builder's drops are blocked even if a game
        // allowed them.
        if ((this.runningConstruction) && (this.b.getPlayer().getName().equals(event.getPlayer().getName()))) {
            event.setCancelled(true);
        }
    }

    /**
     * getWhoClicked is cast to Player for the game lookup; the builder's clicks go to MyBuilder.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void InventoryClickEvent(InventoryClickEvent event) {
        if (this.runningGame) {
            Player player = (Player) event.getWhoClicked();
            for (int i = 0; i < this.Games.length; ++i) {
                if (this.Games[i].contains(player.getName()))
                    this.Games[i].InventoryClickEvent(event);
            }
        }
        if ((this.runningConstruction) &&
                (this.b.getPlayer().getName().equals(event.getWhoClicked().getName())))
            this.b.InventoryClickEvent(event);
    }

    /**
     * Forwards block breaks to the player's game, and the builder's breaks to MyBuilder.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onBlockBreak(BlockBreakEvent event) {
        if (this.runningGame) {
            Player player = event.getPlayer();
            for (int i = 0; i < this.Games.length; ++i) {
                if (this.Games[i].contains(player.getName()))
                    this.Games[i].onBlockBreak(event);
            }
        }
        if ((this.runningConstruction) && (this.b.getPlayer().getName().equals(event.getPlayer().getName())))
            this.b.onBlockBreak(event);
    }

    /**
     * Forwards block placements to the player's game, and the builder's placements to MyBuilder.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onBlockPlace(BlockPlaceEvent event) {
        if (this.runningGame) {
            Player player = event.getPlayer();
            for (int i = 0; i < this.Games.length; ++i) {
                if (this.Games[i].contains(player.getName()))
                    this.Games[i].onBlockPlace(event);
            }
        }
        if ((this.runningConstruction) && (this.b.getPlayer().getName().equals(event.getPlayer().getName())))
            this.b.onBlockPlace(event);
    }

    /**
     * Games receive only right-click interactions, while the builder's interactions of every kind
     * go to MyBuilder.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerInteract(PlayerInteractEvent event) {
        if ((this.runningGame) && ((event.getAction() == Action.RIGHT_CLICK_BLOCK)
                || (event.getAction() == Action.RIGHT_CLICK_AIR))) {
            Player player = event.getPlayer();
            for (int i = 0; i < this.Games.length; ++i) {
                if (this.Games[i].contains(player.getName()))
                    this.Games[i].onPlayerInteract(event);
            }
        }
        if ((this.runningConstruction) &&
                (this.b.getPlayer().getName().equals(event.getPlayer().getName())))
            this.b.onPlayerInteract(event);
    }

    /**
     * Forwards the event once for the victim's game and again for the attacker's game, where the
     * attacker is a player or the player who shot an arrow.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void dmg(EntityDamageByEntityEvent event) {
        if (this.runningGame) {
            Entity e = event.getEntity();
            int i;
            if ((e instanceof Player)) {
                Player player = (Player) e;
                for (i = 0; i < this.Games.length; ++i) {
                    if (this.Games[i].contains(player.getName()))
                        this.Games[i].dmg(event);
                }
            }
            // When victim and attacker are in the same game, that game's dmg receives this event
            // twice, once per role.
            if ((event.getDamager() instanceof Player)) {
                Player player = (Player) event.getDamager();
                for (i = 0; i < this.Games.length; ++i) {
                    if (this.Games[i].contains(player.getName()))
                        this.Games[i].dmg(event);
                }
            } else if ((event.getDamager() instanceof Arrow)) {
                Arrow arrow = (Arrow) event.getDamager();
                if ((arrow.getShooter() instanceof Player)) {
                    Player player = (Player) arrow.getShooter();
                    for (i = 0; i < this.Games.length; ++i) {
                        if (this.Games[i].contains(player.getName()))
                            this.Games[i].dmg(event);
                    }
                }
            }
        }
        // Damage to the builder is cancelled for as long as construction runs.
        if ((this.runningConstruction) && ((event.getEntity() instanceof Player)) &&
                (this.b.getPlayer().getName().equals(((Player) event.getEntity()).getName()))) {
            event.setCancelled(true);
        }
    }

    /**
     * A second join handler: when showWelcome is on, it sends the configured welcome line and the
     * player commands, whether or not games run.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void welcome(PlayerJoinEvent event) {
        if (getConfig().getBoolean("cnfg.showWelcome")) {
            Player p = event.getPlayer();
            p.sendMessage(ChatColor.DARK_PURPLE + "O==[]::::::::::::::> " + ChatColor.GOLD
                    + ChatColor.UNDERLINE + getConfig().getString("cnfg.WelcomeMsg") + ChatColor.DARK_PURPLE + " <::::::::::::::[]==O");
            p.sendMessage("");
            p.sendMessage(ChatColor.GOLD + "/c list" + ChatColor.GRAY + ": Shows all Matches / both Teams players");
            p.sendMessage(ChatColor.GOLD + "/c join <GameNumber>" + ChatColor.GRAY + ": Join the smaller Team in the Game <GameNumber> (GameNumber starting at 0)");
            p.sendMessage(ChatColor.GOLD + "/c spectate <GameNumber>" + ChatColor.GRAY + ": Spectate Game <GameNumber> (GameNumber starting at 0)");
            p.sendMessage(ChatColor.GOLD + "/c leave " + ChatColor.GRAY + ": Leave the current Game");
            p.sendMessage("");
        }
    }

    /**
     * Forwards the death to the player's game; a builder who dies keeps their inventory.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerDie(PlayerDeathEvent event) {
        if (this.runningGame) {
            Player player = event.getEntity().getPlayer();
            for (int i = 0; i < this.Games.length; ++i) {
                if (this.Games[i].contains(player.getName()))
                    this.Games[i].onPlayerDie(event);
            }
        }
        if ((this.runningConstruction) &&
                (this.b.getPlayer().getName().equals(event.getEntity().getPlayer().getName())))
            event.setKeepInventory(true);
    }

    /**
     * Forwards the respawn to each game that contains the player; construction has no respawn
     * handling.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void spawn(PlayerRespawnEvent event) {
        if (this.runningGame) {
            Player player = event.getPlayer();
            for (int i = 0; i < this.Games.length; ++i)
                if (this.Games[i].contains(player.getName()))
                    this.Games[i].spawn(event);
        }
    }

    /**
     * Forwards pickups to the player's game; the builder cannot pick items up.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void pickup(PlayerPickupItemEvent event) {
        if (this.runningGame) {
            Player player = event.getPlayer();
            for (int i = 0; i < this.Games.length; ++i)
                if (this.Games[i].contains(player.getName()))
                    this.Games[i].pickup(event);
        }
        if ((this.runningConstruction) && (this.b.getPlayer().getName().equals(event.getPlayer().getName())))
            event.setCancelled(true);
    }
}
