/*
 * Keeps each grave, a player's death items and experience at one position, in the static GRAVES
 * map keyed by the grave's own UUID, marked in the world by an invisible small armor stand holder.
 * The short constructor creates a new grave and writes it to disk; load rebuilds unretrieved
 * graves from YAML files through the full constructor and removes the leftover holders of
 * retrieved ones. retrieve hands items and experience to the player, then removes the holder,
 * unregisters the grave and saves it as retrieved. The file stays on disk, but load no longer
 * rebuilds that grave. Holder and owner lookups scan GRAVES linearly.
 */
package com.zalnenix;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.util.EulerAngle;

public class Grave {

    /**
     * Registry of live graves, filled by the full constructor and emptied only through unregister;
     * findGrave and findGraves search it.
     */
    public static HashMap<UUID, Grave> GRAVES = new HashMap<>();

    private final UUID uuid;
    private final UUID playerUUID;

    private List<ItemStack> drops;
    private Location location;
    /**
     * Stays null for retrieved graves, because the constructor never spawns one for them, and
     * after removeHolder.
     */
    private Entity holder = null;
    private final int exp;
    private boolean retrieved;

    /**
     * Passes no holder UUID, so the full constructor spawns a new holder; save runs after
     * construction, so the file records that holder's UUID.
     */
    public Grave(final UUID playerUUID, final Location location, final List<ItemStack> drops, final int exp){
        this(UUID.randomUUID(), null, playerUUID, location, drops, exp, false);
        this.save();
    }

    public Grave(final UUID uuid, final UUID holderUUID, final UUID playerUUID, Location location, final List<ItemStack> drops, final int exp, final boolean retrieved){
        this.playerUUID = playerUUID;
        this.drops = drops;
        this.retrieved = retrieved;

        // Changes the caller's Location in place: Y is cut toward zero, then lowered by a quarter
        // block, so Y 64.7 becomes 63.75. load adds the 0.25 back first, so 63.75 goes to 64.0 and
        // comes out at 63.75 again.
        location.setY((int) location.getY());
        location.subtract(0, 0.25, 0);
        // Probes upward in 25-block steps while the offset stays under twice the absolute Y, and
        // takes the first block that is neither void air nor bedrock; at Y -80.25 it tries offsets
        // 0 to 150. If no block matches, the grave stays in the void.
        if(location.getBlock().getType() == Material.VOID_AIR){ // out of map, correct location
            for(int n=0; n < Math.abs(location.getY()) * 2; n+=25){
                Location newLoc = new Location(location.getWorld(), location.getX(), location.getY()+n, location.getZ());
                if(newLoc.getBlock().getType() != Material.VOID_AIR && newLoc.getBlock().getType() != Material.BEDROCK){
                    location = newLoc;
                    break;
                }
            }
        }
        // Places the campfire one block above the grave only where that block is plain air, so
        // existing blocks are never replaced.
        Location headLoc = new Location(location.getWorld(), location.getX(), location.getY()+1, location.getZ());
        if(headLoc.getBlock().getType() == Material.AIR){
            headLoc.getBlock().setType(Material.SOUL_CAMPFIRE);
        }

        this.location = location;
        this.exp = exp;

        // Retrieved graves get no holder. Otherwise an entity with the saved holder UUID is
        // reused, so a reload does not add a second armor stand; a null UUID never matches an
        // entity and leads to a new spawn.
        if(!retrieved){
            Entity holder = getEntity(location.getWorld(), holderUUID);
            if(holderUUID != null && holder != null){ // has non-null holder UUID & valid holder entity
                this.setHolder(holder);
            }else{
                this.spawnHolder();
            }
        }

        // Registration and the notification run on every construction, including each grave
        // rebuilt by load.
        this.uuid = uuid;
        GRAVES.put(this.uuid, this);

        sendNotificationMessage();
    }

