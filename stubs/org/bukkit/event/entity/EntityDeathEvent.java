package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the server API. */
public class EntityDeathEvent {

    private final Entity entity;
    private final List<ItemStack> drops;
    private int droppedExp;

    public EntityDeathEvent(Entity entity, List<ItemStack> drops, int droppedExp){
        this.entity = entity;
        this.drops = drops;
        this.droppedExp = droppedExp;
    }

    public Entity getEntity(){ return this.entity; }
    public List<ItemStack> getDrops(){ return this.drops; }
    public int getDroppedExp(){ return this.droppedExp; }
    public void setDroppedExp(int droppedExp){ this.droppedExp = droppedExp; }
}
