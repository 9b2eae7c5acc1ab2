/*
 * Puts one player into an editing mode for game, map and flag settings held in a shared
 * FileConfiguration. Construction snapshots the player's inventory, armour, experience, potion
 * effects, health scale and game mode, clears them, hands out named tool items and opens the game
 * menu. Inventory clicks and player interactions go through makeInteract, which matches an item's
 * type and coloured display name to open a menu or to create or select a game, map or flag.
 * Left-clicking a block with an axe tool stores that block's location under the current selection.
 * stop puts the snapshot back and only works after the constructor has taken it.
 */
package main;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

public class MyBuilder {

    /**
     * The player being edited for; every menu, tool item and message goes to this player.
     */
    private Player p;
    /**
     * Snapshot of the player's items: slots 0 to 35 hold the main inventory and 36 to 39 hold
     * helmet, chestplate, leggings and boots. The rest of the 45 slots stay empty.
     */
    private Inventory Invent;
    private Float Exp;
    private Integer Level;
    /**
     * Potion effects read at snapshot time and re-added one by one in restoreInventory.
     */
    private Collection<PotionEffect> Effects;
    private Double HealthScale;
    private GameMode mode;
    private FileConfiguration cfg;
    /**
     * Current selection used to build every config path, such as "Game0.Map1.Flag1". Games count
     * from 0, while maps and flags count from 1.
     */
    private Integer gameNumber= 0;
    private Integer mapNumber = 1;
    private Integer flagNumber = 1;
    //Konstruktor
    public MyBuilder(Player p, FileConfiguration cfg) {
        this.p = p;
        this.cfg = cfg;
        // The snapshot must come before anything else, because saveInventory ends by clearing the
        // player; the tools and menu added next would otherwise be saved as the player's own
        // items.
        saveInventory();
        setMenueSelectGame();
        addLeaveEditmode();
        // Creative mode is set last; the mode saved a few steps earlier is restored by stop.
        p.setGameMode(GameMode.CREATIVE);
    }

    //get
    public String getName() {
        return p.getName();
    }
    public Player getPlayer() {
        return p;
    }
    public void stop () {
        // Clears the edit tools first (inside restoreInventory), then writes the snapshot back.
        restoreInventory();
    }


    //Change - Inventory save

        public void saveInventory () {
            // The 45 slots are enough for 36 inventory slots plus 4 armour pieces; the inventory
            // has no holder and is only used as storage.
            Invent = Bukkit.createInventory(null, 45,"SavedInventory");
            for (int i = 0;i<=35;i++) {
                Invent.setItem(i, p.getInventory().getItem(i));
            }

            Invent.setItem(36,p.getInventory().getHelmet());
            Invent.setItem(37,p.getInventory().getChestplate());
            Invent.setItem(38,p.getInventory().getLeggings());
            Invent.setItem(39,p.getInventory().getBoots());

            Exp = p.getExp();
            Level = p.getLevel();
            Effects = p.getActivePotionEffects();
            HealthScale = p.getHealthScale();
            mode = p.getGameMode();
            // Wipes the player right after the snapshot so the editor starts from an empty
            // inventory with no effects.
            removeAll();
        }

        public void restoreInventory () {

            // Clearing first removes the edit tools and any effects gained while editing, so only
            // the saved state remains.
            removeAll();
            for (int i = 0;i<=35;i++) {

                p.getInventory().setItem(i,Invent.getItem(i));
            }
            p.getInventory().setHelmet(Invent.getItem(36));
            p.getInventory().setChestplate(Invent.getItem(37));
            p.getInventory().setLeggings(Invent.getItem(38));
            p.getInventory().setBoots(Invent.getItem(39));

            p.setExp(Exp);
            p.setLevel(Level);
            // Effects are added on top of a player whose effects removeAll has just stripped, so
            // none are doubled.
            for(PotionEffect effect : Effects)
                p.addPotionEffect(effect);
            p.setHealthScale(HealthScale);
            p.setGameMode(mode);


        }