    public UUID getPlayerUUID(){
        return this.playerUUID;
    }
    public UUID getUniqueId(){
        return this.uuid;
    }
    public int getExp(){
        return this.exp;
    }
    public List<ItemStack> getDrops(){
        return this.drops;
    }
    public void setDrops(final List<ItemStack> drops){
        this.drops = drops;
    }
    public Location getLocation(){
        return this.location;
    }
    /**
     * Moves the holder along with the grave; the given Location object itself is stored, and the
     * change is not saved.
     */
    public void setLocation(final Location location){
        this.location = location;
        if(this.hasHolder()){
            this.getHolder().teleport(location);
        }
    }
    public boolean hasHolder(){
        return (this.getHolder() != null);
    }
    public Entity getHolder() {
        return this.holder;
    }
    public void setHolder(final Entity entity){
        this.holder = entity;
    }
    /**
     * Despawns the holder and clears the field, so a later save writes a null Holder_UUID.
     */
    public void removeHolder(){
        if(this.hasHolder()){
            this.getHolder().remove();
            this.setHolder(null);
        }
    }
    /**
     * Reports the world, the coordinates cut to integers, the item count and the experience;
     * owners who are offline get the message through Graves.queueMessage when they next join.
     */
    public void sendNotificationMessage(){
        String notificationMessage = "§aYou have a grave at: " + this.getLocation().getWorld().getName() + ", " + (int)this.getLocation().getX() + ", " + (int)this.getLocation().getY() + ", " + (int)this.getLocation().getZ() + " (" + this.getDrops().size() + " items & " + this.getExp() + " EXP)";
        if(Bukkit.getOfflinePlayer(this.getPlayerUUID()).isOnline()){
            Bukkit.getPlayer(this.getPlayerUUID()).sendMessage(notificationMessage);
        }else{
            Graves.queueMessage(this.getPlayerUUID(), notificationMessage);
        }
    }
    /**
     * Spawns only when no holder is set; onEntityDeath clears the field first so that this makes a
     * replacement.
     */
    public void spawnHolder(){
        if(this.getHolder() == null){
            this.setHolder(createHolder(this.getLocation(), this.getPlayerUUID()));
        }
    }
    public boolean isRetrieved(){
        return this.retrieved;
    }
    public void setRetrieved(final boolean retrieved){
        this.retrieved = retrieved;
    }

    public void unregister(){
        GRAVES.remove(this.getUniqueId());
    }
    /**
     * Only the first call hands anything out, because retrieved is checked here and set below.
     */
    public void retrieve(final Player player){
        if(!this.isRetrieved()){

            ItemStack[] dropsArr = this.getDrops().toArray(new ItemStack[this.getDrops().size()]);
            // addItem returns the stacks that did not fit; they are dropped one block above the
            // grave instead.
            List<ItemStack> leftOver = new ArrayList<>(player.getInventory().addItem(dropsArr).values());

            // One block above the grave, on a copy: Location.add changes the Location it is called on.
            Location location = this.getLocation().clone().add(0, 1, 0);
            if(leftOver.size() > 0){
                for(ItemStack itemStack : leftOver){
                    player.getWorld().dropItemNaturally(location, itemStack);
                }
            }
            player.giveExp(this.getExp());

            player.playSound(location, Sound.BLOCK_WOOL_PLACE, SoundCategory.AMBIENT, 1000, 1);
            player.playSound(location, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, SoundCategory.BLOCKS, 1000, 1);

            // The order matters: the flag and the holder removal come before save, so the file
            // records Retrieved true and no holder.
            this.setRetrieved(true);
            this.removeHolder();
            this.unregister();
            this.save();
        }
    }

