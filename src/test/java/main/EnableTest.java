/*
 * Covers plugin start-up and the top-level commands. These are: writing the default config, who
 * may start and stop the games, mapping UpdateRate to a tick step, AutoStartGames, restoring
 * players on stop, saveconfig, and loading a MyConfiguration file. They also cover the welcome
 * text, the help list, and the MyGame view returned by getGame. Each test enables the plugin again
 * with its own config lines.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import server.StandInPlayer;

class EnableTest extends ServerFixture {
	@Test
	void enableWritesTheDefaultsAndAnOpStartsTheGames() throws Exception {
		enable();
		try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml");
				InputStream written = new FileInputStream(configFile())) {
			// The two files are compared as parsed YAML trees, so formatting and key order don't
			// matter. The cast selects the assertEquals(Object, Object) overload for the generic
			// load result.
			assertEquals(new Yaml().load(defaults), (Object) new Yaml().load(written));
		}

		StandInPlayer bob = join("Bob");
		bob.performCommand("c start");
		assertSaid(bob, "You must be op to do that!");

		StandInPlayer alice = op("Alice");
		alice.performCommand("c start");
		// The default config holds one game, Game0.
		assertSaid(alice, "Game0 will be initialised!");
		assertSaid(alice, "Game0 is now ready!");
		// Bob is not op but still gets the broadcast, so the start announcement goes to every
		// online player.
		assertSaid(bob, "1 games are now runnig!");
		assertSaid(bob, "List of Games:");
		// A second start while the games run is refused.
		alice.performCommand("c start");
		assertSaid(alice, "Already started!");
	}

	@Test
	void theConsoleStartsTheGamesButNotDuringBuildMode() throws Exception {
		enable();
		op("Alice").performCommand("c build");
		// Console replies carry the [Conquest] prefix, so these checks match the exact console
		// lines. While Alice builds, the console is told the server is under construction.
		server.dispatchCommand(server.getConsoleSender(), "c start");
		assertTrue(server.getConsoleMessages().contains("[Conquest] Under Construction!"));
		server.getPlayer("Alice").performCommand("c stopbuild");
		server.dispatchCommand(server.getConsoleSender(), "c start");
		assertTrue(server.getConsoleMessages().contains("[Conquest]Game0 is now ready!"));
	}

	@Test
	void updateRatePicksTheTickStepAndAutoStartStartsTheGames() throws Exception {
		// Each pair is an UpdateRate name and the tick step that c info reports for it. The plugin
		// is disabled after each check so the next enable starts fresh.
		String[][] rates = { { "extraslow", "20" }, { "slow", "10" }, { "fast", "1" }, { "normal", "5" } };
		for (String[] rate : rates) {
			enable("cnfg:", "  UpdateRate: " + rate[0]);
			StandInPlayer alice = join("Alice");
			alice.performCommand("c info");
			assertSaid(alice, "Status: stoped");
			assertSaid(alice, "Ticks: " + rate[0] + " (" + rate[1] + ")");
			server.disablePlugin();
		}

		// With AutoStartGames, the games run without any c start; info reports started and one
		// game.
		enable("cnfg:", "  AutoStartGames: true");
		StandInPlayer alice = join("Alice");
		alice.performCommand("c info");
		assertSaid(alice, "Status: started");
		assertSaid(alice, "Games: 1");
		alice.performCommand("c join");
		// Disabling the plugin ends the game Alice joined and returns her to survival mode.
		server.disablePlugin();
		assertSaid(alice, "All games ended!");
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
		plugin = null;
	}

	@Test
	void stopResetsEveryPlayer() throws Exception {
		enable();
		StandInPlayer alice = op("Alice");
		// Stop before any start replies Not running!.
		alice.performCommand("c stop");
		assertSaid(alice, "Not running!");
		alice.performCommand("c start");
		// The stone and the 0.5 exp are set before joining. After stop, both are restored, along
		// with survival mode and the location 0 65 0.
		alice.getInventory().setItem(3, new ItemStack(Material.STONE, 5));
		alice.setExp(0.5f);
		alice.performCommand("c join");
		assertNull(alice.getInventory().getItem(3));

		join("Bob").performCommand("c stop");
		assertSaid(server.getPlayer("Bob"), "You must be op to do that!");
		alice.performCommand("c stop");
		assertSaid(alice, "All games ended!");
		assertEquals(Material.STONE, alice.getInventory().getItem(3).getType());
		assertEquals(0.5f, alice.getExp());
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
		assertEquals("world 0.0 65.0 0.0", alice.getLocation().toString());
	}

	@Test
	void saveConfigWritesWhatIsInMemory() throws Exception {
		enable();
		// The change exists only in memory until an op saves. Bob's saveconfig is refused and
		// writes nothing.
		plugin.getConfig().set("cnfg.WelcomeMsg", "Hello there");
		join("Bob").performCommand("c saveconfig");
		assertFalse(configText().contains("Hello there"));
		op("Alice").performCommand("c saveconfig");
		assertTrue(configText().contains("WelcomeMsg: Hello there"));
	}

	// MyConfiguration keeps its file under plugins/Conquest of the folder the server runs in
	@Test
	void aConfigurationFileOnDiskIsLoaded() throws Exception {
		// A relative path, so it resolves inside the folder the tests run in. The finally block
		// removes the file so no other test sees it.
		File file = new File("plugins/Conquest/EnableTest.yml");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "Game0:\n  tickets: 500\n".getBytes(StandardCharsets.UTF_8));
		try {
			// The YamlConfiguration passed in is empty, so the 500 can only come from the file on
			// disk.
			assertEquals(500, new MyConfiguration("EnableTest", new YamlConfiguration()).getInteger("Game0.tickets"));
		} finally {
			file.delete();
		}
	}

	@Test
	void loginShowsTheWelcomeUnlessSwitchedOff() throws Exception {
		enable();
		StandInPlayer alice = join("Alice");
		assertSaid(alice, "Welcome to Conquest!");
		assertSaid(alice, "/c join <GameNumber>: Join the smaller Team");
		server.disablePlugin();

		// With showWelcome off, Bob gets no message at all at login.
		enable("cnfg:", "  showWelcome: false");
		assertTrue(join("Bob").getMessages().isEmpty());
	}

	@Test
	void unknownOrNoArgumentsShowTheCommands() throws Exception {
		enable();
		StandInPlayer alice = join("Alice");
		// A bare c and an unknown subcommand under the conquest alias both fall back to the
		// command list.
		alice.performCommand("c");
		assertSaid(alice, "Commands:");
		alice.getMessages().clear();
		alice.performCommand("conquest what now");
		assertSaid(alice, "Commands:");
		assertSaid(alice, "/c stop : Stop all Games (OP only)");
	}

	@Test
	void getGameTellsOtherPluginsAboutAGame() throws Exception {
		// Alone in the lobby, Alice leaves the game not running, with a one-second countdown and
		// Voteing... as the map name. A second player and 40 ticks start the round on Valley.
		enable(ROUND);
		op("Alice").performCommand("c start");
		server.getPlayer("Alice").performCommand("c join");
		MyGame game = plugin.getGame(0);
		assertEquals(1, game.timeToStart());
		assertFalse(game.isRunning());
		assertEquals(100, game.maxPlayers());
		assertEquals(1, game.getPlayerCount());
		assertEquals(1000, game.getTeamBlueTickets());
		assertEquals(1000, game.getTeamRedTickets());
		assertEquals("Voteing...", game.getMapName());

		join("Bob").performCommand("c join");
		server.tick(40);
		game = plugin.getGame(0);
		assertTrue(game.isRunning());
		assertEquals(2, game.getPlayerCount());
		assertEquals("Valley", game.getMapName());
	}
}
