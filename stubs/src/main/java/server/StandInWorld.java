// Stand-in for a Minecraft world (Bukkit API 1.8.x): the type of each block kept by its coordinates (AIR where
// none was set), and the fireworks spawned in it.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

public class StandInWorld implements World {
	private final String name;
	private final Map<List<Integer>, Material> blocks = new HashMap<List<Integer>, Material>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public StandInWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Always 10, 64, 10 here; a real world's spawn can be moved.
	 */
	public Location getSpawnLocation() {
		return new Location(this, 10, 64, 10);
	}

	public List<Entity> getEntities() {
		return entities;
	}

	@Override
	public Block getBlockAt(final Location location) {
		final List<Integer> at = Arrays.asList(location.getBlockX(), location.getBlockY(), location.getBlockZ());
		return new Block() {
			@Override
			public Material getType() {
				Material type = blocks.get(at);
				return type == null ? Material.AIR : type;
			}

			@Override
			public void setType(Material type) {
				blocks.put(at, type);
			}

			@Override
			public Location getLocation() {
				return new Location(StandInWorld.this, at.get(0), at.get(1), at.get(2));
			}
		};
	}

	@Override
	public <T extends Entity> T spawn(Location location, Class<T> clazz) {
		// Only fireworks can be spawned here; Bukkit spawns any entity class it supports.
		if (clazz != Firework.class)
			throw new UnsupportedOperationException("The stand-in world spawns fireworks only");
		Firework firework = new Firework() {
			private FireworkMeta meta = (FireworkMeta) new ItemStack(Material.FIREWORK, 1).getItemMeta();

			@Override
			public FireworkMeta getFireworkMeta() {
				return meta;
			}

			@Override
			public void setFireworkMeta(FireworkMeta meta) {
				this.meta = meta;
			}
		};
		entities.add(firework);
		return clazz.cast(firework);
	}
}
