/*
 * Marks a lobby spot by placing an emerald block directly beneath the given location as soon as
 * the object is constructed.
 */
package main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

public class Lobby {

	private Location loc;
	
	public Lobby(Location loc) {
		this.loc = loc;
		this.build();		
	}

	public Location getLocation(){
		return loc;
	}

	@SuppressWarnings("deprecation")
	public void build(){
		// For a lobby at y=64, the block goes at y=63.
		Location temp = new Location(Bukkit.getServer().getWorld(loc.getWorld().getName()), loc.getX(), loc.getY()-1, loc.getZ());
		temp.getBlock().setType(Material.EMERALD_BLOCK);
	}

}