    /**
     * Writes to the data folder, under a folder per player and a file per grave UUID. An existing
     * file is loaded first, so each key is overwritten in place. The "Grave" key is only a marker
     * that load checks for.
     */
    public void save(){
        try {
            File dir = new File(Graves.getInstance().getDataFolder(), this.getPlayerUUID().toString());
            if(!dir.exists()) dir.mkdirs();

            File file = new File(dir, this.getUniqueId().toString() + ".yml");
            YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

            config.set("Grave", "__");
            config.set("UUID", this.getUniqueId().toString());
            config.set("Holder_UUID", this.hasHolder() ? this.getHolder().getUniqueId().toString() : null);
            config.set("Player_UUID", this.getPlayerUUID().toString());
            config.set("Retrieved", this.isRetrieved());
            config.set("Location", this.getLocation());
            config.set("EXP", this.getExp());
            config.set("Items", this.getDrops().toArray(new ItemStack[this.getDrops().size()]));

            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every entity in the world and returns null when none matches.
     */
    public static Entity getEntity(final World world, final UUID entityUUID){
        for(Entity entity : world.getEntities()){
            if(entity.getUniqueId().equals(entityUUID)) return entity;
        }
        return null;
    }
    /**
     * Spawns a small, invisible, invulnerable armor stand without gravity at the grave. It is
     * named after the owner, holds a bone in each hand at fixed arm angles and wears the owner's
     * head.
     */
    public static Entity createHolder(final Location location, final UUID playerUID){
        ArmorStand entity = (ArmorStand) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);

        OfflinePlayer player = Bukkit.getOfflinePlayer(playerUID);
        entity.setCustomNameVisible(true);
        entity.setCustomName("§8" + player.getName() + "'s grave");
        entity.setInvulnerable(true);
        entity.setVisible(false);
        entity.setSmall(true); // small armor stand
        entity.setGravity(false); // no gravity
        entity.setBasePlate(false); // no plate
        entity.setArms(true); // display arms

        // add item to look like cross
        ItemStack bone = new ItemStack(Material.BONE, 1);
        entity.getEquipment().setItemInMainHand(bone);
        entity.getEquipment().setItemInOffHand(bone);

        // set bone position
        entity.setRightArmPose(new EulerAngle(Math.toRadians(110), Math.toRadians(237), Math.toRadians(262)));
        entity.setLeftArmPose(new EulerAngle(Math.toRadians(280), Math.toRadians(59), Math.toRadians(265)));

        // add head to armor stand so it looks like player
        ItemStack skull = new ItemStack(Material.PLAYER_HEAD, 1);
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        meta.setOwningPlayer(player);
        skull.setItemMeta(meta);
        entity.getEquipment().setHelmet(skull);

        return entity;
    }
    /**
     * Compares holder entity UUIDs across the registered graves, so it expects every registered
     * grave to have a holder; it returns null when nothing matches.
     */
    public static Grave findGrave(final Entity holder){
        for(Grave grave : GRAVES.values()){
            if(grave.getHolder().getUniqueId().equals(holder.getUniqueId())){
                return grave;
            }
        }
        return null;
    }
    public static boolean isGraveHolder(final Entity entity){
        return (Grave.findGrave(entity) != null);
    }

    /**
     * Builds a new list, which is empty when the player owns no registered grave.
     */
    public static List<Grave> findGraves(UUID playerUID){
        List<Grave> playerGraves = new ArrayList<>();
        for(Grave grave : GRAVES.values()){
            if(grave.getPlayerUUID().equals(playerUID)) playerGraves.add(grave);
        }
        return playerGraves;
    }

    /**
     * Reads .yml files one folder deep in the data folder and skips any without the "Grave"
     * marker. Unretrieved graves are rebuilt, which registers them and sends the owner's
     * notification again. Retrieved graves are not loaded; only a holder entity still in the world
     * is removed.
     */
    public static void load(){
        File root = Graves.getInstance().getDataFolder();
        if(!root.exists()) return;

        for(File folder : root.listFiles(File::isDirectory)){
            for(File file : folder.listFiles((dir, name) -> name.endsWith(".yml"))){
                YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
                if(!config.contains("Grave")) continue; // not a grave file, next

                boolean retrieved = config.getBoolean("Retrieved");
                UUID uuid = UUID.fromString(Objects.requireNonNull(config.getString("UUID")));
                UUID holderUUID = (config.get("Holder_UUID") == null) ? null : UUID.fromString(config.getString("Holder_UUID"));
                UUID playerUUID = UUID.fromString(Objects.requireNonNull(config.getString("Player_UUID")));
                // The constructor lowers Y by a quarter again, so it is added back first.
                Location location = config.getLocation("Location").add(0, 0.25, 0);
                int exp = config.getInt("EXP");
                // Falls back to an empty list when the file has no Items.
                List<ItemStack> drops = (List<ItemStack>) config.getList("Items", new ArrayList<>());

                if(!retrieved){ // make grave from config
                    new Grave(uuid, holderUUID, playerUUID, location, drops, exp, retrieved);
                }else{ // check if has holder, then remove
                    if(holderUUID != null){
                        Entity holder = getEntity(location.getWorld(), holderUUID);
                        if(holder != null) holder.remove();
                    }
                }
            }
        }
    }

}