        public void showInventory () {
            // Invent is null only if saveInventory has not run; the constructor always runs it, so
            // this branch covers use on a half-built object.
            if (Invent != null) {
                p.openInventory(Invent);
            } else {
                p.sendMessage(ChatColor.RED + "Error, Inventory not saved!");
            }

        }

        public void removeAll () {

            p.getInventory().clear();

            p.getInventory().setHelmet(null);
            p.getInventory().setChestplate(null);
            p.getInventory().setLeggings(null);
            p.getInventory().setBoots(null);

            // Effects are removed by type, one call per active effect.
            for(PotionEffect effect : p.getActivePotionEffects())
                p.removePotionEffect(effect.getType());

            p.setExp(0);
            p.setLevel(0);
            // Resets to 20, the normal two rows of hearts, while editing.
            p.setHealthScale(20);
            // Opening an empty view replaces whatever inventory screen the player had open.
            p.openInventory(Bukkit.createInventory(null, 0,"Cleared"));
        }

    //Menues
        public void setMenueSelectGame () {
            // Number of existing games; the menu lists them as Select Game0 up to Select
            // Game(games-1).
            Integer games = cfg.getInt("cnfg.Games");

            Integer invSize = games+1;
            // Rounds the slot count up to a whole row of 9, since chest inventories come in rows.
            // For example, 3 games need 4 slots, and 4 % 9 = 4 gives 4 + 5 = 9. With 9 games, 10
            // is rounded to 18, and 8 games give exactly 9.
            if ((games+1)%9!=0) {
                invSize = games+1+(9-((games+1)%9));
            }
            Inventory invMenueSelectGame = Bukkit.createInventory(null, invSize ,"Select Game or create a new one");
            for (int i = 0;i<games;i++) {
                ItemStack itemt = new ItemStack(Material.MAP, 1);
                ItemMeta meta = itemt.getItemMeta();
                meta.setDisplayName(ChatColor.DARK_AQUA + "Select Game" +i);
                itemt.setItemMeta(meta);
                invMenueSelectGame.setItem(i,itemt);
            }
            ItemStack itemt = new ItemStack(Material.MAP, 1);
            ItemMeta meta = itemt.getItemMeta();
            meta.setDisplayName(ChatColor.DARK_AQUA + "New Game");
            itemt.setItemMeta(meta);
            // New Game always sits in the last slot, so gaps between the game items and it stay
            // empty.
            invMenueSelectGame.setItem(invSize-1,itemt);
            p.openInventory(invMenueSelectGame);

        }

        public void setMenueSelectMap () {
            // Maps are numbered from 1, so item i goes in slot i-1. The size is rounded to rows of
            // 9 as in the game menu.
            Integer maps = cfg.getInt("Game" + gameNumber + ".Maps");

            Integer invSize = maps+1;
            if ((maps+1)%9!=0) {
                invSize = maps+1+(9-((maps+1)%9));
            }
            Inventory invMenueSelectMap = Bukkit.createInventory(null, invSize ,"Select Map or create a new one");
            for (int i = 1;i<=maps;i++) {
                ItemStack itemt = new ItemStack(Material.MAP, 1);
                ItemMeta meta = itemt.getItemMeta();
                meta.setDisplayName(ChatColor.DARK_AQUA + "Select Map" +i);
                itemt.setItemMeta(meta);
                invMenueSelectMap.setItem(i-1,itemt);
            }
            ItemStack itemt = new ItemStack(Material.MAP, 1);
            ItemMeta meta = itemt.getItemMeta();
            meta.setDisplayName(ChatColor.DARK_AQUA + "New Map");
            itemt.setItemMeta(meta);
            // New Map is placed in the last slot of the rounded menu.
            invMenueSelectMap.setItem(invSize-1,itemt);
            p.openInventory(invMenueSelectMap);

        }

