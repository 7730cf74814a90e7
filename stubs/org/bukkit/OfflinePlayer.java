package org.bukkit;

/** Stand-in for the server API. */
public interface OfflinePlayer {
    boolean isOnline();
    String getName();
}
