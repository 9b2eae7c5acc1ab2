/*
 * Covers the lobby side of a game: joining into the smaller team, the player cap, AutoJoin, and
 * leaving or quitting with everything given back. It also covers list output, the saved inventory
 * view, map voting and the spectator toggle. SECOND_MAP adds a map to Game0 so a vote has a real
 * choice.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import server.StandInPlayer;

class LobbyTest extends ServerFixture {
	/**
	 * Appended under Game0, this raises Maps to 2 and defines Hills at x 200 with one flag. Its
	 * lobby at 200 80 0 is where players go if Hills wins.
	 */
	static final String SECOND_MAP = "  Maps: 2\n  Map2:\n    Name: Hills\n    SpawnRed: world#200#65#-40\n"
			+ "    SpawnBlue: world#200#65#40\n    SpawnLobby: world#200#80#0\n    Flags: 1\n    Flag1: world#200#65#0\n";

	@Test
	void joinFillsTheSmallerTeamAndSavesTheInventory() throws Exception {
		// With maxPlayer 2, the third player, Carl, is turned away.
		enable("Game0:", "  maxPlayer: 2");
		StandInPlayer alice = op("Alice");
		// Before any c start, join only tells the player the games are off.
		alice.performCommand("c join");
		assertSaid(alice, "All games ended! Type /c start to start them.");
		alice.performCommand("c start");

		// Joining stores the inventory, so the stone is gone. Joining also hands out the Vote Map
		// item, moves the player to 0 65 0 and sets adventure mode.
		alice.getInventory().setItem(3, new ItemStack(Material.STONE, 5));
		alice.performCommand("c join");
		assertSaid(alice, "You succesfully joined Team Blue!");
		assertNull(alice.getInventory().getItem(3));
		assertEquals(Material.EMPTY_MAP, alice.getInventory().getItem(0).getType());
		assertEquals("Vote Map", name(alice.getInventory().getItem(0)));
		assertEquals("world 0.0 65.0 0.0", alice.getLocation().toString());
		assertEquals(GameMode.ADVENTURE, alice.getGameMode());
		alice.performCommand("c join 0");
		assertSaid(alice, "You are already in Game0!");

		// Game numbers start at 0, so game 1 doesn't exist. Blue has Alice and Red has none, so
		// Bob goes to Red; with both empty, Alice got Blue.
		StandInPlayer bob = join("Bob");
		bob.performCommand("c join 1");
		assertSaid(bob, "Game not found!");
		bob.performCommand("c join 0");
		assertSaid(bob, "You succesfully joined Team Red!");
		StandInPlayer carl = join("Carl");
		carl.performCommand("c join");
		assertSaid(carl, "Game is full!");
	}

	@Test
	void autoJoinPutsPlayersInAGameAtLogin() throws Exception {
		// AutoJoin only works with the games running, so AutoStartGames is also set.
		enable("cnfg:", "  AutoStartGames: true", "  AutoJoin: true");
		assertSaid(join("Alice"), "You succesfully joined Team Blue!");
		assertEquals(1, plugin.getGame(0).getPlayerCount());
	}

	@Test
	void leaveGivesEverythingBack() throws Exception {
		enable();
		StandInPlayer alice = op("Alice");
		alice.performCommand("c start");
		alice.getInventory().setItem(3, new ItemStack(Material.STONE, 5));
		// Joining zeroes the level; leaving restores level 7, the stone and survival mode. It also
		// moves Alice to 0 65 0 from wherever she stood, and empties slot 0.
		alice.setLevel(7);
		alice.performCommand("c join");
		assertEquals(0, alice.getLevel());
		alice.teleport(new Location(server.getWorld(), 50, 70, 50));
		alice.performCommand("c leave");
		assertSaid(alice, "You succesfully left Team Blue!");
		assertEquals(7, alice.getLevel());
		assertEquals(Material.STONE, alice.getInventory().getItem(3).getType());
		assertNull(alice.getInventory().getItem(0));
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
		assertEquals("world 0.0 65.0 0.0", alice.getLocation().toString());
		assertEquals(0, plugin.getGame(0).getPlayerCount());

		// Leaving spectator mode uses the same message, with Spectatormode as the team name.
		alice.performCommand("c spectate 0");
		alice.performCommand("c leave");
		assertSaid(alice, "You succesfully left Team Spectatormode!");

		StandInPlayer bob = join("Bob");
		bob.performCommand("c join");
		// Quitting counts as leaving, so the player count drops back to 0.
		server.quit(bob);
		assertSaid(bob, "You succesfully left Team Blue!");
		assertEquals(0, plugin.getGame(0).getPlayerCount());
	}

	@Test
	void listShowsTheTeamsOrTheGames() throws Exception {
		enable(ROUND);
		StandInPlayer alice = op("Alice");
		alice.performCommand("c start");
		// Before the round, list shows the countdown and the cap; after joining it shows the team
		// table with kills and deaths.
		assertSaid(alice, "Game0: start(1s) Players:0/100");
		alice.performCommand("c join");
		alice.performCommand("c list");
		assertSaid(alice, "TEAM Blue (1)");
		assertSaid(alice, "Player | Kills | Deaths");
		assertSaid(alice, "Alice | 0 | 0");

		join("Bob").performCommand("c join");
		server.tick(40);
		StandInPlayer carl = join("Carl");
		carl.performCommand("c list");
		// The elapsed time isn't pinned, so only the text around it is checked.
		assertSaid(carl, "Game0: running(0:0");
		assertSaid(carl, ") Players:2/100 Map:Valley");
	}

	@Test
	void invShowsTheSavedInventoryToPlayersOnly() throws Exception {
		enable();
		StandInPlayer alice = op("Alice");
		alice.performCommand("c start");
		alice.getInventory().setItem(3, new ItemStack(Material.STONE, 5));
		alice.performCommand("c join");
		// The saved inventory opens for a player in a game; Bob, in none, is refused.
		alice.performCommand("c inv");
		assertEquals("SavedInventory", alice.getOpenInventory().getTitle());
		assertEquals(Material.STONE, alice.getOpenInventory().getItem(3).getType());

		StandInPlayer bob = join("Bob");
		bob.performCommand("c inv");
		assertSaid(bob, "You are not playing!");
	}

	@Test
	void votesAreCountedAndTheMostVotedMapIsPlayed() throws Exception {
		enable(ROUND + SECOND_MAP);
		StandInPlayer alice = op("Alice");
		alice.performCommand("c start");
		alice.performCommand("c join");
		// Maps are numbered from 1 with their vote counts. Vote 0 is unknown, and a second vote is
		// refused.
		alice.performCommand("c vote");
		assertSaid(alice, "Map1: Valley[0]");
		assertSaid(alice, "Map2: Hills[0]");
		alice.performCommand("c vote 0");
		assertSaid(alice, "Map not found!");
		alice.performCommand("c vote 2");
		assertSaid(alice, "You votet for Map2: Hills!");
		assertSaid(alice, "Map2: Hills[1]");
		alice.performCommand("c vote 1");
		assertSaid(alice, "You have already voted!");

		StandInPlayer carl = join("Carl");
		// A spectator is not a player, so Carl may not vote.
		carl.performCommand("c spectate 0");
		carl.performCommand("c vote 1");
		assertSaid(carl, "You have to join first!");

		StandInPlayer bob = join("Bob");
		bob.performCommand("c join");
		// The Vote Map item opens a menu where slot 1 votes for Map2. The click is cancelled so
		// the item stays put, and Hills goes to 2 votes.
		server.rightClick(bob, 0);
		assertEquals("Vote a Map", bob.getOpenInventory().getTitle());
		assertEquals("Vote Map2: Hills", name(bob.getOpenInventory().getItem(1)));
		assertTrue(server.click(bob, 1).isCancelled());
		assertSaid(bob, "Map2: Hills[2]");

		// After 40 ticks voting ends with Hills ahead 2 to 0. Players move to its lobby, 200 80 0,
		// which stands on an emerald block.
		server.tick(40);
		assertSaid(alice, "Voting ended, Map2 (Hills) won!");
		assertEquals("Hills", plugin.getGame(0).getMapName());
		assertEquals("world 200.0 80.0 0.0", alice.getLocation().toString());
		assertEquals(Material.EMERALD_BLOCK, new Location(server.getWorld(), 200, 79, 0).getBlock().getType());
	}

	@Test
	void spectateTogglesTheSpectatorMode() throws Exception {
		enable(ROUND);
		StandInPlayer alice = op("Alice");
		alice.performCommand("c start");
		// Spectating toggles between creative and survival, but is refused to anyone playing. Once
		// the round runs, it places the spectator at Blue's spawn on Valley, centred on the block
		// at 100.5 65 40.5.
		alice.performCommand("c spectate 3");
		assertSaid(alice, "Game not found!");
		alice.performCommand("c spectate 0");
		assertSaid(alice, "You joined the Spectatormode!");
		assertEquals(GameMode.CREATIVE, alice.getGameMode());
		alice.performCommand("c spectate 0");
		assertSaid(alice, "You left the Spectatormode!");
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());

		StandInPlayer bob = join("Bob");
		bob.performCommand("c join");
		bob.performCommand("c spectate 0");
		assertSaid(bob, "You can't spectate while playing!");
		join("Carl").performCommand("c join");
		server.tick(40);
		alice.performCommand("c spectate 0");
		assertEquals("world 100.5 65.0 40.5", alice.getLocation().toString());
	}
}