        public void setMenueFlag () {
            // Flag count of the current map; the menu has a fixed 9 slots, with flag i in slot
            // i-1.
            Integer flags = cfg.getInt("Game" + gameNumber + ".Map"+mapNumber+".Flags");

            Integer invSize = 9;
            Inventory invMenueSelectFlag = Bukkit.createInventory(null, invSize ,"Select Flag or create a new one");
            for (int i = 1;i<=flags;i++) {
                ItemStack itemt = new ItemStack(Material.COMPASS, 1);
                ItemMeta meta = itemt.getItemMeta();
                meta.setDisplayName(ChatColor.DARK_AQUA + "Select Flag" +i);
                itemt.setItemMeta(meta);
                invMenueSelectFlag.setItem(i-1,itemt);
            }
            // New Flag takes slot 8 only while fewer than 9 flags exist. With 8 flags, Select
            // Flag8 sits in slot 7 and New Flag in slot 8; with 9 flags, slot 8 holds Select Flag9
            // instead.
            if (flags<9) {

                ItemStack itemt = new ItemStack(Material.COMPASS, 1);
                ItemMeta meta = itemt.getItemMeta();
                meta.setDisplayName(ChatColor.DARK_AQUA + "New Flag");
                itemt.setItemMeta(meta);
                invMenueSelectFlag.setItem(8, itemt);
            }

            // Hotbar slot 4 gets an axe named after the currently selected flag. Left-clicking a
            // block with it stores that flag's location, so re-running this menu after a selection
            // swaps the axe to the new number.
            ItemStack itemt = new ItemStack(Material.WOOD_AXE, 1);
            ItemMeta meta = itemt.getItemMeta();
            meta.setDisplayName(ChatColor.DARK_AQUA + "Set Flag" +flagNumber);
            itemt.setItemMeta(meta);
            p.getInventory().setItem(4,itemt);

            p.openInventory(invMenueSelectFlag);

        }

        /**
         * Fills hotbar slots 0 to 3 and 5 with the map tools. Slot 4 belongs to the flag axe, and
         * slots 6 to 8 belong to addLeaveEditmode.
         */
        public void setMenueBuildMap() {

            //Items
            ItemStack itemt = new ItemStack(Material.COMPASS, 1);
            ItemMeta meta = itemt.getItemMeta();
            meta.setDisplayName(ChatColor.DARK_AQUA + "Select Flag");
            itemt.setItemMeta(meta);
            p.getInventory().setItem(0,itemt);

            itemt = new ItemStack(Material.WOOD_AXE, 1);
            meta = itemt.getItemMeta();
            meta.setDisplayName(ChatColor.DARK_AQUA + "Set MapLobby");
            itemt.setItemMeta(meta);
            p.getInventory().setItem(1,itemt);

            itemt = new ItemStack(Material.WOOD_AXE, 1);
            meta = itemt.getItemMeta();
            meta.setDisplayName(ChatColor.DARK_AQUA + "Set SpawnRed");
            itemt.setItemMeta(meta);
            p.getInventory().setItem(2,itemt);

            itemt = new ItemStack(Material.WOOD_AXE, 1);
            meta = itemt.getItemMeta();
            meta.setDisplayName(ChatColor.DARK_AQUA + "Set SpawnBlue");
            itemt.setItemMeta(meta);
            p.getInventory().setItem(3,itemt);

            itemt = new ItemStack(Material.MAP, 1);
            meta = itemt.getItemMeta();
            meta.setDisplayName(ChatColor.DARK_AQUA + "Select Map");
            itemt.setItemMeta(meta);
            p.getInventory().setItem(5,itemt);


            // An empty view titled with the game number closes any open menu and shows which game
            // is being edited.
            p.openInventory(Bukkit.createInventory(null, 0,"Game #"+gameNumber));
        }

