package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

/** Stand-in for the server API. */
public class SkullMeta extends ItemMeta {

    private OfflinePlayer owningPlayer;

    public OfflinePlayer getOwningPlayer(){ return this.owningPlayer; }
    /**
     * Returns nothing; Bukkit's returns a boolean.
     */
    public void setOwningPlayer(OfflinePlayer owningPlayer){ this.owningPlayer = owningPlayer; }
}
