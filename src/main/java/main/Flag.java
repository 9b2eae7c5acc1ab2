/*
 * Models one capture point of a game map, with its world and coordinates read from a config string
 * of the form world#x#y#z. The position is stored under the game name, the map number and the flag
 * number. The constructor sets the point as neutral and builds its block pole. addPercent lets
 * teams push the owner's share up or pull it down, and ownership passes to a challenger when the
 * share drops to zero or below. addPercent does not redraw anything, so the pole only changes when
 * build is called again. onFlag tells callers whether a player is close enough to count.
 */
package main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

public class Flag
{
	private Location loc;
	/**
	 * Owning team name, which starts as "none" and is replaced by whichever team first drains the
	 * share past zero.
	 */
	private String Team;
	private Game g;
	/**
	 * Owner's share, kept at most 100; a value below zero only lasts until addPercent flips it to
	 * positive.
	 */
	private Double Percent;
	private Integer Number;
	private MyMap Map; 
	private FileConfiguration config;
	/**
	 * Set once the share reaches 100, so the firework and message fire a single time until the
	 * flag is lost.
	 */
	private boolean captured;
	
	//constructor for loading a Flag from the Config file
	public Flag(Integer Number, FileConfiguration config, Game g, MyMap Map)
	{ 
		this.config = config;
		this.Team = "none";
		this.g = g;
		this.Percent = 0.0;
		this.Number = Number;
		this.Map = Map;
		this.captured = false;
		loc = new Location(Bukkit.getWorld(this.getWorld()), this.getX(), this.getY(), this.getZ());
		build();
	}
	
	public String getTeam()
	{
		return this.Team;
	}
	
	public void addPercent(Double amount, String Team)
	{
		if(Team.equals(this.Team))
		{
			// Owner's own amount raises the share, and the clamp keeps it at exactly 100 so the
			// equals test below can match.
			this.Percent+=amount;
			if (Percent > 100.0)
			{
				Percent = 100.0;
			}
			if (Percent.equals(100.0) && !captured)
			{
				Location loc2 = new Location(loc.getWorld(), loc.getX(), loc.getY()+7, loc.getZ());
				Firework fw = (Firework) loc2.getWorld().spawn(loc2, Firework.class);
				FireworkMeta fwm = fw.getFireworkMeta();
				captured = true;
				FireworkEffect effect;
				// Any owner other than "Blue" gets the red firework and red message.
				if(this.Team.equals("Blue"))
				{
					effect = FireworkEffect.builder().withColor(Color.BLUE).with(FireworkEffect.Type.BALL).build();
					informAll("Blue captured Flag" + this.getName() + "!", "blue");
				}
				else
				{
					effect = FireworkEffect.builder().withColor(Color.RED).with(FireworkEffect.Type.BALL).build();
					informAll("Red captured Flag" + this.getName() + "!", "red");
				}
				fwm.addEffects(effect);
				fwm.setPower(0);
				fw.setFireworkMeta(fwm);
			}
		}
		else
		{
			// The loss message uses the old owner's name, because the team switch happens further
			// down.
			if (Percent.equals(100.0) && captured)
			{
				captured = false;
				if(this.Team.equals("Blue"))
				{
					informAll("Blue lost Flag" + this.getName() + "!", "blue");
				}
				else
				{
					informAll("Red lost Flag" + this.getName() + "!", "red");
				}
			}
			// Worked example: Red holds 10 and Blue adds 15, giving -5, so Blue becomes owner at
			// 5. From neutral 0, a first call of 5 gives Blue 5 the same way.
			this.Percent-=amount;
			if(Percent<=0.0)
			{
				Percent = Math.abs(Percent);
				this.Team = Team;
			}
		}
	}
	
	public Location getLocation()
	{
		return this.loc;
	}
	
	public Integer getPer()
	{
		return this.Percent.intValue();
	}
	
	public ChatColor getChatColor()
	{
		// Matches the owner against the game's red and blue team names; "none" or any other name
		// falls through to gray.
		if(Team.equals(g.getTeamRed().getName()))
		{
			return g.getTeamRed().getChatColor();
		}
		else if(Team.equals(g.getTeamBlue().getName()))
		{
			return g.getTeamBlue().getChatColor();
		}
		else
		{
			return ChatColor.GRAY;
		}
	}
	
