// Stand-in for a player on a Minecraft server (Bukkit API 1.8.x): what the server keeps of him, and the messages
// he was sent, colour codes left out.
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Keeps a player's state in plain fields, and records each message sent to him, colour codes
 * stripped, for getMessages.
 */
public class StandInPlayer implements Player {
	private final String name;
	private boolean op;
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private final StandInInventory inventory = new StandInInventory(36, "Inventory");
	private Inventory openInventory;
	private int level;
	private float exp;
	private int foodLevel = 20;
	private double healthScale = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private Scoreboard scoreboard;
	private String displayName;
	private Location compassTarget;
	private Player killer;
	private boolean dead;
	private final List<String> messages = new ArrayList<String>();

	public StandInPlayer(String name, Location location) {
		this.name = name;
		this.displayName = name;
		this.location = location;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(StandInServer.plain(message));
	}

	public List<String> getMessages() {
		return messages;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public Player getPlayer() {
		return this;
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	/**
	 * Always succeeds and fires no event, unlike Bukkit, which fires a PlayerTeleportEvent and
	 * returns false if it is cancelled.
	 */
	@Override
	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public InventoryView openInventory(Inventory inventory) {
		openInventory = inventory;
		return new InventoryView();
	}

	// the inventory open on his screen, his own when none is (or when the one open has no slots)
	public StandInInventory getOpenInventory() {
		StandInInventory open = (StandInInventory) openInventory;
		return open != null && open.getSize() > 0 ? open : inventory;
	}

	@Override
	public GameMode getGameMode() {
		return gameMode;
	}

	@Override
	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	@Override
	public boolean isDead() {
		return dead;
	}

	public void setDead(boolean dead) {
		this.dead = dead;
	}

	@Override
	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public float getExp() {
		return exp;
	}

	@Override
	public void setExp(float exp) {
		this.exp = exp;
	}

	@Override
	public double getHealthScale() {
		return healthScale;
	}

	@Override
	public void setHealthScale(double scale) {
		healthScale = scale;
	}

	@Override
	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	@Override
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	/**
	 * Replaces an effect of the same type and returns true, where Bukkit keeps the existing one
	 * and returns false.
	 */
	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public StandInScoreboard getScoreboard() {
		return (StandInScoreboard) scoreboard;
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	public Location getCompassTarget() {
		return compassTarget;
	}

	@Override
	public void setCompassTarget(Location location) {
		compassTarget = location;
	}

	@Override
	public boolean performCommand(String command) {
		return Bukkit.dispatchCommand(this, command);
	}
}
