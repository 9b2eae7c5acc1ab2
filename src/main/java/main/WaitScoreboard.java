/*
 * Builds a fresh sidebar scoreboard for one lobby player, showing their team, the player count
 * against the needed count, and the start countdown. The field initializers create the board and
 * objective before the constructor fills in the lines and assigns the board to that player.
 */
package main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class WaitScoreboard {
	
	//lobby scorecard 
	
	Scoreboard board = boardSelf();
	/**
	 * Must stay below board, because field initializers run top-down and board would otherwise
	 * still be null here.
	 */
	Objective objective = objSelf(board);
	
	private ScoreboardManager manager() {
		return Bukkit.getScoreboardManager();
	}
	private Scoreboard boardSelf() {
		return manager().getNewScoreboard();
	}
	private Objective objSelf(Scoreboard board) {
		Objective objective = board.registerNewObjective("Points", "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		objective.setDisplayName(ChatColor.ITALIC + "Lobby");
		return objective;
	}
	public WaitScoreboard(Integer wait, Integer Players, Integer PlayersNeded, MyPlayer p) {
		// The scores 2, 1 and 0 only set the line order, since the sidebar lists higher scores
		// first.
		objective.getScore("Team: "+p.getTeam().getChatColor()+p.getTeam().getName()).setScore(2);
		objective.getScore("Players "+Players+"/"+PlayersNeded).setScore(1);
		objective.getScore("Start: "+wait).setScore(0);
		
		p.getPlayer().setScoreboard(board);
		
	}
	
	
	
	
	
	
	
}
