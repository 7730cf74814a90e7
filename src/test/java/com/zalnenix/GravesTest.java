/*
 * Runs the plugin end to end on the simulated server: each test starts one in a fresh temporary
 * folder, loads the plugin and joins Steve, then drives deaths, clicks, kills and restarts and
 * checks blocks, entities, messages, sounds and the YAML files under Graves. The die helper
 * returns only the grave its own death added. Grave.GRAVES is static, so it is cleared before each
 * test and on restart, which makes the plugin rebuild graves from files while the World and its
 * entities persist.
 */
package com.zalnenix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.bukkit.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class GravesTest {

    @TempDir
    File dir;
    World world = new World("world", -64, 320);
    Server server;
    JavaPlugin plugin;
    Player steve;

    @BeforeEach
    void start() throws Exception {
        Grave.GRAVES.clear();
        server = new Server(dir, world);
        plugin = server.loadPlugin();
        steve = server.join("Steve");
    }

    /**
     * Unregistering the listeners stops the old plugin instance from also handling events.
     */
    void restart() throws Exception {
        server.disablePlugin(plugin);
        Grave.GRAVES.clear(); // as in a new JVM
        plugin = server.loadPlugin();
    }

    Grave die(double y){
        // Takes a snapshot first so that only the grave this death adds is returned, or null if
        // there is none; on an empty inventory the stone goes into slot 0 and the dirt into slot
        // 1.
        List<Grave> before = Grave.findGraves(steve.getUniqueId());
        steve.getInventory().addItem(new ItemStack(Material.STONE, 10), new ItemStack(Material.DIRT, 5));
        server.die(steve, new Location(world, 10.5, y, 20.5), 7, false);
        return Grave.findGraves(steve.getUniqueId()).stream().filter(g -> !before.contains(g)).findFirst().orElse(null);
    }

    File file(Grave grave){
        return new File(dir, "Graves/" + steve.getUniqueId() + "/" + grave.getUniqueId() + ".yml");
    }

    List<Entity> entities(Class<?> type){
        return world.getEntities().stream().filter(type::isInstance).toList();
    }

    @Test
    void startRegistersTheListener(){
        // The data folder is the plugins folder plus the name in plugin.yml, so this checks that
        // the name is Graves.
        assertEquals(new File(dir, "Graves"), Graves.getInstance().getDataFolder());
        assertNotNull(die(64.7));
    }

    @Test
    void deathMakesGrave(){
        ArmorStand holder = (ArmorStand) die(64.7).getHolder();
        // A death at y 64.7 should set the campfire at block 10 62 20, two below floor 64, while
        // the message reports y 61.
        assertEquals(Material.SOUL_CAMPFIRE, world.getBlocks().get("10 62 20"));
        assertEquals("§8Steve's grave", holder.getCustomName());
        assertTrue(!holder.isVisible() && holder.isSmall());
        assertSame(steve, ((SkullMeta) holder.getEquipment().getHelmet().getItemMeta()).getOwningPlayer());
        assertEquals(1, new File(dir, "Graves/" + steve.getUniqueId()).list().length);
        // The grave took the drops, which Server.die would otherwise scatter after the event.
        assertEquals(List.of(), entities(Item.class));
        // Counts stacks: 10 stone and 5 dirt make 2 items.
        assertEquals(List.of("§aYou have a grave at: world, 10, 61, 20 (2 items & 7 EXP)"), steve.getMessages());
    }

    @Test
    void deathBranches(){
        steve.getInventory().addItem(new ItemStack(Material.STONE, 10));
        // A kept inventory means no drops and no clear, so slot 0 still holds the stone.
        server.die(steve, new Location(world, 0, 64, 0), 7, true);
        assertNotNull(steve.getInventory().getContents()[0]);
        server.die(server.join("Alex"), new Location(world, 0, 64, 0), 0, false);
        assertTrue(Grave.GRAVES.isEmpty());
        // Below the minimum height of -64, the grave should land at -64 + 11.75 = -52.25.
        assertEquals(-52.25, die(-100).getLocation().getY(), "moved up out of the void");
    }

    @Test
    void offlineOwnerIsToldOnJoin() throws Exception {
        die(64.7);
        server.quit(steve);
        restart();
        steve.getMessages().clear();
        // The same name maps to the same UUID, so steve rejoins as the same object and gets the
        // message.
        server.join("Steve");
        assertEquals(List.of("Graves: §aYou have a grave at: world, 10, 61, 20 (2 items & 7 EXP)"), steve.getMessages());
    }

    @Test
    void ownerRetrievesGrave(){
        Grave grave = die(64.7);
        server.click(steve, grave.getHolder());
        assertEquals(Material.DIRT, steve.getInventory().getContents()[1].getType());
        assertEquals(7, steve.getTotalExperience());
        assertEquals(List.of(Sound.BLOCK_WOOL_PLACE, Sound.ENTITY_EXPERIENCE_ORB_PICKUP), steve.getSounds());
        assertEquals(List.of(), world.getEntities());
        assertEquals(List.of(), Grave.findGraves(steve.getUniqueId()));
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(file(grave));
        assertTrue(saved.getBoolean("Retrieved"));
        assertEquals(61.75, saved.getLocation("Location").getY());
    }

    @Test
    void deadHolderIsRespawned(){
        Grave grave = die(64.7);
        // Removes the holder and fires EntityDeathEvent; the grave should spawn a replacement and
        // save its UUID.
        server.kill(grave.getHolder());
        Entity holder = grave.getHolder();
        assertEquals(List.of(holder), entities(ArmorStand.class));
        assertEquals(holder.getUniqueId().toString(), YamlConfiguration.loadConfiguration(file(grave)).getString("Holder_UUID"));
        server.click(steve, holder);
        assertTrue(grave.isRetrieved());
    }

    @Test
    void retrievalBranches(){
        Grave grave = die(64.7);
        Player alex = server.join("Alex");
        assertTrue(server.click(alex, grave.getHolder()).isCancelled());
        assertNull(alex.getInventory().getContents()[0]);

        // After the death the inventory is empty, so 35 stone fill 35 of the 36 slots and leave
        // one slot for the two stacks; the dirt should fall at y 62.75.
        for(int i = 0; i < 35; i++) steve.getInventory().addItem(new ItemStack(Material.STONE, 1));
        server.click(steve, grave.getHolder());
        Item dropped = (Item) entities(Item.class).get(0);
        assertEquals(Material.DIRT, dropped.getItemStack().getType());
        assertEquals(62.75, dropped.getLocation().getY());
    }

    @Test
    void restartRebuildsGraves() throws Exception {
        Grave kept = die(64.7), retrieved = die(80);
        Files.writeString(file(retrieved).toPath(), Files.readString(file(retrieved).toPath()).replace("Retrieved: false", "Retrieved: true"));
        Files.writeString(file(kept).toPath().resolveSibling("other.yml"), "Other: 1\n");

        restart();
        assertEquals(List.of(kept.getUniqueId()), Grave.GRAVES.keySet().stream().toList());
        // The World outlives the restart, so the kept grave's stand must be reused rather than
        // spawned again.
        assertEquals(List.of(kept.getHolder()), entities(ArmorStand.class), "holder reused, retrieved one's removed");
    }

    @Test
    void callsForOtherCode(){
        Grave grave = die(64.7);
        assertEquals(List.of(grave), Grave.findGraves(steve.getUniqueId()));
        assertTrue(Grave.isGraveHolder(grave.getHolder()));
        assertFalse(Grave.isGraveHolder(steve));
        grave.setLocation(new Location(world, 1, 70, 2));
        assertEquals(70, grave.getHolder().getLocation().getY());
    }
}
