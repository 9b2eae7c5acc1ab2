/*
 * Collects map votes for a game: Votes holds one counter per configured map, Players records who
 * voted, and endVoting returns the map number with most votes.
 */
package main;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Voteing

{

	private ArrayList<String> Players = new ArrayList<String>();
	private Game g;
	private Integer[] Votes;

	public Voteing(Game g) {
		this.g = g;

		Votes = new Integer[g.getConfig().getInt(g.getName() + ".Maps") + 1];
		for (int i = 1; i <= g.getConfig().getInt(g.getName() + ".Maps"); i++) {
			Votes[i] = 0;
		}
		// Slot 0 is not a map; at -1 it never beats endVoting's start value, so 0 is returned only
		// when no maps are configured.
		Votes[0] = -1;
	}

	public boolean voted(Player p) {
		return Players.contains(p.getName());
	}

	public void vote(Player p, Integer map) {
		Players.add(p.getName());
		// map must be 1 to Maps; each call adds one vote.
		Votes[map]++;
	}

	public void showVote(Player p) {
		p.sendMessage(ChatColor.DARK_PURPLE + "O==[]::::::::::::::> " + ChatColor.GOLD + ChatColor.UNDERLINE + "Voteing"
				+ ChatColor.DARK_PURPLE + " <::::::::::::::[]==O");
		p.sendMessage("");
		for (int i = 1; i <= g.getConfig().getInt(g.getName() + ".Maps"); i++) {
			p.sendMessage(ChatColor.AQUA + "Map" + i + ": " + ChatColor.YELLOW
					+ g.getConfig().getString(g.getName() + ".Map" + i + ".Name") + ChatColor.WHITE + "[" + Votes[i]
					+ "]");
		}
		p.sendMessage("");
	}

	public Integer endVoting() {
		int max = -1;
		int index = 0;
		for (int i = 0; i < Votes.length; i++) {
			// Strictly greater keeps the lowest map on ties: votes 3, 5, 5 for maps 1 to 3 give
			// map 2.
			if (Votes[i] > max) {
				max = Votes[i];
				index = i;
			}
		}

		return index;
	}
}
