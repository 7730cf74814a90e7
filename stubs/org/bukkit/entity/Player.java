package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for the server API: keeps and prints what it is told and hears. */
public class Player extends Entity implements OfflinePlayer {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private boolean online;
    private int exp;

    public Player(UUID uuid, String name, Location location){
        super(uuid, EntityType.PLAYER, location);
        this.name = name;
    }

    @Override
    public String getName(){ return this.name; }
    @Override
    public boolean isOnline(){ return this.online; }
    public void setOnline(boolean online){ this.online = online; }
    public PlayerInventory getInventory(){ return this.inventory; }
    public int getTotalExperience(){ return this.exp; }
    /**
     * Only the total grows; Bukkit also raises the level and the bar progress.
     */
    public void giveExp(int amount){ this.exp += amount; }
    public List<String> getMessages(){ return this.messages; }
    public void sendMessage(String message){
        this.messages.add(message);
        System.out.println("[" + this.name + "] " + message);
    }
    public List<Sound> getSounds(){ return this.sounds; }
    /**
     * Records and prints the sound; the location, category, volume and pitch are ignored.
     */
    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch){
        this.sounds.add(sound);
        System.out.println("[" + this.name + "] " + sound);
    }
}
