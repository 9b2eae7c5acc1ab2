// Stand-in for the Bukkit API (Minecraft server 1.8.x): only what Conquest calls, for building and running it here.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, ProjectileSource {
	Player getPlayer();

	Location getLocation();

	boolean teleport(Location location);

	boolean isDead();

	Player getKiller();

	int getLevel();

	void setLevel(int level);

	float getExp();

	void setExp(float exp);

	double getHealthScale();

	void setHealthScale(double scale);

	void setFoodLevel(int value);

	Collection<PotionEffect> getActivePotionEffects();

	boolean addPotionEffect(PotionEffect effect);

	void removePotionEffect(PotionEffectType type);

	void setScoreboard(Scoreboard scoreboard);

	void setDisplayName(String name);

	void setCompassTarget(Location location);

	boolean performCommand(String command);
}
