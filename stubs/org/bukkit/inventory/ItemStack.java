package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.*;

/** Stand-in for the server API. */
public class ItemStack {

    private final Material type;
    private final int amount;
    private ItemMeta meta;

    public ItemStack(Material type, int amount){
        this.type = type;
        this.amount = amount;
        this.meta = (type == Material.PLAYER_HEAD) ? new SkullMeta() : new ItemMeta();
    }

    public Material getType(){ return this.type; }
    public int getAmount(){ return this.amount; }
    /**
     * Returns the meta itself, so edits apply at once; Bukkit returns a copy.
     */
    public ItemMeta getItemMeta(){ return this.meta; }
    public void setItemMeta(ItemMeta meta){ this.meta = meta; }
    @Override
    public String toString(){ return this.amount + " " + this.type; }
}
