package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the server API. */
public class PlayerDeathEvent extends EntityDeathEvent {

    /**
     * Fixed at construction; Bukkit also has setKeepInventory.
     */
    private final boolean keepInventory;

    public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, boolean keepInventory){
        super(player, drops, droppedExp);
        this.keepInventory = keepInventory;
    }

    @Override
    public Player getEntity(){ return (Player) super.getEntity(); }
    public boolean getKeepInventory(){ return this.keepInventory; }
}
