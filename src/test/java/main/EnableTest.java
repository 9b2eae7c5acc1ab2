package main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import server.StandInPlayer;

class EnableTest extends ServerFixture {
	@Test
	void enableWritesTheDefaultsAndAnOpStartsTheGames() throws Exception {
		enable();
		try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml");
				InputStream written = new FileInputStream(configFile())) {
			assertEquals(new Yaml().load(defaults), (Object) new Yaml().load(written));
		}

		StandInPlayer bob = join("Bob");
		bob.performCommand("c start");
		assertSaid(bob, "You must be op to do that!");

		StandInPlayer alice = op("Alice");
		alice.performCommand("c start");
		assertSaid(alice, "Game0 will be initialised!");
		assertSaid(alice, "Game0 is now ready!");
		assertSaid(bob, "1 games are now runnig!");
	}
}
