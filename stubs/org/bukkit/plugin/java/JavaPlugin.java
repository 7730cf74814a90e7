package org.bukkit.plugin.java;

import java.io.File;

/** Stand-in for the server API. */
public abstract class JavaPlugin {

    private File dataFolder;

    public final void init(File dataFolder){ this.dataFolder = dataFolder; }
    public File getDataFolder(){ return this.dataFolder; }
    public void onEnable(){
    }
    public void onDisable(){
    }
}
