package main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class WaitScoreboard {
	
	//lobby scorecard 
	
	Scoreboard board = boardSelf();
	Objective objective = objSelf(board);
	
	private ScoreboardManager manager() {
		ScoreboardManager manager = Bukkit.getScoreboardManager();
		return manager;
	}
	private Scoreboard boardSelf() {
		Scoreboard board = manager().getNewScoreboard();
		return board;
	}
	private Objective objSelf(Scoreboard board) {
		Objective objective = board.registerNewObjective("Points", "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		String headersc = "Lobby";
		objective.setDisplayName(ChatColor.ITALIC + headersc);
		return objective;
	}
	public WaitScoreboard(Integer wait, Integer Players, Integer PlayersNeded, MyPlayer p) {
		Score S1;
		Score S2;
		Score S3;
		S1 = objective.getScore("Team: "+p.getTeam().getChatColor()+p.getTeam().getName());
		S1.setScore(2);
		S2 = objective.getScore("Players "+Players+"/"+PlayersNeded);
		S2.setScore(1);
		S3 = objective.getScore("Start: "+wait);
		S3.setScore(0);
		
		p.getPlayer().setScoreboard(board);
		
	}
	
	
	
	
	
	
	
}
