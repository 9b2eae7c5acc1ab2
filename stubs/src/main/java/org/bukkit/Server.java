// Stand-in for the Bukkit API (Minecraft server 1.8.x): only what Conquest calls, for building and running it here.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
	World getWorld(String name);

	Collection<? extends Player> getOnlinePlayers();

	ConsoleCommandSender getConsoleSender();

	Inventory createInventory(InventoryHolder owner, int size, String title);

	boolean dispatchCommand(CommandSender sender, String commandLine);

	int broadcastMessage(String message);

	GameMode getDefaultGameMode();

	ScoreboardManager getScoreboardManager();

	BukkitScheduler getScheduler();

	PluginManager getPluginManager();
}
