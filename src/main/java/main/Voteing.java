package main;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Voteing

{

	private ArrayList<String> Players = new ArrayList<String>();
	private Game g;
	private Integer[] Map;

	public Voteing(Game g) {
		this.g = g;

		Map = new Integer[g.getConfig().getInt(g.getName() + ".Maps") + 1];
		for (int i = 1; i <= g.getConfig().getInt(g.getName() + ".Maps"); i++) {
			Map[i] = 0;
		}
		Map[0] = -1;
	}

	public boolean voted(Player p) {
		return Players.contains(p.getName());
	}

	public void vote(Player p, Integer map) {
		Players.add(p.getName());
		Map[map]++;
	}

	public void showVote(Player p) {
		p.sendMessage(ChatColor.DARK_PURPLE + "O==[]::::::::::::::> " + ChatColor.GOLD + ChatColor.UNDERLINE + "Voteing"
				+ ChatColor.DARK_PURPLE + " <::::::::::::::[]==O");
		p.sendMessage("");
		for (int i = 1; i <= g.getConfig().getInt(g.getName() + ".Maps"); i++) {
			p.sendMessage(ChatColor.AQUA + "Map" + i + ": " + ChatColor.YELLOW
					+ g.getConfig().getString(g.getName() + ".Map" + i + ".Name") + ChatColor.WHITE + "[" + Map[i]
					+ "]");
		}
		p.sendMessage("");
	}

	public Integer endVoting() {
		int max = -1;
		int index = 0;
		for (int i = 0; i < Map.length; i++) {
			if (Map[i] > max) {
				max = Map[i];
				index = i;
			}
		}

		return index;
	}
}
