/*
 * Plays rounds from the lobby countdown to the winner. It checks the sidebar, the map blocks built
 * when voting ends, the respawn wait, flag capture with its firework and titles, and the win once
 * a team's tickets run out. It also checks that an empty game stops, that a death costs a ticket
 * and who may hurt whom. block, sidebar and hit are helpers the tests share.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;

import server.StandInMeta;
import server.StandInPlayer;
import server.StandInServer;

class RoundTest extends ServerFixture {
	/**
	 * Looks up the material at a point of the fixture's world.
	 */
	Material block(int x, int y, int z) {
		return new Location(server.getWorld(), x, y, z).getBlock().getType();
	}

	static Map<String, Integer> sidebar(StandInPlayer player) {
		// Keys are the entries with formatting stripped, so tests look lines up by their visible
		// text. A TreeMap keeps them sorted for stable output.
		Map<String, Integer> scores = new TreeMap<String, Integer>();
		player.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getScores()
				.forEach((entry, score) -> scores.put(StandInServer.plain(entry), score));
		return scores;
	}

	@Test
	void aRoundRunsFromTheCountdownToTheWinner() throws Exception {
		// With 3 tickets, 1 lost per flag and 50 percent per person, Alice alone takes FlagA in
		// two steps. Red's three tickets then drain inside the 60 ticks below.
		enable(ROUND + "  tickets: 3\n  ticketsLosePerFlag: 1\n  percentPerPerson: 50\n");
		StandInPlayer alice = op("Alice");
		StandInPlayer bob = join("Bob");
		alice.performCommand("c start");
		alice.getInventory().setItem(3, new ItemStack(Material.STONE, 5));
		alice.performCommand("c join");
		bob.performCommand("c join");
		server.tick(5);
		// In the lobby the sidebar has three lines; the countdown shows as Start: 1 and also as
		// the player level.
		assertEquals("Lobby", StandInServer.plain(alice.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getDisplayName()));
		assertEquals(3, sidebar(alice).size());
		assertEquals(2, (int) sidebar(alice).get("Team: Blue"));
		assertEquals(1, (int) sidebar(alice).get("Players 2/2"));
		assertEquals(0, (int) sidebar(alice).get("Start: 1"));
		assertEquals(1, alice.getLevel());

		// Twenty ticks later voting ends on the only map and the map is built. This includes the
		// clay base of FlagA, a fence column from 65 to 70 at x 120, lapis under Blue's spawn,
		// redstone under Red's, and emerald under the map lobby at 100 80 0.
		server.tick(20);
		assertSaid(alice, "Voting ended, Map1 (Valley) won!");
		assertSaid(bob, "New game started!");
		assertTrue(server.getPrintedCommands().contains("title Alice title {text:'Game started!',color:green}"));
		assertEquals(Material.CLAY, block(80, 64, 0));
		for (int y = 65; y <= 70; y++)
			assertEquals(Material.FENCE, block(120, y, 0));
		assertEquals(Material.LAPIS_BLOCK, block(100, 64, 40));
		assertEquals(Material.REDSTONE_BLOCK, block(100, 64, -40));
		assertEquals(Material.EMERALD_BLOCK, block(100, 79, 0));
		assertEquals("world 100.0 80.0 0.0", alice.getLocation().toString());
		assertEquals("Set Kit", name(alice.getInventory().getItem(0)));
		assertEquals("Set Spawn", name(alice.getInventory().getItem(1)));

		// Forty ticks in the map lobby pass before players go to their team spawn with their kit.
		server.tick(40);
		assertEquals("world 100.5 65.0 40.5", alice.getLocation().toString());
		assertEquals(Material.IRON_CHESTPLATE, alice.getInventory().getChestplate().getType());

		alice.teleport(new Location(server.getWorld(), 82, 65, 3));
		// After the first step, FlagA is at 50: its column is lapis up to 67 with the fence still
		// at 70. After the second step, 100, the column is full, a blue firework spawns and
		// everyone gets the capture title.
		server.tick(20);
		assertEquals(Material.LAPIS_BLOCK, block(80, 64, 0));
		assertEquals(Material.LAPIS_BLOCK, block(80, 67, 0));
		assertEquals(Material.FENCE, block(80, 70, 0));
		assertTrue(server.getWorld().getEntities().isEmpty());
		server.tick(20);
		assertEquals(Material.LAPIS_BLOCK, block(80, 70, 0));
		Firework firework = (Firework) server.getWorld().getEntities().get(0);
		assertEquals(Color.BLUE, ((StandInMeta.Firework) firework.getFireworkMeta()).getEffects().get(0).getColors().get(0));
		assertTrue(server.getPrintedCommands().contains("title Bob title {text:'Blue captured FlagA!',color:blue}"));
		server.tick(5);
		// During the round, sidebar scores run from 12 for the clock down to 0 for the player's
		// position. Blue still has its 3 tickets while Red's are falling.
		Map<String, Integer> scores = sidebar(alice);
		assertEquals(3, (int) scores.get("Blue P:1"));
		assertTrue(scores.get("Red P:1") < 3);
		assertEquals(12, (int) scores.get("Time:0:04"));
		assertEquals(11, (int) scores.get("FlagA 100%"));
		assertEquals(10, (int) scores.get("FlagB 0%"));
		assertEquals(2, (int) scores.get("Kills: 0"));
		assertEquals(1, (int) scores.get("Deaths: 0"));
		assertEquals(0, (int) scores.get("You're at: A"));

		server.tick(60);
		// The win sends players to 0 65 0 with their inventories back. The game resets, so Red
		// reads 3 tickets again and list shows the lobby state.
		assertSaid(alice, "Game ended! Team BLUE won!");
		assertSaid(bob, "Time: 0:0");
		assertTrue(server.getPrintedCommands().contains("title Bob title {text:'Team BLUE won!',color:blue}"));
		assertEquals("world 0.0 65.0 0.0", alice.getLocation().toString());
		assertEquals(Material.STONE, alice.getInventory().getItem(3).getType());
		assertFalse(plugin.getGame(0).isRunning());
		assertEquals(3, plugin.getGame(0).getTeamRedTickets());
		alice.performCommand("c list");
		assertSaid(alice, "Game0: start(1s) Players:0/100");
	}

	@Test
	void anEmptyRunningGameStops() throws Exception {
		enable(ROUND);
		for (StandInPlayer player : playRound(40))
			player.performCommand("c leave");
		// Leaving does not stop the game at once; the next update, within 5 ticks, finds it empty.
		assertTrue(plugin.getGame(0).isRunning());
		server.tick(5);
		assertFalse(plugin.getGame(0).isRunning());
	}

	@Test
	void aDeathCostsATicketAndTheRespawnWaitsInTheLobby() throws Exception {
		enable(ROUND);
		StandInPlayer carl = op("Carl");
		carl.performCommand("c start");
		carl.performCommand("c join");
		carl.teleport(new Location(server.getWorld(), 50, 70, 50));
		// Before the round starts, a death sends Carl to the lobby point 0 65 0. He then leaves so
		// playRound gets its own two players.
		server.die(carl, null);
		assertEquals("world 0.0 65.0 0.0", carl.getLocation().toString());
		carl.performCommand("c leave");

		StandInPlayer[] players = playRound(100);
		StandInPlayer alice = players[0];
		StandInPlayer bob = players[1];
		// A death drops nothing and takes one ticket from the victim's team: 1000 - 1 = 999. It
		// adds a kill and a death to the list.
		assertTrue(server.die(bob, alice).getDrops().isEmpty());
		assertEquals(999, plugin.getGame(0).getTeamRedTickets());
		alice.performCommand("c list");
		assertSaid(alice, "Alice | 1 | 0");
		assertSaid(alice, "Bob | 0 | 1");
		// The dead player waits at the map lobby with the kit and spawn menus. Forty ticks later
		// they spawn at Red's base, centred at 100.5 65 -39.5, with the kit's sword.
		assertEquals("world 100.0 80.0 0.0", bob.getLocation().toString());
		assertEquals("Set Kit", name(bob.getInventory().getItem(0)));
		assertEquals("Set Spawn", name(bob.getInventory().getItem(1)));
		server.tick(40);
		assertEquals("world 100.5 65.0 -39.5", bob.getLocation().toString());
		assertEquals(Material.IRON_SWORD, bob.getInventory().getItem(0).getType());
	}

	EntityDamageByEntityEvent hit(StandInPlayer attacker, StandInPlayer victim, boolean byArrow) {
		// The arrow returns the attacker, so each damage rule is checked both for direct hits and
		// for arrows traced back to the player who fired.
		Entity damager = byArrow ? (Arrow) () -> attacker : attacker;
		return new EntityDamageByEntityEvent(damager, victim);
	}

	@Test
	void playersAndSpectatorsAreProtected() throws Exception {
		enable();
		StandInPlayer alice = op("Alice");
		StandInPlayer bob = join("Bob");
		StandInPlayer carl = join("Carl");
		StandInPlayer dave = join("Dave");
		alice.performCommand("c start");
		alice.performCommand("c join");
		bob.performCommand("c join");
		carl.performCommand("c spectate 0");
		ItemStack stone = new ItemStack(Material.STONE, 1);

		assertTrue(cancelled(new PlayerDropItemEvent(alice)));
		assertSaid(alice, "You are not allowed to drop something!");
		assertTrue(cancelled(new PlayerPickupItemEvent(alice)));
		assertTrue(cancelled(new BlockBreakEvent(alice)));
		assertSaid(alice, "You are not allowed to break a block!");
		assertTrue(cancelled(new BlockPlaceEvent(stone, alice)));
		assertSaid(alice, "You are not allowed to place a block!");
		// a kit's chestplate, as worn: of a menu item's type, with no name
		alice.getInventory().setItem(5, new ItemStack(Material.IRON_CHESTPLATE, 1));
		// The click on a kit item of this kind is cancelled and explained.
		assertTrue(server.click(alice, 5).isCancelled());
		assertSaid(alice, "You are not allowed to change your Inventory!");
		// A spectator can't touch items or blocks, or click in the inventory. Dave, in no game,
		// can still drop and break.
		for (Event event : new Event[] { new PlayerDropItemEvent(carl), new PlayerPickupItemEvent(carl),
				new BlockBreakEvent(carl), new BlockPlaceEvent(stone, carl) })
			assertTrue(cancelled(event));
		assertTrue(server.click(carl, 0).isCancelled());
		assertFalse(cancelled(new PlayerDropItemEvent(dave)));
		assertFalse(cancelled(new BlockBreakEvent(dave)));

		// Players in the game may hurt each other, but neither side can hurt across the line
		// between players and outsiders. No damage to or from a spectator goes through either.
		for (boolean byArrow : new boolean[] { false, true }) {
			assertFalse(cancelled(hit(alice, bob, byArrow)));
			assertTrue(cancelled(hit(dave, alice, byArrow)));
			assertSaid(dave, "You are not allowed to damage this Player, he is playing!");
			assertTrue(cancelled(hit(alice, dave, byArrow)));
			assertSaid(alice, "You are not allowed to damage this Player, he is NOT playing!");
		}
		assertTrue(cancelled(hit(carl, dave, false)));
		assertTrue(cancelled(hit(dave, carl, false)));
		assertTrue(cancelled(hit(carl, alice, false)));
	}
}
