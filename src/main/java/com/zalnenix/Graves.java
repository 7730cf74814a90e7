/*
 * Plugin entry point and listener for the events that create, protect and retrieve graves. When a
 * player dies without keep-inventory, their inventory and dropped experience go into a grave
 * instead of the normal drops. Only the owner can retrieve a grave by right-clicking its holder,
 * and a holder that dies is replaced. Messages for offline players wait in a static queue until
 * they join.
 */
package com.zalnenix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Graves extends JavaPlugin implements Listener {

    private static JavaPlugin instance;
    /**
     * Held only in memory and reset in onEnable, so queued messages do not survive a restart.
     */
    private static HashMap<UUID, List<String>> messageQueue = new HashMap<>();

    public void onEnable(){
        instance = this;
        // instance is set before Grave.load, because Grave reads the data folder through
        // getInstance.
        Bukkit.getPluginManager().registerEvents(this, Graves.getInstance());
        messageQueue = new HashMap<>();
        Grave.load();
    }

    public void onDisable(){

    }

    public static JavaPlugin getInstance(){
        return instance;
    }

    public static void queueMessage(final UUID targetUUID, final String message){
        List<String> messages = messageQueue.containsKey(targetUUID) ? messageQueue.get(targetUUID) : new ArrayList<>();
        messages.add(message);
        messageQueue.put(targetUUID, messages);
    }

    @EventHandler
    public static void onJoin(PlayerJoinEvent e){
        UUID uuid = e.getPlayer().getUniqueId();
        if(messageQueue.containsKey(uuid)){
            for(String message : messageQueue.get(uuid)){
                e.getPlayer().sendMessage("Graves: " + message);
            }
        }
        // Removing the entry after delivery means each queued message is sent once.
        messageQueue.remove(uuid);
    }

    @EventHandler
    public static void onPlayerDeath(PlayerDeathEvent e){
        if(!e.getKeepInventory()) {

            // The grave is built from a point two blocks below the death; a death at Y 70.5 gives
            // 68.5, and the constructor then stores 67.75.
            e.getEntity().teleport(e.getEntity().getLocation().subtract(0, 2, 0));
            List<ItemStack> items = new ArrayList<>();
            for(ItemStack item : e.getEntity().getInventory().getContents()) if(item != null) items.add(item);
            // A grave is made only when there is at least one item or some experience. The normal
            // drops and experience are cleared in every case.
            if(items.size() + e.getDroppedExp() > 0){
                new Grave(e.getEntity().getUniqueId(), e.getEntity().getLocation(), items, e.getDroppedExp());
            }
            e.setDroppedExp(0);
            e.getDrops().clear();
        }
    }

    @EventHandler
    public static void onEntityDeath(EntityDeathEvent e){
        Grave grave = Grave.findGrave(e.getEntity());
        if(grave != null){ // is grave holder
            // Respawns the holder if the holder entity of a grave dies, and saves the new one.
            if(grave.getHolder().isDead()){ // immortal
                grave.setHolder(null);
                grave.spawnHolder();
                grave.save();
            }
        }
    }

    @EventHandler
    public static void onPlayerInteract(PlayerInteractAtEntityEvent e){
        Grave grave = Grave.findGrave(e.getRightClicked());
        if(grave != null){
            // Interaction is cancelled for every player, but only the owner receives the contents.
            e.setCancelled(true);
            if(grave.getPlayerUUID().equals(e.getPlayer().getUniqueId())) grave.retrieve(e.getPlayer());
        }
    }

}
