// Stand-in for a Minecraft server's scoreboard (Bukkit API 1.8.x): objectives with their display slot, display
// name and scores, and teams with prefix, friendly fire and entries.
package server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class StandInScoreboard implements Scoreboard {
	private final Map<DisplaySlot, StandInObjective> slots = new LinkedHashMap<DisplaySlot, StandInObjective>();

	@Override
	public Objective registerNewObjective(String name, String criteria) {
		// Name and criteria are ignored and each call gives a new objective; Bukkit throws when
		// the name is taken.
		return new StandInObjective();
	}

	@Override
	public Team registerNewTeam(String name) {
		// Bukkit throws for a team name already taken; this stub ignores the name.
		return new StandInTeam();
	}

	@Override
	public void clearSlot(DisplaySlot slot) {
		slots.remove(slot);
	}

	public StandInObjective getObjective(DisplaySlot slot) {
		return slots.get(slot);
	}

	public class StandInObjective implements Objective {
		private String displayName;
		private final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

		@Override
		public void setDisplaySlot(DisplaySlot slot) {
			slots.values().remove(this);
			slots.put(slot, this);
		}

		@Override
		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		@Override
		public Score getScore(final String entry) {
			return new Score() {
				@Override
				public void setScore(int score) {
					scores.put(entry, score);
				}
			};
		}

		@Override
		public Scoreboard getScoreboard() {
			return StandInScoreboard.this;
		}

		public String getDisplayName() {
			return displayName;
		}

		public Map<String, Integer> getScores() {
			return scores;
		}
	}

	public static class StandInTeam implements Team {
		private String prefix;
		private boolean friendlyFire;
		private final Set<String> entries = new LinkedHashSet<String>();

		@Override
		public void setPrefix(String prefix) {
			this.prefix = prefix;
		}

		@Override
		public void setAllowFriendlyFire(boolean enabled) {
			friendlyFire = enabled;
		}

		@Override
		public void addEntry(String entry) {
			entries.add(entry);
		}
	}
}
