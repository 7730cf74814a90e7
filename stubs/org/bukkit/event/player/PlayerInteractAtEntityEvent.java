package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/** Stand-in for the server API. */
public class PlayerInteractAtEntityEvent {

    private final Player player;
    private final Entity rightClicked;
    private boolean cancelled;

    /**
     * No click position or hand, which Bukkit's event carries.
     */
    public PlayerInteractAtEntityEvent(Player player, Entity rightClicked){
        this.player = player;
        this.rightClicked = rightClicked;
    }

    public Player getPlayer(){ return this.player; }
    public Entity getRightClicked(){ return this.rightClicked; }
    public boolean isCancelled(){ return this.cancelled; }
    public void setCancelled(boolean cancelled){ this.cancelled = cancelled; }
}
