package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the server: worlds, players, plug-ins, player actions, and a console (main). */
public class Server {

    private final File pluginsFolder;
    final List<World> worlds;
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    final PluginManager pluginManager = new PluginManager();

    public Server(File pluginsFolder, World... worlds){
        this.pluginsFolder = pluginsFolder;
        this.worlds = List.of(worlds);
        Bukkit.server = this;
    }

    public Player getOfflinePlayer(UUID uuid){ return this.players.getOrDefault(uuid, new Player(uuid, null, null)); }

    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        // Reads plugin.yml from the class path and builds its main class by reflection, where a
        // server loads plugin jars from the plugins folder.
        Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(this.pluginsFolder, description.get("name")));
        // Calls only onEnable; a server calls onLoad before it.
        plugin.onEnable();
        return plugin;
    }
    public void disablePlugin(JavaPlugin plugin){
        plugin.onDisable();
        this.pluginManager.unregisterEvents(plugin);
    }

    public Player join(String name){
        Player player = this.players.computeIfAbsent(nameUUID(name), uuid -> new Player(uuid, name, new Location(this.worlds.get(0), 0, 64, 0)));
        player.setOnline(true);
        this.pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }
    /**
     * Fires no PlayerQuitEvent, unlike a server; it only marks the player offline.
     */
    public void quit(Player player){ player.setOnline(false); }
    /** As on a server: no drops if kept; else the inventory empties after the event and the drops fall. */
    public void die(Player player, Location location, int exp, boolean keepInventory){
        player.teleport(location);
        List<ItemStack> drops = new ArrayList<>();
        for(ItemStack item : player.getInventory().getContents()) if(item != null && !keepInventory) drops.add(item);
        PlayerDeathEvent event = new PlayerDeathEvent(player, drops, exp, keepInventory);
        this.pluginManager.callEvent(event);
        if(!keepInventory) player.getInventory().clear();
        // The event's experience is never dropped as orbs here, unlike on a server.
        for(ItemStack item : event.getDrops()) location.getWorld().dropItemNaturally(location, item);
    }
    public PlayerInteractAtEntityEvent click(Player player, Entity entity){
        PlayerInteractAtEntityEvent event = new PlayerInteractAtEntityEvent(player, entity);
        this.pluginManager.callEvent(event);
        return event;
    }
    public void kill(Entity entity){
        entity.remove();
        this.pluginManager.callEvent(new EntityDeathEvent(entity, new ArrayList<>(), 0));
    }

    private static UUID nameUUID(String name){ return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }

    /** The console (README). */
    public static void main(String[] args) throws Exception {
        World world = new World("world", -64, 320);
        Server server = new Server(new File("plugins"), world);
        JavaPlugin plugin = server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ){
            String[] a = line.trim().split("\\s+");
            try {
                Player player = server.players.get(nameUUID(a.length > 1 ? a[1] : ""));
                switch(a[0]){
                    case "" -> { }
                    case "join" -> server.join(a[1]);
                    case "quit" -> server.quit(player);
                    case "give" -> player.getInventory().addItem(new ItemStack(Material.valueOf(a[2].toUpperCase()), Integer.parseInt(a[3])));
                    case "die" -> server.die(player, new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])),
                            Integer.parseInt(a[5]), a.length > 6 && a[6].equals("keep"));
                    case "click" -> server.click(player, entity(world, a[2]));
                    case "kill" -> server.kill(entity(world, a[1]));
                    case "list" -> {
                        for(Entity e : world.getEntities()) System.out.println("entity " + e.getUniqueId() + " " + e.getType() + " '"
                                + e.getCustomName() + "' at " + e.getLocation() + ((e instanceof Item item) ? " " + item.getItemStack() : ""));
                        for(Player p : server.players.values()) System.out.println("player " + p.getName() + (p.isOnline() ? " online" : " offline")
                                + " inventory " + Arrays.stream(p.getInventory().getContents()).filter(Objects::nonNull).toList() + " EXP " + p.getTotalExperience());
                        world.getBlocks().forEach((at, type) -> System.out.println("block " + at + " " + type));
                    }
                    case "restart" -> {
                        server.disablePlugin(plugin);
                        plugin = server.loadPlugin();
                    }
                    default -> throw new IllegalArgumentException();
                }
            } catch (RuntimeException e) {
                System.out.println("usage: join|quit NAME, give NAME MATERIAL AMOUNT, die NAME X Y Z EXP [keep], click NAME UUID, kill UUID, list, restart, stop");
            }
        }
        server.disablePlugin(plugin);
    }
    private static Entity entity(World world, String uuid){
        return world.getEntities().stream().filter(e -> e.getUniqueId().equals(UUID.fromString(uuid))).findFirst().orElseThrow();
    }
}
