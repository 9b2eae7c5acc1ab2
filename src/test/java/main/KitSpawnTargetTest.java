/*
 * Checks the choices a player makes during a round, each made by command or by menu. A kit is
 * picked by name or from the kit menu and applied at the next spawn. A spawn point must be a flag
 * the player's team holds, or the base. The compass target is set to a flag. playRound returns the
 * players of a round already under way.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import server.StandInMeta;
import server.StandInPlayer;

class KitSpawnTargetTest extends ServerFixture {
	@Test
	void kitsAreChosenByNameOrMenuAndGivenAtTheNextSpawn() throws Exception {
		// CrackShot use is switched on for Kit1; the end of the test expects a shot give command
		// for Bob.
		enable(ROUND, "cnfg:", "  Kit1:", "    CrackShot:", "      use: true");
		StandInPlayer[] players = playRound(40);
		StandInPlayer alice = players[0];
		StandInPlayer bob = players[1];
		// Kits are matched by name; Foo matches none and the old choice stays.
		alice.performCommand("c kit Marine");
		assertSaid(alice, "Changed Kit to: Marine");
		alice.performCommand("c kit Foo");
		assertSaid(alice, "Sorry, couldn't find Kit:Foo");
		// The item in hotbar slot 0 opens the kit menu, and menu slot 3 holds Heavy.
		server.rightClick(alice, 0);
		assertEquals("Select a Kit", alice.getOpenInventory().getTitle());
		server.click(alice, 3);
		assertSaid(alice, "Changed Kit to: Heavy");

		// The kit is only handed out at the next spawn, 60 ticks later. Heavy means a diamond
		// chestplate, a sword with Knockback 1, an empty slot 1 and slowness.
		server.tick(60);
		assertEquals(Material.DIAMOND_CHESTPLATE, alice.getInventory().getChestplate().getType());
		ItemStack sword = alice.getInventory().getItem(0);
		assertEquals(Material.DIAMOND_SWORD, sword.getType());
		assertEquals(Collections.singletonMap(Enchantment.getByName("KNOCKBACK"), 1), sword.getEnchantments());
		assertNull(alice.getInventory().getItem(1));
		PotionEffect slow = alice.getActivePotionEffects().iterator().next();
		assertEquals(PotionEffectType.getByName("SLOW"), slow.getType());
		// Leather armour is dyed in the team colour: blue for Alice, red for Bob.
		assertEquals(Color.BLUE, ((StandInMeta.Leather) alice.getInventory().getHelmet().getItemMeta()).getColor());

		// Bob never changed kit, so he carries the other kit: an iron chestplate, a Sharpness 1
		// sword, a bow and 32 items in slot 2, with no effects.
		assertEquals(Material.IRON_CHESTPLATE, bob.getInventory().getChestplate().getType());
		assertEquals(Collections.singletonMap(Enchantment.getByName("DAMAGE_ALL"), 1),
				bob.getInventory().getItem(0).getEnchantments());
		assertEquals(Material.BOW, bob.getInventory().getItem(1).getType());
		assertEquals(32, bob.getInventory().getItem(2).getAmount());
		assertTrue(bob.getActivePotionEffects().isEmpty());
		assertEquals(Color.RED, ((StandInMeta.Leather) bob.getInventory().getBoots().getItemMeta()).getColor());
		assertTrue(server.getPrintedCommands().contains("shot give Bob AK-47 1"));
	}

	@Test
	void aSpawnPointIsOneOfTheTeamsFlags() throws Exception {
		// With percentPerPerson 100, one player standing on a flag takes it within the 20 ticks
		// below. Until then, asking for flag A falls back to the base.
		enable(ROUND + "  percentPerPerson: 100\n");
		StandInPlayer alice = playRound(100)[0];
		alice.performCommand("c spawn A");
		assertSaid(alice, "Not your Flag, you'll spawn at your Base!");
		alice.performCommand("c spawn Base");
		assertSaid(alice, "You'll spawn at your Base!");

		// 80 65 0 is FlagA; after 20 ticks there Blue holds it, so A becomes a valid spawn.
		alice.teleport(new Location(server.getWorld(), 80, 65, 0));
		server.tick(20);
		alice.performCommand("c spawn A");
		assertSaid(alice, "You'll spawn at A!");

		alice.getMessages().clear();
		// Dying with no killer opens the respawn wait. Slot 1's menu lists held flags from slot 0
		// and the base at slot 9.
		server.die(alice, null);
		server.rightClick(alice, 1);
		assertEquals("Spawn: A", name(alice.getOpenInventory().getItem(0)));
		assertEquals("Spawn: Base", name(alice.getOpenInventory().getItem(9)));
		server.click(alice, 0);
		assertSaid(alice, "You'll spawn at A!");
		// After 60 ticks Alice respawns on FlagA's location.
		server.tick(60);
		assertEquals("world 80.0 65.0 0.0", alice.getLocation().toString());
	}

	@Test
	void theCompassPointsAtTheFlagChosen() throws Exception {
		enable(ROUND);
		StandInPlayer alice = playRound(100)[0];
		// The target command builds the flag name from its argument, so A points the compass at
		// FlagA, 80 65 0, and Z finds nothing.
		alice.performCommand("c target A");
		assertSaid(alice, "You set yout Target to FlagA!");
		assertEquals("world 80.0 65.0 0.0", alice.getCompassTarget().toString());
		alice.performCommand("c target Z");
		assertSaid(alice, "ERROR: FlagZ not found!");

		// The item in slot 7 opens the target menu; its slot 1 is FlagB at 100 65 0.
		server.rightClick(alice, 7);
		assertEquals("Select a Target", alice.getOpenInventory().getTitle());
		server.click(alice, 1);
		assertSaid(alice, "You set yout Target to FlagB!");
		assertEquals("world 100.0 65.0 0.0", alice.getCompassTarget().toString());
	}
}
