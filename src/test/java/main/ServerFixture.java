package main;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import server.StandInServer;
import server.StandInPlayer;

// Conquest loaded from its plugin.yml and enabled by the stand-in server, in a server folder of its own.
abstract class ServerFixture {
	@TempDir
	File folder;
	StandInServer server;
	Conquest plugin;

	// config: lines of plugins/Conquest/config.yml written before the start (the jar's defaults fill the rest)
	void enable(String... config) throws Exception {
		server = new StandInServer(folder);
		if (config.length > 0) {
			configFile().getParentFile().mkdirs();
			Files.write(configFile().toPath(), String.join("\n", config).getBytes(StandardCharsets.UTF_8));
		}
		plugin = (Conquest) server.loadPlugin();
		server.enablePlugin();
	}

	@AfterEach
	void disable() {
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

	static void assertSaid(StandInPlayer player, String text) {
		assertTrue(player.getMessages().stream().anyMatch(m -> m.contains(text)),
				player.getName() + " was not told \"" + text + "\" but " + player.getMessages());
	}
}
