/*
 * Tests the game rules directly on objects built from Game0's config, without playing a round.
 * These rules are: flag capture percentages, the vote tally, the lobby box, the clock format, the
 * ticket floor, and the edges of the flag and spawn zones. Each test gets a fresh Game and its
 * Map1 from createGame.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.StandInPlayer;

// The rules a round rests on, on Game0 of the default config (Map1: FlagA at 80 65 0, Blue's spawn at 100 65 40).
class RulesTest extends ServerFixture {
	Game game;
	MyMap map;

	@BeforeEach
	void createGame() throws Exception {
		// Maps: 3 gives the vote test three map numbers to vote for.
		enable(ROUND + "  Maps: 3\n");
		game = new Game(plugin.getConfig(), "Game0");
		map = new MyMap(1, plugin.getConfig(), game);
	}

	int titles(String text) {
		// Counts blue titles sent to Alice, so a test must put Alice on Blue for any to reach her.
		return Collections.frequency(server.getPrintedCommands(), "title Alice title {text:'" + text + "',color:blue}");
	}

	@Test
	void aFlagIsTakenPushedBackAndCappedAt100() {
		game.getTeamBlue().addPlayer(join("Alice"));
		Flag flag = map.getFlag(1);
		assertEquals("none", flag.getTeam());
		flag.addPercent(30.0, "Blue");
		assertEquals("Blue", flag.getTeam());
		assertEquals(30, flag.getPer());
		flag.addPercent(80.0, "Blue");
		assertEquals(100, flag.getPer());
		flag.addPercent(5.0, "Blue");
		assertEquals(1, titles("Blue captured FlagA!"));
		assertEquals(1, server.getWorld().getEntities().size());

		// Red pushes the flag down: 100 - 40 - 40 = 20, still Blue, with one lost title. 50 more
		// goes below zero by 30, so the flag turns Red at 30.
		flag.addPercent(40.0, "Red");
		flag.addPercent(40.0, "Red");
		assertEquals("Blue", flag.getTeam());
		assertEquals(20, flag.getPer());
		assertEquals(1, titles("Blue lost FlagA!"));
		flag.addPercent(50.0, "Red");
		assertEquals("Red", flag.getTeam());
		assertEquals(30, flag.getPer());
	}

	@Test
	void theMostVotedMapWinsTheFirstOnATie() {
		// With no votes, map 1 wins. With maps 3 and 2 at one vote each, the lower number 2 wins
		// the tie. Carl's vote then makes 3 win by two to one.
		Voteing vote = new Voteing(game);
		assertEquals(1, vote.endVoting());
		vote.vote(join("Alice"), 3);
		vote.vote(join("Bob"), 2);
		assertTrue(vote.voted(server.getPlayer("Bob")));
		assertFalse(vote.voted(join("Carl")));
		assertEquals(2, vote.endVoting());
		vote.vote(server.getPlayer("Carl"), 3);
		assertEquals(3, vote.endVoting());
	}

	@Test
	void theLobbyBoxStandsAroundTheGameLobby() {
		// The box around the lobby at 0 65 0 has an emerald floor at 64 and roof at 70, with glass
		// walls such as at 5 67 -3.
		game.buildLobby();
		assertEquals(Material.EMERALD_BLOCK, new Location(server.getWorld(), 0, 64, 0).getBlock().getType());
		assertEquals(Material.EMERALD_BLOCK, new Location(server.getWorld(), 0, 70, 0).getBlock().getType());
		assertEquals(Material.GLASS, new Location(server.getWorld(), 5, 67, -3).getBlock().getType());
	}

	@Test
	void theClockCountsMinutesAndHours() {
		// 61 seconds read 1:01. 3600 + 540 + 5 = 4145 seconds add an hour field: 1:09:05.
		MyTimerV clock = new MyTimerV();
		assertEquals("0:00", clock.toString());
		for (int i = 0; i < 61; i++)
			clock.add();
		assertEquals("1:01", clock.toString());
		for (int i = 61; i < 3600 + 9 * 60 + 5; i++)
			clock.add();
		assertEquals("1:09:05", clock.toString());
	}

	@Test
	void ticketsStopAtZero() {
		Team red = game.getTeamRed();
		// From 1000, removing 999.5 leaves half a ticket, which reads 0. A further ticket doesn't
		// take the count below 0.
		red.removeTickets(999.5);
		assertEquals(0, red.getTickets());
		red.removeTickets(1.0);
		assertEquals(0, red.getTickets());
	}

	@Test
	void theFlagAndSpawnBoxesReachFiveAcrossAndFromTwoBelowToSevenAbove() {
		StandInPlayer alice = join("Alice");
		// FlagA stands at 80 65 0, so its zone is x and z within 5 and y from 63 to 72. 86, 62, 73
		// and z -6 each fall outside.
		int[][] onFlag = { { 85, 72, 5 }, { 75, 63, -5 } };
		int[][] offFlag = { { 86, 65, 0 }, { 80, 62, 0 }, { 80, 73, 0 }, { 80, 65, -6 } };
		for (int[] at : onFlag) {
			alice.teleport(new Location(server.getWorld(), at[0], at[1], at[2]));
			assertTrue(map.getFlag(1).onFlag(alice));
		}
		for (int[] at : offFlag) {
			alice.teleport(new Location(server.getWorld(), at[0], at[1], at[2]));
			assertFalse(map.getFlag(1).onFlag(alice));
		}
		// Blue's spawn at 100 65 40 takes 105 71 45 and y 62, but not y 72 or 61.
		alice.teleport(new Location(server.getWorld(), 105, 71, 45));
		assertTrue(map.getSpawnBlue().onSpawn(alice));
		alice.teleport(new Location(server.getWorld(), 100, 72, 40));
		assertFalse(map.getSpawnBlue().onSpawn(alice));
		alice.teleport(new Location(server.getWorld(), 100, 62, 40));
		assertTrue(map.getSpawnBlue().onSpawn(alice));
		alice.teleport(new Location(server.getWorld(), 100, 61, 40));
		assertFalse(map.getSpawnBlue().onSpawn(alice));
	}
}