        /**
         * Puts the game-level tools in hotbar slots 6, 7 and 8; these do not depend on the
         * selected map.
         */
        public void addLeaveEditmode() {

            ItemStack itemt = new ItemStack(Material.MAP, 1);
            ItemMeta meta = itemt.getItemMeta();
            meta.setDisplayName(ChatColor.DARK_AQUA + "Select Game");
            itemt.setItemMeta(meta);
            p.getInventory().setItem(7,itemt);

            itemt = new ItemStack(Material.WOOD_AXE, 1);
            meta = itemt.getItemMeta();
            meta.setDisplayName(ChatColor.DARK_AQUA + "Set GameSpawn");
            itemt.setItemMeta(meta);
            p.getInventory().setItem(6,itemt);

            itemt = new ItemStack(Material.COMPASS, 1);
            meta = itemt.getItemMeta();
            meta.setDisplayName(ChatColor.DARK_AQUA + "leave Editmode");
            itemt.setItemMeta(meta);
            p.getInventory().setItem(8,itemt);

        }

    //Interaction

        public void InventoryClickEvent (InventoryClickEvent event) {
            // The clicked slot's item is handled as a tool or menu entry; the event is always
            // cancelled so nothing in an editor menu or the hotbar can be moved or taken.
            makeInteract(event.getCurrentItem());
            event.setCancelled(true);
        }

        public void onBlockBreak(BlockBreakEvent event) {
            // Breaking and placing blocks are cancelled so that clicks with tools only set
            // locations and never change the world.
            event.setCancelled(true);
        }

        public void onBlockPlace(BlockPlaceEvent event) {
            event.setCancelled(true);
        }

        public void onPlayerInteract (PlayerInteractEvent event) {
            // Right clicks and left clicks in the air use the held item like a menu button;
            // getItem may be null, which makeInteract rejects.
            if ((event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) || (event.getAction().equals(Action.RIGHT_CLICK_AIR)) ||  (event.getAction().equals(Action.LEFT_CLICK_AIR))  ) {
                makeInteract(event.getItem());
                event.setCancelled(true);
            }
            // A left click on a block with an axe stores that block's location, using the axe's
            // name to choose the config key. A left click on a block with any other item is left
            // uncancelled.
            if (event.getAction().equals(Action.LEFT_CLICK_BLOCK) && event.getItem() != null && event.getItem().getType().equals(Material.WOOD_AXE)) {
                setSomething(event.getItem(),event.getClickedBlock());
                event.setCancelled(true);
            }
        }