	public boolean onFlag(Player p)
	{
		String world = loc.getWorld().getName();
		// Coordinates are cut to ints toward zero, so a player counts within 5 blocks in X and Z,
		// and from 2 below to 7 above in Y.
		Integer X = Double.valueOf(loc.getX()).intValue();
		Integer Y = Double.valueOf(loc.getY()).intValue();
		Integer Z = Double.valueOf(loc.getZ()).intValue();
		String Pworld = p.getLocation().getWorld().getName();
		Integer PX = Double.valueOf(p.getLocation().getX()).intValue();
		Integer PY = Double.valueOf(p.getLocation().getY()).intValue();
		Integer PZ = Double.valueOf(p.getLocation().getZ()).intValue();
		if(world.equals(Pworld))
		{
			if(PX-X<=5 && PX-X>=-5)
			{
				if(PY-Y<=7 && PY-Y>=-2)
				{
					if(PZ-Z<=5 && PZ-Z>=-5)
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
	//get Flag World
	public String getWorld()
	{
		// Each getter reads the config string again and takes one "#"-separated field: index 0 is
		// the world, and indexes 1 to 3 are x, y and z.
		return config.getString(g.getName() + ".Map" + Map.Number + ".Flag" + Number).split("#")[0];
	}
	
	//get Flag X coordinate
	public Double getX()
	{
		return Double.parseDouble(config.getString(g.getName() + ".Map" + Map.Number + ".Flag" + Number).split("#")[1]);
	}
	
	//get Flag Y coordinate
	public Double getY()
	{
		return Double.parseDouble(config.getString(g.getName() + ".Map" + Map.Number + ".Flag" + Number).split("#")[2]);
	}
	
	//get Flag Z coordinate
	public Double getZ()
	{
		return Double.parseDouble(config.getString(g.getName() + ".Map" + Map.Number + ".Flag" + Number).split("#")[3]);
	}
	
	//get the Flag's name
	public String getName()
	{
		// Flags 1 to 9 map to letters A to I; any other number gives null, which shows as "null"
		// in capture messages.
		if(Number ==1)
		{
			return "A";
		}
		else if(Number==2)
		{
			return "B";
		}
		else if(Number==3)
		{
			return "C";
		}
		else if(Number==4)
		{
			return "D";
		}
		else if(Number==5)
		{
			return "E";
		}
		else if(Number==6)
		{
			return "F";
		}
		else if(Number==7)
		{
			return "G";
		}
		else if(Number==8)
		{
			return "H";
		}
		else if(Number==9)
		{
			return "I";
		}
		else
		{
			return null;
		}
	}
	
	//method that builds the Flag out of blocks
	public void build()
	{
		Location temp = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ());
		// Sets seven blocks, from one below the flag up to five above it.
		for(int i=0; i<=6; i++)
		{
			temp.setY(loc.getY()-1+i);
			// The bottom block shows the owner's material, or clay while the flag is neutral.
			if(i==0)
			{
				if(g.getTeamBlue().getName().equals(Team))
				{
					temp.getBlock().setType(g.getTeamBlue().getMaterial());
				}
				else if(g.getTeamRed().getName().equals(Team))
				{
					temp.getBlock().setType(g.getTeamRed().getMaterial());
				}
				else
				{
					temp.getBlock().setType(Material.CLAY);
				}
			}
			else if(i==1)
			{
				// Exactly one band of fence is coloured for the current share: 1–20, 21–40, 41–60,
				// 61–80, 81–99, or the top at 100. For example, 45 colours i=3 at y+2, and a share
				// of 0 leaves all six as fence.
				if(getPer()>0 && getPer()<=20)
				{
					// Any owner whose name is not the blue team's name gets the red material here.
					if(g.getTeamBlue().getName().equals(Team))
					{
						temp.getBlock().setType(g.getTeamBlue().getMaterial());
					}
					else
					{
						temp.getBlock().setType(g.getTeamRed().getMaterial());
					}
				}
				else
				{
					temp.getBlock().setType(Material.FENCE);
				}
			}
			else if(i==2)
			{
				if(getPer()>20 && getPer()<=40)
				{
					if(g.getTeamBlue().getName().equals(Team))
					{
						temp.getBlock().setType(g.getTeamBlue().getMaterial());
					}
					else
					{
						temp.getBlock().setType(g.getTeamRed().getMaterial());
					}
				}
				else
				{
					temp.getBlock().setType(Material.FENCE);
				}
			}
			else if(i==3)
			{
				if(getPer()>40 && getPer()<=60)
				{
					if(g.getTeamBlue().getName().equals(Team))
					{
						temp.getBlock().setType(g.getTeamBlue().getMaterial());
					}
					else
					{
						temp.getBlock().setType(g.getTeamRed().getMaterial());
					}
				}
				else
				{
					temp.getBlock().setType(Material.FENCE);
				}
			}
			else if(i==4)
			{
				if(getPer()>60 && getPer()<=80)
				{
					if(g.getTeamBlue().getName().equals(Team))
					{
						temp.getBlock().setType(g.getTeamBlue().getMaterial());
					}
					else
					{
						temp.getBlock().setType(g.getTeamRed().getMaterial());
					}
				}
				else
				{
					temp.getBlock().setType(Material.FENCE);
				}
			}
			else if(i==5)
			{
				if(getPer()>80 && getPer()<100)
				{
					if(g.getTeamBlue().getName().equals(Team))
					{
						temp.getBlock().setType(g.getTeamBlue().getMaterial());
					}
					else
					{
						temp.getBlock().setType(g.getTeamRed().getMaterial());
					}
				}
				else
				{
					temp.getBlock().setType(Material.FENCE);
				}
			}
			else if(i==6)
			{
				if(getPer()==100)
				{
					if(g.getTeamBlue().getName().equals(Team))
					{
						temp.getBlock().setType(g.getTeamBlue().getMaterial());
					}
					else
					{
						temp.getBlock().setType(g.getTeamRed().getMaterial());
					}
				}
				else
				{
					temp.getBlock().setType(Material.FENCE);
				}
			}
		}
	}
	
	@Override
	public boolean equals(Object o)
	{
		if(o instanceof Flag)
		{
			Flag f = (Flag)o;
			// Two flags are equal when they share location, owner and whole percent, and when this
			// game's map name equals the other flag's configured world name.
			if(this.loc.equals(f.getLocation()))
			{
				if(this.Team.equals(f.getTeam()))
				{
					if(this.Percent.intValue() == f.getPer())
					{
						if(this.g.getMap().getName().equals(f.getWorld()))
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	public void informAll(String msg, String color)
	{
		// Passes the message to the owning map, which reaches its players.
		this.Map.informAll(msg, color);
	}
}
