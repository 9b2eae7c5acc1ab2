// Stand-in for the item meta a Minecraft server keeps for an ItemStack (Bukkit API 1.8.x): a display name,
// the colour of leather armour, the effects of a firework; none for AIR.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class StandInMeta implements ItemMeta {
	private String displayName;

	public static ItemMeta of(Material type) {
		if (type == Material.AIR)
			return null;
		if (type.name().startsWith("LEATHER_"))
			return new Leather();
		if (type == Material.FIREWORK)
			return new Firework();
		return new StandInMeta();
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	public static class Leather extends StandInMeta implements LeatherArmorMeta {
		private Color color;

		@Override
		public void setColor(Color color) {
			this.color = color;
		}

		public Color getColor() {
			return color;
		}
	}

	public static class Firework extends StandInMeta implements FireworkMeta {
		private final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();

		@Override
		public void addEffects(FireworkEffect... effects) {
			this.effects.addAll(Arrays.asList(effects));
		}

		@Override
		public void setPower(int power) {
		}

		public List<FireworkEffect> getEffects() {
			return effects;
		}
	}
}
