// The start: a short host console that plays a Minecraft server's part for Conquest. It loads the plugin from its
// plugin.yml and enables it on the stand-in server, then reads one host action a line from standard input until
// "stop" or the end of input, and disables it. After each line it prints what each player was sent, as
// [NAME] text; the console's messages ([console] text) and the command lines the server only printed
// ([command] ...) come as they happen. A player is created, and logs in, when first named.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.DisplaySlot;

public class Console {
	private final StandInServer server;
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();

	public Console(StandInServer server) {
		this.server = server;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."));
		server.loadPlugin();
		server.enablePlugin();
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			System.out.println("> " + line.trim());
			try {
				console.run(line.trim().split(" +"));
			} catch (RuntimeException e) {
				System.out.println("[error] " + e);
			}
			console.printMessages();
		}
		server.disablePlugin();
		console.printMessages();
	}

	private StandInPlayer player(String name) {
		if (server.getPlayer(name) == null)
			players.put(name, server.join(name, false));
		return server.getPlayer(name);
	}

	private Location at(String[] words, int first) {
		return new Location(server.getWorld(), Double.parseDouble(words[first]), Double.parseDouble(words[first + 1]),
				Double.parseDouble(words[first + 2]));
	}

	private void run(String[] words) {
		String action = words[0];
		if (action.isEmpty())
			return;
		if (words.length > 1 && words[1].startsWith("/")) {
			player(action).performCommand(String.join(" ", Arrays.copyOfRange(words, 1, words.length)).substring(1));
		} else if (action.equals("console")) {
			server.dispatchCommand(server.getConsoleSender(), String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
		} else if (action.equals("join")) {
			players.put(words[1], server.join(words[1], words.length > 2 && words[2].equals("op")));
		} else if (action.equals("quit")) {
			server.quit(player(words[1]));
		} else if (action.equals("move")) {
			player(words[1]).teleport(at(words, 2));
		} else if (action.equals("right")) {
			report(server.rightClick(player(words[1]), Integer.parseInt(words[2])));
		} else if (action.equals("left")) {
			Location block = at(words, 3);
			report(server.leftClick(player(words[1]), Integer.parseInt(words[2]), block.getBlockX(), block.getBlockY(),
					block.getBlockZ()));
		} else if (action.equals("click")) {
			report(server.click(player(words[1]), Integer.parseInt(words[2])));
		} else if (action.equals("hit") || action.equals("shoot")) {
			final StandInPlayer attacker = player(words[1]);
			Entity damager = action.equals("hit") ? attacker : (Arrow) () -> attacker;
			report(server.callEvent(new EntityDamageByEntityEvent(damager, player(words[2]))));
		} else if (action.equals("die")) {
			server.die(player(words[1]), words.length > 2 ? player(words[2]) : null);
		} else if (action.equals("drop")) {
			StandInPlayer player = player(words[1]);
			if (!report(server.callEvent(new PlayerDropItemEvent(player))))
				player.getInventory().setItem(Integer.parseInt(words[2]), null);
		} else if (action.equals("pickup")) {
			report(server.callEvent(new PlayerPickupItemEvent(player(words[1]))));
		} else if (action.equals("break")) {
			if (!report(server.callEvent(new BlockBreakEvent(player(words[1])))))
				at(words, 2).getBlock().setType(Material.AIR);
		} else if (action.equals("place")) {
			ItemStack item = player(words[1]).getInventory().getItem(Integer.parseInt(words[2]));
			if (!report(server.callEvent(new BlockPlaceEvent(item, player(words[1])))))
				at(words, 3).getBlock().setType(item.getType());
		} else if (action.equals("wait")) {
			server.tick(Integer.parseInt(words[1]) * 20);
		} else if (action.equals("look")) {
			look(player(words[1]));
		} else if (action.equals("block")) {
			System.out.println("[block] " + at(words, 1).getBlock().getType());
		} else {
			System.out.println("[error] unknown line, see the README");
		}
	}

	// prints whether the plugin cancelled the event, and hands that back
	private static boolean report(Event event) {
		System.out.println("[event] " + event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " done"));
		return event.isCancelled();
	}

	private void look(StandInPlayer player) {
		Location at = player.getLocation();
		System.out.println("[look] " + player.getName() + " at " + at + ", " + player.getGameMode() + ", level "
				+ player.getLevel() + ", compass " + (player.getCompassTarget() != null ? player.getCompassTarget() : "-"));
		PlayerInventory own = player.getInventory();
		System.out.println("[look] inventory" + items((StandInInventory) own));
		System.out.println("[look] armour" + item(own.getHelmet()) + item(own.getChestplate()) + item(own.getLeggings())
				+ item(own.getBoots()));
		StandInInventory open = player.getOpenInventory();
		if (open != own)
			System.out.println("[look] open \"" + open.getTitle() + "\"" + items(open));
		StandInScoreboard board = player.getScoreboard();
		StandInScoreboard.StandInObjective sidebar = board == null ? null : board.getObjective(DisplaySlot.SIDEBAR);
		if (sidebar != null)
			System.out.println("[look] sidebar \"" + StandInServer.plain(sidebar.getDisplayName()) + "\""
					+ sidebar.getScores().entrySet().stream()
							.sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
							.map(score -> " " + StandInServer.plain(score.getKey()) + "=" + score.getValue())
							.collect(Collectors.joining(",")));
	}

	private static String items(StandInInventory inventory) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < inventory.getSize(); i++)
			if (inventory.getItem(i) != null)
				text.append(" ").append(i).append(":").append(item(inventory.getItem(i)));
		return text.toString();
	}

	private static String item(ItemStack item) {
		if (item == null)
			return " -";
		String name = item.getItemMeta() == null ? null : item.getItemMeta().getDisplayName();
		return " " + item.getType() + (item.getAmount() > 1 ? " x" + item.getAmount() : "")
				+ (name != null ? " \"" + StandInServer.plain(name) + "\"" : "");
	}

	private void printMessages() {
		for (StandInPlayer player : players.values()) {
			for (String message : player.getMessages())
				System.out.println("[" + player.getName() + "] " + message);
			player.getMessages().clear();
		}
	}
}
