/*
 * Marks a spawn point by setting the block under a location to a material. It gives a centred
 * standing position on that block and tests whether a player is near it.
 */
package main;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class MySpawn
{
	private Location loc;
	private Material mat;
	public MySpawn(Location loc, Material mat,FileConfiguration config)
	{this.loc=loc;this.mat=mat;build();
	}
	public Location getLocation()
	{Location temp=loc.clone();temp.setX(temp.getX()+0.5);temp.setY(temp.getY()+1);temp.setZ(temp.getZ()+0.5);
	return temp;}
	public Material getMaterial()
	{return mat;}
	/**
	 * Lowers the stored location itself by one block, not a copy, so afterwards loc is the marker
	 * block and getLocation's +1 returns to the original height.
	 */
	public void build(){Location temp=loc;temp.setY(temp.getY()-1);temp.getBlock().setType(getMaterial());
	}
	
	public boolean onSpawn(Player p) {
		String world=loc.getWorld().getName();
		Integer X=Double.valueOf(loc.getX()).intValue();
		Integer Y=Double.valueOf(loc.getY()).intValue();
		Integer Z=Double.valueOf(loc.getZ()).intValue();
		
		String Pworld=p.getLocation().getWorld().getName();
		Integer PX=Double.valueOf(p.getLocation().getX()).intValue();
		Integer PY=Double.valueOf(p.getLocation().getY()).intValue();
		Integer PZ=Double.valueOf(p.getLocation().getZ()).intValue();
		// Truncated coordinates must share a world and lie within 5 blocks on X and Z, and from 2
		// below to 7 above the marker; marker x 100 against player x 103.7 → 103 gives 3, which
		// passes.
		if(world.equals(Pworld)&&PX-X<=5&&PX-X>=-5&&PY-Y<=7&&PY-Y>=-2&&PZ-Z<=5&&PZ-Z>=-5)
		return true;
		else return false;
	}
}
