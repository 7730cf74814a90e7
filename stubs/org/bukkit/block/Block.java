package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/** Stand-in for the server API: one block; void air below and above the world's height. */
public class Block {

    private final World world;
    private final int y;
    private final String key;

    public Block(World world, int x, int y, int z){
        this.world = world;
        this.y = y;
        this.key = x + " " + y + " " + z;
    }

    public Material getType(){
        if(this.y < this.world.getMinHeight() || this.y >= this.world.getMaxHeight()) return Material.VOID_AIR;
        return this.world.getBlocks().getOrDefault(this.key, Material.AIR);
    }
    public void setType(Material type){ this.world.getBlocks().put(this.key, type); }
}
