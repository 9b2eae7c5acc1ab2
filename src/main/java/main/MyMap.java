/*
 * Builds one map of a game from configuration keys of the form <game name>.Map<Number>.<key>. The
 * constructor reads the map name and flag count, creates one Flag per index starting at 1, and
 * turns the three spawn entries into locations for the red, blue and lobby spawns. Each spawn
 * entry is a string whose parts, split on '#', are world name, x, y and z in that order.
 */
package main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

public class MyMap {
	public FileConfiguration config;
	public String Name;
	public Integer Number;
	public Integer FlagNumber;
	public Flag[] Flags;
	public MySpawn SpawnRed;
	public MySpawn SpawnBlue;
	public Lobby SpawnLobby;
	private Game g;
	
	
	public MyMap(Integer Number, FileConfiguration config, Game g) {
		this.g = g;
		this.config = config;
		this.Number = Number;
		this.Name = config.getString(g.getName() + ".Map" + Number + ".Name");
		this.FlagNumber = config.getInt(g.getName() + ".Map" + Number + ".Flags");
		// Sized one larger so flags live at indices 1 to FlagNumber while index 0 stays null; for
		// a count of 3 the array has 4 slots.
		this.Flags = new Flag[FlagNumber+1];

			for(int i = 1; i <= config.getInt(g.getName() + ".Map" + Number + ".Flags"); i ++) {
				this.Flags[i] = new Flag(i, config, g, this);
			}
		this.SpawnRed = new MySpawn(new Location(Bukkit.getServer().getWorld(getWorld("SpawnRed")), getX("SpawnRed"), getY("SpawnRed"), getZ("SpawnRed")), Material.REDSTONE_BLOCK, config);
		this.SpawnBlue = new MySpawn(new Location(Bukkit.getServer().getWorld(getWorld("SpawnBlue")), getX("SpawnBlue"), getY("SpawnBlue"), getZ("SpawnBlue")), Material.LAPIS_BLOCK, config);
		this.SpawnLobby = new Lobby(new Location(Bukkit.getServer().getWorld(getWorld("SpawnLobby")), getX("SpawnLobby"), getY("SpawnLobby"), getZ("SpawnLobby")));
	}
	
	public String getName() {
		return Name;
	}

	public Integer getNumber() {
		return Number;
	}

	public Flag getFlag(int i) {
		return Flags[i];
	}
	
	public Flag getFlag(String Name) {
		// Searches indices 1 upward, using the count read from config, and returns null when no
		// flag has this name.
		for(int i = 1; i <= config.getInt(g.getName() + ".Map" + Number + ".Flags"); i ++) {
				if (Flags[i].getName().equals(Name))
					return this.Flags[i];
		}
		return null;
	}

	public Integer getFlagNumber(String Name) {
		// Returns the 1-based index of the named flag, or null when none matches.
		for(int i = 1; i <= config.getInt(g.getName() + ".Map" + this.Number + ".Flags"); i ++) {
				if (Flags[i].getName().equals(Name))
					return i;
		}
		return null;
	}
	
	public Integer getFlagCount() {
		return FlagNumber;
	}
	
	public MySpawn getSpawnBlue() {
		return SpawnBlue;
	}
	
	public MySpawn getSpawnRed() {
		return SpawnRed;
	}
	
	public Lobby getSpawnLobby() {
		return SpawnLobby;
	}
	
	/**
	 * Takes the part before the first '#', so an entry like world#10.5#64#-3 gives world, while
	 * getX, getY and getZ parse the next three parts as doubles.
	 */
	public String getWorld(String Type) {
		return g.getConfig().getString(g.getName()+ ".Map" + Number + "." + Type).split("#")[0];
	}
	
	public Double getX(String Type) {
		return Double.parseDouble(config.getString(g.getName()+ ".Map" + Number + "." + Type).split("#")[1]);
	}
	
	public Double getY(String Type) {
		return Double.parseDouble(config.getString(g.getName() + ".Map" + Number + "." + Type).split("#")[2]);
	}
	
	public Double getZ(String Type) {
		return Double.parseDouble(config.getString(g.getName() + ".Map" + Number + "." + Type).split("#")[3]);
	}
	
	public void informAll(String msg, String color) {
		g.informAll(msg, color);
	}
}