        //Change - Game
        public void createNewGame () {
            // The new game gets the old count as its number, because games count from 0. With 2
            // games, the new one is Game2 and the count becomes 3.
            gameNumber = cfg.getInt("cnfg.Games");
            mapNumber = 1;
            flagNumber = 1;
            cfg.set("cnfg.Games",cfg.getInt("cnfg.Games")+1);
               cfg.set("Game" + gameNumber + ".tickets",1000);
               cfg.set("Game" + gameNumber + ".ticketsLosePerFlag", 0.33);
               cfg.set("Game" + gameNumber + ".percentPerPerson", 5);
               cfg.set("Game" + gameNumber + ".FriendlyFire", true);
               cfg.set("Game" + gameNumber + ".PlayerForAutostart", 10);
               cfg.set("Game" + gameNumber + ".maxPlayer", 100);
               cfg.set("Game" + gameNumber + ".timeUntilRespawn", 5);
               cfg.set("Game" + gameNumber + ".timeUntilStart", 60);
               cfg.set("Game" + gameNumber + ".SpawnLobby", "world#0#0#0");
               cfg.set("Game" + gameNumber + ".Maps", 1);
                   // Each new game starts with Map1, whose Flags count is 1 while all nine flag
                   // keys get a placeholder location.
                   cfg.set("Game" + gameNumber + ".Map1.Name","Test");
                   cfg.set("Game" + gameNumber + ".Map1.SpawnRed","world#0#0#0");
                   cfg.set("Game" + gameNumber + ".Map1.SpawnBlue","world#0#0#0");
                   cfg.set("Game" + gameNumber + ".Map1.SpawnLobby","world#0#0#0");
                   cfg.set("Game" + gameNumber + ".Map1.Flags",1);
                       cfg.set("Game" + gameNumber + ".Map1.Flag1","world#0#0#0");
                       cfg.set("Game" + gameNumber + ".Map1.Flag2","world#0#0#0");
                       cfg.set("Game" + gameNumber + ".Map1.Flag3","world#0#0#0");
                       cfg.set("Game" + gameNumber + ".Map1.Flag4","world#0#0#0");
                       cfg.set("Game" + gameNumber + ".Map1.Flag5","world#0#0#0");
                       cfg.set("Game" + gameNumber + ".Map1.Flag6","world#0#0#0");
                       cfg.set("Game" + gameNumber + ".Map1.Flag7","world#0#0#0");
                       cfg.set("Game" + gameNumber + ".Map1.Flag8","world#0#0#0");
                       cfg.set("Game" + gameNumber + ".Map1.Flag9","world#0#0#0");

            // Runs the command "c saveconfig" as this player after the changes have been written
            // to cfg.
            getPlayer().performCommand("c saveconfig");
            p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Created Game" + gameNumber);
            setMenueBuildMap();
        }
        public void selectGame (Integer i) {
            gameNumber = i;
            p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Selected Game" + i);
            // Sets the map tools, then opens the map menu; the map menu replaces the empty view
            // that setMenueBuildMap opens.
            setMenueBuildMap();
            setMenueSelectMap();
        }

        //Change -  Flag
        public void createNewFlag () {
            // The new flag takes the next number after the current count. With Flags = 1, the
            // count becomes 2 and Flag2 is reset to a placeholder. It then becomes the selected
            // flag, so the flag axe is relabelled.
            flagNumber = cfg.getInt("Game" + gameNumber + ".Map"+mapNumber+".Flags");
            flagNumber = flagNumber+1;
            cfg.set("Game" + gameNumber + ".Map"+mapNumber+".Flags",flagNumber);
            cfg.set("Game" + gameNumber + ".Map"+mapNumber+".Flag"+flagNumber,"world#0#0#0");
            getPlayer().performCommand("c saveconfig");
            p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Created Flag" + flagNumber);
            setMenueFlag();
        }
        public void selectFlag (Integer i) {
            flagNumber = i;
            p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Selected Flag" + flagNumber);
            setMenueFlag();
        }

         //Change - Map
         public void createNewMap() {
             // The new map is numbered one past the current count and becomes the selected map;
             // its flag keys are pre-filled like Map1 in createNewGame.
             mapNumber = cfg.getInt("Game" + gameNumber + ".Maps")+1;
             cfg.set("Game" + gameNumber + ".Maps",mapNumber);
             cfg.set("Game" + gameNumber + ".Map"+mapNumber+".Name","Test"+mapNumber);
             cfg.set("Game" + gameNumber + ".Map"+mapNumber+".SpawnRed","world#0#0#0");
             cfg.set("Game" + gameNumber + ".Map"+mapNumber+".SpawnBlue","world#0#0#0");
             cfg.set("Game" + gameNumber + ".Map"+mapNumber+".SpawnLobby","world#0#0#0");
             cfg.set("Game" + gameNumber + ".Map"+mapNumber+".Flags",1);
                cfg.set("Game" + gameNumber + ".Map"+mapNumber+".Flag1","world#0#0#0");
                cfg.set("Game" + gameNumber + ".Map"+mapNumber+".Flag2","world#0#0#0");
                cfg.set("Game" + gameNumber + ".Map"+mapNumber+".Flag3","world#0#0#0");
                cfg.set("Game" + gameNumber + ".Map"+mapNumber+".Flag4","world#0#0#0");
                cfg.set("Game" + gameNumber + ".Map"+mapNumber+".Flag5","world#0#0#0");
                cfg.set("Game" + gameNumber + ".Map"+mapNumber+".Flag6","world#0#0#0");
                cfg.set("Game" + gameNumber + ".Map"+mapNumber+".Flag7","world#0#0#0");
                cfg.set("Game" + gameNumber + ".Map"+mapNumber+".Flag8","world#0#0#0");
                cfg.set("Game" + gameNumber + ".Map"+mapNumber+".Flag9","world#0#0#0");
             getPlayer().performCommand("c saveconfig");
             p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Created Map" + mapNumber);
             setMenueBuildMap();
         }
         public void selectMap (Integer i) {
             // Only the selection and a message change here; no menu is reopened, so the map tools
             // already in the hotbar now act on this map.
             mapNumber = i;
             p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Selected Map" + i);
         }



