// Stand-in for a Minecraft server running the Bukkit API (1.8.x), so that Conquest can be loaded, enabled and
// played here: one world "world", the players online, an op console whose messages are printed, the plugin found
// by its plugin.yml on the classpath, its listeners called with the events players' actions fire, and its timers
// run by ticks (20 a second) when tick is called. Command lines that are not the plugin's are only printed.
package server;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ScoreboardManager {
	private final File pluginsFolder;
	private final StandInWorld world = new StandInWorld("world");
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private final List<String> consoleMessages = new ArrayList<String>();
	private final List<String> printedCommands = new ArrayList<String>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private JavaPlugin plugin;

	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override
		public void sendMessage(String message) {
			consoleMessages.add(plain(message));
			System.out.println("[console] " + plain(message));
		}

		@Override
		public boolean isOp() {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	// The server's folder: plugins keep their files under its plugins/ folder.
	public StandInServer(File folder) {
		pluginsFolder = new File(folder, "plugins");
		Bukkit.setServer(this);
	}

	// the text without its colour codes
	public static String plain(String text) {
		return text.replaceAll("\u00A7.", "");
	}

	// As a server loads a plugin's jar: its plugin.yml names the main class, created by name, and its commands.
	public JavaPlugin loadPlugin() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(
				getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
			Command command = new Command(entry.getKey());
			commands.put(entry.getKey(), command);
			Object aliases = entry.getValue().get("aliases");
			if (aliases instanceof List)
				for (Object alias : (List<?>) aliases)
					commands.put(String.valueOf(alias), command);
		}
		return plugin;
	}

	public void enablePlugin() {
		plugin.onEnable();
	}

	// The plugin's listeners and timers end with it.
	public void disablePlugin() {
		plugin.onDisable();
		handlers.clear();
		tasks.clear();
	}

	public StandInWorld getWorld() {
		return world;
	}

	@Override
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public StandInPlayer getPlayer(String name) {
		return players.get(name);
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableCollection(players.values());
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public List<String> getConsoleMessages() {
		return consoleMessages;
	}

	// the command lines dispatched that were no plugin's, such as the vanilla title
	public List<String> getPrintedCommands() {
		return printedCommands;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StandInInventory(size, title);
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			printedCommands.add(commandLine);
			System.out.println("[command] " + commandLine);
			return false;
		}
		return plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	@Override
	public int broadcastMessage(String message) {
		for (Player player : players.values())
			player.sendMessage(message);
		console.sendMessage(message);
		return players.size();
	}

	@Override
	public GameMode getDefaultGameMode() {
		return GameMode.SURVIVAL;
	}

	@Override
	public ScoreboardManager getScoreboardManager() {
		return this;
	}

	@Override
	public Scoreboard getNewScoreboard() {
		return new StandInScoreboard();
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1)
				handlers.put(method, listener);
	}

	// Calls each handler whose parameter takes the event, and hands the event back.
	public <T extends Event> T callEvent(T event) {
		for (Map.Entry<Method, Listener> handler : new ArrayList<Map.Entry<Method, Listener>>(handlers.entrySet())) {
			if (!handler.getKey().getParameterTypes()[0].isInstance(event))
				continue;
			try {
				handler.getKey().invoke(handler.getValue(), event);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
						: new IllegalStateException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return event;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		Task timer = new Task(task, currentTick + Math.max(1, delay), Math.max(1, period));
		tasks.add(timer);
		return timer;
	}

	// Runs the given number of ticks at once, each timer when it is due.
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (tasks.contains(task) && task.next == currentTick) {
					task.next += task.period;
					task.runnable.run();
				}
			}
		}
	}

	// A player logs in at the world's spawn.
	public StandInPlayer join(String name, boolean op) {
		StandInPlayer player = new StandInPlayer(name, world.getSpawnLocation());
		player.setOp(op);
		players.put(name, player);
		callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(StandInPlayer player) {
		callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName());
	}

	// He dies, loses what he carries unless the event keeps it, and respawns where the event says.
	public PlayerDeathEvent die(StandInPlayer player, Player killer) {
		StandInInventory inventory = (StandInInventory) player.getInventory();
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (int i = 0; i < inventory.getSize(); i++)
			if (inventory.getItem(i) != null)
				drops.add(inventory.getItem(i));
		player.setKiller(killer);
		player.setDead(true);
		PlayerDeathEvent death = callEvent(new PlayerDeathEvent(player, drops));
		if (!death.getKeepInventory()) {
			inventory.clear();
			inventory.setHelmet(null);
			inventory.setChestplate(null);
			inventory.setLeggings(null);
			inventory.setBoots(null);
		}
		PlayerRespawnEvent respawn = callEvent(new PlayerRespawnEvent(player, world.getSpawnLocation()));
		player.setDead(false);
		player.teleport(respawn.getRespawnLocation());
		return death;
	}

	// right-click in the air holding the item of that slot
	public PlayerInteractEvent rightClick(StandInPlayer player, int slot) {
		return callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItem(slot), null));
	}

	// left-click on the block at x y z holding the item of that slot
	public PlayerInteractEvent leftClick(StandInPlayer player, int slot, int x, int y, int z) {
		return callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, player.getInventory().getItem(slot),
				world.getBlockAt(new Location(world, x, y, z))));
	}

	// left-click on a slot of the inventory open on his screen; an empty slot holds AIR
	public InventoryClickEvent click(StandInPlayer player, int slot) {
		ItemStack item = player.getOpenInventory().getItem(slot);
		return callEvent(new InventoryClickEvent(player, InventoryType.SlotType.CONTAINER, true,
				item != null ? item : new ItemStack(Material.AIR, 0)));
	}

	private class Task implements BukkitTask {
		private final Runnable runnable;
		private final long period;
		private long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}

		@Override
		public void cancel() {
			tasks.remove(this);
		}
	}
}
