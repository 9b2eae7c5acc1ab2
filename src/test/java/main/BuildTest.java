/*
 * Exercises build mode from commands, menu clicks and block clicks on the test server fixture. The
 * first test follows one op who enters build mode, creates a map and a game through the menus, and
 * sets their spawns and a flag. It then reads the saved config file back from disk and starts and
 * joins the new game. The second test checks who may enter build mode, what is blocked while
 * building, and every way build mode ends.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import server.StandInPlayer;

class BuildTest extends ServerFixture {
	@Test
	void aGameBuiltInBuildModeIsSavedAndStarts() throws Exception {
		enable();
		StandInPlayer alice = op("Alice");
		// Stone in slot 3 shows that entering build mode stores and clears the inventory; it comes
		// back only after c stopbuild.
		alice.getInventory().setItem(3, new ItemStack(Material.STONE, 5));
		alice.performCommand("c build");
		assertSaid(alice, "You can now build!");
		assertEquals(GameMode.CREATIVE, alice.getGameMode());
		assertNull(alice.getInventory().getItem(3));
		assertEquals("Select Game or create a new one", alice.getOpenInventory().getTitle());
		assertEquals("Set GameSpawn", name(alice.getInventory().getItem(6)));
		assertEquals("leave Editmode", name(alice.getInventory().getItem(8)));

		// Each click acts on whatever menu or hotbar is open at that moment, so the order matters.
		// The two messages show that a new map and then a new game were created.
		server.click(alice, 0);
		server.click(alice, 8);
		assertSaid(alice, "Created Map2");
		server.click(alice, 7);
		server.click(alice, 8);
		assertSaid(alice, "Created Game1");
		// A right-click on a hotbar tool arms it, and the next left-click on a block sets that
		// point. The saved value is one block above the clicked block, so 300 79 0 is stored as
		// world#300#80#0 and 300 64 -40 as world#300#65#-40.
		server.rightClick(alice, 2);
		assertSaid(alice, "Left Click a Block to set SpawnRed!");
		server.leftClick(alice, 1, 300, 79, 0);
		server.leftClick(alice, 2, 300, 64, -40);
		server.leftClick(alice, 3, 300, 64, 40);
		// The tool in slot 6 sets the game's own SpawnLobby rather than the map's, which is why
		// this value ends up under Game1 and not Game1.Map1.
		server.leftClick(alice, 6, 0, 64, 200);
		server.rightClick(alice, 0);
		server.leftClick(alice, 4, 300, 64, 0);
		assertSaid(alice, "Succesfully set Flag1 to world#300#65#0");
		// The file is reloaded from disk, so these asserts prove the values were written and not
		// just held in memory. cnfg.Games reads 2 because Game1 joins the default Game0.
		FileConfiguration saved = YamlConfiguration.loadConfiguration(configFile());
		assertEquals(2, saved.getInt("cnfg.Games"));
		assertEquals(1000, saved.getInt("Game1.tickets"));
		assertEquals("world#300#80#0", saved.getString("Game1.Map1.SpawnLobby"));
		assertEquals("world#300#65#-40", saved.getString("Game1.Map1.SpawnRed"));
		assertEquals("world#300#65#40", saved.getString("Game1.Map1.SpawnBlue"));
		assertEquals("world#0#65#200", saved.getString("Game1.SpawnLobby"));
		assertEquals("world#300#65#0", saved.getString("Game1.Map1.Flag1"));

		// While building, c inv opens the stored inventory, so the stone from slot 3 is visible
		// there.
		alice.performCommand("c inv");
		assertEquals(Material.STONE, alice.getOpenInventory().getItem(3).getType());
		alice.performCommand("c stopbuild");
		assertSaid(alice, "You can now play again!");
		assertEquals(Material.STONE, alice.getInventory().getItem(3).getType());
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());

		// After stopbuild, c start brings up Game1 with 1000 tickets per team. Joining game 1
		// lands on Game1.SpawnLobby, 0 65 200, as saved above.
		alice.performCommand("c start");
		assertSaid(alice, "Game1 is now ready!");
		assertEquals(1000, plugin.getGame(1).getTeamBlueTickets());
		assertEquals(1000, plugin.getGame(1).getTeamRedTickets());
		alice.performCommand("c join 1");
		assertEquals("world 0.0 65.0 200.0", alice.getLocation().toString());
	}

	@Test
	void buildModeIsForOneOpWhileNoGameRuns() throws Exception {
		enable();
		StandInPlayer alice = op("Alice");
		StandInPlayer bob = join("Bob");
		StandInPlayer carl = op("Carl");
		// Bob is not op, so his request is refused before the one-builder rule is even checked.
		bob.performCommand("c build");
		assertSaid(bob, "You must be op to do that!");
		alice.performCommand("c build");
		// Carl is op, but Alice is already building, so he is refused. Stopbuild and inv both
		// require the sender to be the builder.
		carl.performCommand("c build");
		assertSaid(carl, "Game or Construction running!");
		carl.performCommand("c stopbuild");
		assertSaid(carl, "You are not building!");
		carl.performCommand("c inv");
		assertSaid(carl, "You are not constructing!");

		// While Alice builds, dropping, picking up, breaking, placing and being hit by Bob are all
		// cancelled.
		for (Event event : new Event[] { new PlayerDropItemEvent(alice), new PlayerPickupItemEvent(alice),
				new BlockBreakEvent(alice), new BlockPlaceEvent(new ItemStack(Material.STONE, 1), alice),
				new EntityDamageByEntityEvent(bob, alice) })
			assertTrue(cancelled(event));
		// A builder who dies keeps the inventory, so the build tools are not dropped.
		assertTrue(server.die(alice, bob).getKeepInventory());
		assertEquals("leave Editmode", name(alice.getInventory().getItem(8)));
		// Right-clicking the leave Editmode item in slot 8 ends build mode just like c stopbuild.
		server.rightClick(alice, 8);
		assertSaid(alice, "You can now play again!");

		// The clear makes the next check match only a reply to the commands that follow.
		alice.getMessages().clear();
		alice.performCommand("c start");
		// Build mode is refused while a game runs; c stop then frees the server so Carl can build.
		alice.performCommand("c build");
		assertSaid(alice, "Game or Construction running!");
		alice.performCommand("c stop");

		carl.performCommand("c build");
		// Quitting while building puts the builder back in survival mode.
		server.quit(carl);
		assertEquals(GameMode.SURVIVAL, carl.getGameMode());
		alice.performCommand("c build");
		// Disabling the plugin while Alice builds also restores her game mode.
		server.disablePlugin();
		plugin = null;
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
	}
}