        //Rest
        public boolean makeInteract (ItemStack itemStack) {
            // Clicks on empty slots or with an empty hand carry no item, items of no name are none of the tools
            if (itemStack == null || itemStack.getItemMeta() == null || itemStack.getItemMeta().getDisplayName() == null) {
                return false;
            }
            // Items are matched by type and then by exact display name with its colour code.
            // "Select Flag" (the hotbar tool) and "Select Flag3" (a menu entry) never collide
            // because equals compares the whole string.
            if (itemStack.getType().equals(Material.COMPASS)) {
                if (itemStack.getItemMeta().getDisplayName().equals(ChatColor.DARK_AQUA + "leave Editmode")) {
                    getPlayer().performCommand("c stopbuild");
                    return true;
                } else if (itemStack.getItemMeta().getDisplayName().equals(ChatColor.DARK_AQUA + "Select Flag")) {
                    setMenueFlag();
                    return true;
                } else {
                    // Flag entries are matched only for numbers 1 to 9, the most the flag menu can
                    // show.
                    for (Integer i=1; i<=9;i++) {
                        if (itemStack.getItemMeta().getDisplayName().equals(ChatColor.DARK_AQUA + "Select Flag"+i)) {
                            selectFlag(i);
                            return true;
                        }
                    }
                }
                // Reached only when no Select Flag name matched above, because each match returns.
                if (itemStack.getItemMeta().getDisplayName().equals(ChatColor.DARK_AQUA + "New Flag")) {
                    createNewFlag();
                    return true;
                }
            } else if (itemStack.getType().equals(Material.MAP)) {
                if (itemStack.getItemMeta().getDisplayName().equals(ChatColor.DARK_AQUA + "Select Game")) {
                    setMenueSelectGame();
                    return true;
                } else if (itemStack.getItemMeta().getDisplayName().equals(ChatColor.DARK_AQUA + "Select Map")) {
                    setMenueSelectMap();
                    return true;
                } else if (itemStack.getItemMeta().getDisplayName().equals(ChatColor.DARK_AQUA + "New Game")) {
                    createNewGame();
                    return true;
                } else if (itemStack.getItemMeta().getDisplayName().equals(ChatColor.DARK_AQUA + "New Map")) {
                    createNewMap();
                    return true;
                } else {
                    // Game entries are checked against the current game count, from Select Game0
                    // to Select Game(count-1).
                    for (Integer i=0; i<cfg.getInt("cnfg.Games");i++) {
                        if (itemStack.getItemMeta().getDisplayName().equals(ChatColor.DARK_AQUA + "Select Game"+i)) {
                            selectGame(i);
                            return true;
                        }
                    }
                }
                // Map entries are checked from 1 to the selected game's map count. A MAP item that
                // matches nothing ends with false.
                for (Integer i=1; (i<=cfg.getInt("Game" + gameNumber + ".Maps"));i++) {
                    if (itemStack.getItemMeta().getDisplayName().equals(ChatColor.DARK_AQUA + "Select Map"+i)) {
                        selectMap(i);
                        return true;
                    }
                }
            } else if (itemStack.getType().equals(Material.WOOD_AXE)) {
                // Right-clicking with an axe only tells the player to left-click a block; the
                // location itself is stored by setSomething through onPlayerInteract.
                String name = itemStack.getItemMeta().getDisplayName();

                if (name.equals(ChatColor.DARK_AQUA + "Set MapLobby")) {
                    p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]"+ChatColor.RED+" Left Click a Block to set MapLobby!");
                    return true;
                } else if (name.equals(ChatColor.DARK_AQUA + "Set SpawnRed")) {
                    p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]"+ChatColor.RED+" Left Click a Block to set SpawnRed!");
                    return true;
                } else if (name.equals(ChatColor.DARK_AQUA + "Set SpawnBlue")) {
                    p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]"+ChatColor.RED+" Left Click a Block to set SpawnBlue!");
                    return true;
                } else if (name.equals(ChatColor.DARK_AQUA + "Set GameSpawn")) {
                    p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]"+ChatColor.RED+" Left Click a Block to set GameSpawn!");
                    return true;
                } else {
                    for (Integer i = 1;i<=9;i++) {
                        if (name.equals(ChatColor.DARK_AQUA + "Set Flag"+i)) {
                            p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]"+ChatColor.RED+" Left Click a Block to set Flag"+i+"!");
                            return true;
                        }
                    }
                }
            }
            // False means the item was not one of the editor's tools or entries.
            return false;
        }

        /**
         * Maps an axe's display name to the config key it sets. "Set MapLobby" writes the map's
         * SpawnLobby, and "Set GameSpawn" writes the game-level SpawnLobby. Returns false for
         * unknown names.
         */
        public boolean setSomething (ItemStack itemStack, Block b) {
            String name = itemStack.getItemMeta().getDisplayName();
            if (name == null) {
                return false;
            }
            if (name.equals(ChatColor.DARK_AQUA + "Set MapLobby")) {
                setSomething("SpawnLobby",b);
                return true;
            } else if (name.equals(ChatColor.DARK_AQUA + "Set SpawnRed")) {
                setSomething("SpawnRed",b);
                return true;
            } else if (name.equals(ChatColor.DARK_AQUA + "Set SpawnBlue")) {
                setSomething("SpawnBlue",b);
                return true;
            } else if (name.equals(ChatColor.DARK_AQUA + "Set GameSpawn")) {
                setSomething("GameSpawn",b);
                return true;
            } else {
                for (Integer i = 1;i<=9;i++) {
                    if (name.equals(ChatColor.DARK_AQUA + "Set Flag"+i)) {
                        setSomething(("Flag")+i,b);
                        return true;
                    }
                }
            }
            return false;
        }


    //Game - Location
           public void setSomething (String sth, Block b){
            // GameSpawn is stored on the game itself; every other key, such as "SpawnRed" or
            // "Flag3", goes under the selected map, for example "Game0.Map1.Flag3".
            if (sth.equals("GameSpawn")) {
                cfg.set("Game" + gameNumber + ".SpawnLobby",getMyLocation(b.getLocation()));
            } else {
                cfg.set("Game" + gameNumber + ".Map" + mapNumber + "." + sth , getMyLocation(b.getLocation()));
            }
               getPlayer().performCommand("c saveconfig");
               p.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " Succesfully set " + sth + " to " + getMyLocation(b.getLocation()));
           }

        //MISC
            public String getMyLocation(Location loc) {
                // Encodes a location as world#x#y#z using the block above the clicked one. A block
                // at 10, 64, -5 in "world" gives "world#10#65#-5", the same format as the
                // "world#0#0#0" placeholders.
                return (loc.getWorld().getName() + "#"+loc.getBlockX()+"#"+(loc.getBlockY()+1)+"#"+loc.getBlockZ());
            }

}
