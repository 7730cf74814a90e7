package org.bukkit;

import java.util.UUID;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/** Stand-in for the server API. */
public final class Bukkit {

    static Server server;

    public static OfflinePlayer getOfflinePlayer(UUID uuid){ return server.getOfflinePlayer(uuid); }
    public static Player getPlayer(UUID uuid){
        Player player = server.getOfflinePlayer(uuid);
        return player.isOnline() ? player : null;
    }
    public static PluginManager getPluginManager(){ return server.pluginManager; }
    public static World getWorld(String name){ return server.worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null); }
}
