package org.bukkit;

import org.bukkit.block.Block;

/** Stand-in for the server API: a point in a world; add and subtract change this object. */
public class Location {

    private final World world;
    private double x, y, z;

    public Location(World world, double x, double y, double z){
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld(){ return this.world; }
    public double getX(){ return this.x; }
    public double getY(){ return this.y; }
    public double getZ(){ return this.z; }
    public void setY(double y){ this.y = y; }
    public Location add(double x, double y, double z){
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }
    public Location subtract(double x, double y, double z){ return this.add(-x, -y, -z); }
    public Block getBlock(){ return new Block(this.world, (int) Math.floor(this.x), (int) Math.floor(this.y), (int) Math.floor(this.z)); }
    @Override
    public Location clone(){ return new Location(this.world, this.x, this.y, this.z); }
    /**
     * Prints the world name and coordinates separated by spaces, unlike Bukkit's
     * Location{world=...} form.
     */
    @Override
    public String toString(){ return this.world.getName() + " " + this.x + " " + this.y + " " + this.z; }
}
