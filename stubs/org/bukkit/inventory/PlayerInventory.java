package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

/** Stand-in for the server API: 36 fixed slots, empty ones null. */
public class PlayerInventory {

    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack[] getContents(){ return this.contents.clone(); }
    /** Returns what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items){
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for(int i = 0; i < items.length; i++){
            // Unlike Bukkit, equal stacks never merge here.
            int slot = Arrays.asList(this.contents).indexOf(null);
            if(slot < 0) leftOver.put(i, items[i]);
            else this.contents[slot] = items[i];
        }
        return leftOver;
    }
    public void clear(){ Arrays.fill(this.contents, null); }
}
