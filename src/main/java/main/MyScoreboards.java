/*
 * Builds a per-player Bukkit scoreboard for a game: a sidebar with team tickets, time, flag
 * capture percentages, the viewer's kills, deaths and location, plus a player-list objective
 * holding each team member's kills. A constructor either registers the objectives and the RED and
 * BLUE teams from the game's teams and then fills the sidebar through setScoreboard, or, when
 * clear is true, gives the player an empty board. The objectives exist only after the non-clear
 * path, so setScoreboard relies on it having run.
 */
package main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class MyScoreboards {
	Scoreboard board;
	Objective objective;
	Objective objective2;

	private Game g;

	private ScoreboardManager manager() {

		return Bukkit.getScoreboardManager();
	}

	private Scoreboard boardSelf() {
		return manager().getNewScoreboard();
	}

	private Objective objSelf(Scoreboard board) {
		// Uses the dummy criterion, so scores change only when this code sets them.
		Objective objective = board.registerNewObjective("Points", "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		objective.setDisplayName(ChatColor.ITALIC + "Conquest");
		return objective;
	}

	private Objective objSelf2(Scoreboard board) {
		// Player-list objective; the constructor sets each team member's score to their kill
		// count.
		Objective objective = board.registerNewObjective("KD", "dummy");
		objective.setDisplaySlot(DisplaySlot.PLAYER_LIST);
		return objective;
	}

	public MyScoreboards(Game g, Player p, Boolean clear) {
		this.g = g;
		board = boardSelf();

		// With clear true no objectives or teams are made, so objective and objective2 stay null
		// for this instance.
		if (!clear) {
			objective = objSelf(board);
			objective2 = objSelf2(board);
			org.bukkit.scoreboard.Team blueT = objective2.getScoreboard().registerNewTeam("BLUE");
			blueT.setPrefix(ChatColor.BLUE + "");
			// Both teams read friendly fire from the config key <name>.FriendlyFire.
			blueT.setAllowFriendlyFire(g.getConfig().getBoolean(g.getName() + ".FriendlyFire"));

			org.bukkit.scoreboard.Team redT = objective2.getScoreboard().registerNewTeam("RED");
			redT.setPrefix(ChatColor.RED + "");
			redT.setAllowFriendlyFire(g.getConfig().getBoolean(g.getName() + ".FriendlyFire"));
			// Online players in neither game team are left out of both scoreboard teams and the
			// list objective.
			for (Object pla : Bukkit.getServer().getOnlinePlayers().toArray()) {
				Player pl = (Player) pla;
				if (g.getTeamRed().contains(pl.getName())) {

					redT.addEntry(pl.getName());
					objective2.getScore(pl.getName()).setScore(g.getTeamRed().getPlayer(pl.getName()).getKills());
					// The trailing white keeps text after the name from taking the team colour.
					pl.setDisplayName(g.getTeamRed().getChatColor() + pl.getName() + ChatColor.WHITE);

				} else if (g.getTeamBlue().contains(pl.getName())) {

					blueT.addEntry(pl.getName());
					objective2.getScore(pl.getName()).setScore(g.getTeamBlue().getPlayer(pl.getName()).getKills());
					pl.setDisplayName(g.getTeamBlue().getChatColor() + pl.getName() + ChatColor.WHITE);

				}
			}
			setScoreboard(p);
		} else {
			// Clearing every slot on a new board leaves nothing shown, hiding any earlier sidebar
			// or list for this player.
			board.clearSlot(DisplaySlot.PLAYER_LIST);
			board.clearSlot(DisplaySlot.SIDEBAR);
			board.clearSlot(DisplaySlot.BELOW_NAME);
			p.getPlayer().setScoreboard(board);
		}
	}

	/**
	 * Same steps as the Player constructor, using the Bukkit player returned by getPlayer.
	 */
	public MyScoreboards(Game g, MyPlayer p, Boolean clear) {
		this.g = g;
		board = boardSelf();

		if (!clear) {
			objective = objSelf(board);
			objective2 = objSelf2(board);
			org.bukkit.scoreboard.Team blueT = objective2.getScoreboard().registerNewTeam("BLUE");
			blueT.setPrefix(ChatColor.BLUE + "");
			blueT.setAllowFriendlyFire(g.getConfig().getBoolean(g.getName() + ".FriendlyFire"));

			org.bukkit.scoreboard.Team redT = objective2.getScoreboard().registerNewTeam("RED");
			redT.setPrefix(ChatColor.RED + "");
			redT.setAllowFriendlyFire(g.getConfig().getBoolean(g.getName() + ".FriendlyFire"));
			for (Object pla : Bukkit.getServer().getOnlinePlayers().toArray()) {
				Player pl = (Player) pla;
				if (g.getTeamRed().contains(pl.getName())) {

					redT.addEntry(pl.getName());
					objective2.getScore(pl.getName()).setScore(g.getTeamRed().getPlayer(pl.getName()).getKills());
					pl.setDisplayName(g.getTeamRed().getChatColor() + pl.getName() + ChatColor.WHITE);

				} else if (g.getTeamBlue().contains(pl.getName())) {

					blueT.addEntry(pl.getName());
					objective2.getScore(pl.getName()).setScore(g.getTeamBlue().getPlayer(pl.getName()).getKills());
					pl.setDisplayName(g.getTeamBlue().getChatColor() + pl.getName() + ChatColor.WHITE);

				}
			}
			setScoreboard(p.getPlayer());
		} else {
			board.clearSlot(DisplaySlot.PLAYER_LIST);
			board.clearSlot(DisplaySlot.SIDEBAR);
			board.clearSlot(DisplaySlot.BELOW_NAME);
			p.getPlayer().setScoreboard(board);
		}
	}

	public void setScoreboard(Player p) {
		// Nothing is drawn unless the game is in conquest mode.
		if (g.doConquest) {

			String tmp = "";
			if (g.getTeamRed().contains(p.getName())) {
				// Underlining marks the line of the team the viewer belongs to.
				tmp = ChatColor.UNDERLINE + "";
			}
			// Sidebar entries are keyed by their text, so the member count sits in the label while
			// the ticket count is the score shown beside it.
			Score red = objective.getScore("" + g.getTeamRed().getChatColor() + tmp + "Red P:" + g.getTeamRed().count());
			red.setScore(g.getTeamRed().getTickets());
			tmp = "";

			if (g.getTeamBlue().contains(p.getName())) {
				tmp = ChatColor.UNDERLINE + "";
			}
			Score blue = objective
					.getScore("" + g.getTeamBlue().getChatColor() + tmp + "Blue P:" + g.getTeamBlue().count());
			blue.setScore(g.getTeamBlue().getTickets());

			Score Time = objective.getScore(ChatColor.DARK_AQUA + "Time:" + "" + ChatColor.GREEN + g.getTime());
			// Scores also order the lines, highest first: Time 12, flags below it, kills 2, deaths
			// 1, location 0.
			Time.setScore(12);

			for (int i = 1; i <= g.getConfig().getInt(g.getName() + ".Map" + g.getMap().getNumber() + ".Flags"); i++) {
				ChatColor ch = g.getMap().getFlag(i).getChatColor();
				// A flag not at 100 percent turns gold while the viewer stands on it.
				if (g.getMap().getFlag(i).getPer() != 100) {
					if (g.getMap().getFlag(i).onFlag(p.getPlayer())) {
						ch = ChatColor.GOLD;
					}
				}
				// Flag i gets score 12 - i; three flags take 11, 10 and 9, and flags stay above
				// the kills line only while there are at most nine.
				objective.getScore(
						ch + "Flag" + g.getMap().getFlag(i).getName() + " " + g.getMap().getFlag(i).getPer() + "%").setScore(12 - i);
			}
			// A player in neither team gets no kills or deaths lines.
			if (g.getTeamRed().contains(p.getName())) {
				String kills = g.getTeamRed().getPlayer(p.getName()).getKills().toString();
				String deaths = g.getTeamRed().getPlayer(p.getName()).getDeaths().toString();
				Score kill = objective.getScore(ChatColor.WHITE + "Kills: " + kills);
				kill.setScore(2);
				Score death = objective.getScore(ChatColor.WHITE + "Deaths: " + deaths);
				death.setScore(1);
			} else if (g.getTeamBlue().contains(p.getName())) {
				String kills = g.getTeamBlue().getPlayer(p.getName()).getKills().toString();
				String deaths = g.getTeamBlue().getPlayer(p.getName()).getDeaths().toString();
				Score kill = objective.getScore(ChatColor.WHITE + "Kills: " + kills);
				kill.setScore(2);
				Score death = objective.getScore(ChatColor.WHITE + "Deaths: " + deaths);
				death.setScore(1);
			}
			String msg = "-";

			// Blue spawn is checked before red spawn, and both before any flag.
			if (g.getMap().getSpawnBlue().onSpawn(p.getPlayer())) {

				msg = g.getTeamBlue().getChatColor() + "Base";
			} else if (g.getMap().getSpawnRed().onSpawn(p.getPlayer())) {
				msg = g.getTeamRed().getChatColor() + "Base";
			} else {
				for (int i = 1; i <= g.getConfig()
						.getInt(g.getName() + ".Map" + g.getMap().getNumber() + ".Flags"); i++) {
					// The loop does not stop at a match, so if the player stands on several flags
					// the highest-numbered one is shown.
					if (g.getMap().getFlag(i).onFlag(p.getPlayer())) {

						msg = g.getMap().getFlag(i).getName();
					}
				}
			}
			objective.getScore("You're at: " + msg).setScore(0);
			p.getPlayer().setScoreboard(board);
		}
	}
}
