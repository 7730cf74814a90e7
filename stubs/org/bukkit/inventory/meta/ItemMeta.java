package org.bukkit.inventory.meta;

/** Stand-in for the server API. */
public class ItemMeta {
}
