package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;

/** Stand-in for the server API. */
public class Entity {

    private final UUID uuid;
    private final EntityType type;
    private Location location;
    private String customName;
    private boolean dead;

    public Entity(EntityType type, Location location){ this(UUID.randomUUID(), type, location); }
    public Entity(UUID uuid, EntityType type, Location location){
        this.uuid = uuid;
        this.type = type;
        this.location = location;
    }

    public UUID getUniqueId(){ return this.uuid; }
    public EntityType getType(){ return this.type; }
    /** A copy: changing it moves nothing. */
    public Location getLocation(){ return this.location.clone(); }
    public World getWorld(){ return this.location.getWorld(); }
    /**
     * Always true here, even after remove(); Bukkit returns false for a dead entity or one with
     * passengers.
     */
    public boolean teleport(Location location){
        this.location = location.clone();
        return true;
    }
    public String getCustomName(){ return this.customName; }
    public void setCustomName(String customName){ this.customName = customName; }
    public boolean isDead(){ return this.dead; }
    public void remove(){
        this.dead = true;
        this.getWorld().getEntities().remove(this);
    }
}
