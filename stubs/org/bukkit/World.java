package org.bukkit;

import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the server API: blocks set ("x y z" to type) and entities. */
public class World {

    private final String name;
    private final int minHeight, maxHeight;
    private final Map<String, Material> blocks = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name, int minHeight, int maxHeight){
        this.name = name;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
    }

    public String getName(){ return this.name; }
    public int getMinHeight(){ return this.minHeight; }
    public int getMaxHeight(){ return this.maxHeight; }
    public Map<String, Material> getBlocks(){ return this.blocks; }
    public List<Entity> getEntities(){ return this.entities; }
    public Entity spawnEntity(Location location, EntityType type){
        return this.add(type == EntityType.ARMOR_STAND ? new ArmorStand(location.clone()) : new Entity(type, location.clone()));
    }
    /**
     * Drops the item exactly at the given point; Bukkit's dropItemNaturally adds a small random
     * offset.
     */
    public Item dropItemNaturally(Location location, ItemStack item){ return this.add(new Item(location.clone(), item)); }
    private <T extends Entity> T add(T entity){
        this.entities.add(entity);
        return entity;
    }
}
