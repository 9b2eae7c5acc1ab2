/*
 * Read-only status view of a Game: forwards countdown, running flag and tickets, reads capacity
 * from config key "<name>.maxPlayer", and sums both teams' sizes.
 */
package main;

public class MyGame {
	private Game g;
	
	public MyGame(Game g) {
		this.g = g;
	}
	
	public Integer timeToStart() {
		return g.getStartInSec();
	}
	
	public Boolean isRunning() {
		return g.doConquest;
	}
	
	public Integer maxPlayers() {
		return g.getConfig().getInt(g.getName() + ".maxPlayer");
	}
	
	public Integer getPlayerCount() {
		return g.getTeamBlue().count() + g.getTeamRed().count();
	}

	public Integer getTeamBlueTickets() {
		return g.getTeamBlue().getTickets();
	}
	
	public Integer getTeamRedTickets() {
		return g.getTeamRed().getTickets();
	}
	
	public String getMapName() {
		// With no map chosen yet, a fixed placeholder label is returned instead of null.
		if (g.getMap() == null)
			return "Voteing...";
		return g.getMap().getName();
	}
	
	
}
