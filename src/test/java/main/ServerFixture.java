package main;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import server.StandInPlayer;
import server.StandInServer;

// Conquest loaded from its plugin.yml and enabled by the stand-in server, in a server folder of its own.
abstract class ServerFixture {
	// a game that starts a second after two players are in, and respawns them a second later
	static final String ROUND = "Game0:\n  PlayerForAutostart: 2\n  timeUntilStart: 1\n  timeUntilRespawn: 1\n";

	/**
	 * Each test gets a fresh folder, so a config or plugin data written by one test never reaches
	 * the next.
	 */
	@TempDir
	File folder;
	StandInServer server;
	Conquest plugin;

	// config: lines of plugins/Conquest/config.yml written before the start (the jar's defaults fill the rest)
	void enable(String... config) throws Exception {
		server = new StandInServer(folder);
		if (config.length > 0) {
			// plugins/Conquest does not exist before the plugin first runs, so the folders are
			// made first.
			configFile().getParentFile().mkdirs();
			// This is written before the plugin loads, so it already sees these lines when it is
			// enabled.
			Files.write(configFile().toPath(), String.join("\n", config).getBytes(StandardCharsets.UTF_8));
		}
		plugin = (Conquest) server.loadPlugin();
		server.enablePlugin();
	}

	@AfterEach
	void disable() {
		// plugin stays null when enable was never called or loading failed; then there is nothing
		// to disable.
		if (plugin != null)
			server.disablePlugin();
	}

	File configFile() {
		return new File(folder, "plugins/Conquest/config.yml");
	}

	String configText() throws IOException {
		return new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
	}

	StandInPlayer join(String name) {
		return server.join(name, false);
	}

	StandInPlayer op(String name) {
		return server.join(name, true);
	}

	// An op starts the games, Alice joins Blue and Bob Red, and the server runs the ticks given: 40 start the
	// round of ROUND, 100 bring both to their base with their kit.
	StandInPlayer[] playRound(int ticks) {
		StandInPlayer alice = op("Alice");
		StandInPlayer bob = join("Bob");
		alice.performCommand("c start");
		alice.performCommand("c join");
		bob.performCommand("c join");
		server.tick(ticks);
		return new StandInPlayer[] { alice, bob };
	}

	boolean cancelled(Event event) {
		return server.callEvent(event).isCancelled();
	}

	static String name(ItemStack item) {
		return StandInServer.plain(item.getItemMeta().getDisplayName());
	}

	static void assertSaid(StandInPlayer player, String text) {
		// Matches any part of a message, so text can sit inside a longer message that has colour
		// codes.
		assertTrue(player.getMessages().stream().anyMatch(m -> m.contains(text)),
				player.getName() + " was not told \"" + text + "\" but " + player.getMessages());
	}
}
