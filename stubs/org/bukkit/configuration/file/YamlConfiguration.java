package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.*;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.*;

/** Stand-in for the server API: top-level keys; Location and ItemStack are written as plain maps. */
public class YamlConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public static YamlConfiguration loadConfiguration(File file){
        YamlConfiguration config = new YamlConfiguration();
        try {
            Map<String, Object> read = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
            if(read != null) read.forEach((key, value) -> config.values.put(key, fromYaml(value)));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Writes only into an existing folder; Bukkit's save creates missing parent folders first.
     */
    public void save(File file) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        this.values.forEach((key, value) -> out.put(key, toYaml(value)));
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(out));
    }

    /** A null value removes the key. */
    public void set(String key, Object value){
        if(value == null) this.values.remove(key);
        else this.values.put(key, value);
    }
    public boolean contains(String key){ return this.values.containsKey(key); }
    public Object get(String key){ return this.values.get(key); }
    /**
     * Casts, so a value that is not text throws; Bukkit's getString returns its toString.
     */
    public String getString(String key){ return (String) this.get(key); }
    public boolean getBoolean(String key){ return Boolean.TRUE.equals(this.get(key)); }
    public int getInt(String key){ return (this.get(key) instanceof Number number) ? number.intValue() : 0; }
    public Location getLocation(String key){ return (this.get(key) instanceof Location location) ? location : null; }
    public List<?> getList(String key, List<?> def){ return (this.get(key) instanceof List<?> list) ? list : def; }

    private static Object toYaml(Object value){
        if(value instanceof Object[] array) value = Arrays.asList(array);
        if(value instanceof List<?> list) return list.stream().map(YamlConfiguration::toYaml).toList();
        if(value instanceof Location l) return new TreeMap<>(Map.of("world", l.getWorld().getName(), "x", l.getX(), "y", l.getY(), "z", l.getZ()));
        if(value instanceof ItemStack item) return new TreeMap<>(Map.of("type", item.getType().name(), "amount", item.getAmount()));
        return value;
    }
    private static Object fromYaml(Object value){
        if(value instanceof List<?> list) return list.stream().map(YamlConfiguration::fromYaml).toList();
        if(!(value instanceof Map<?, ?> map)) return value;
        if(map.containsKey("world")) return new Location(Bukkit.getWorld((String) map.get("world")), number(map, "x"), number(map, "y"), number(map, "z"));
        // Every other map becomes an ItemStack, where Bukkit would give a configuration section.
        return new ItemStack(Material.valueOf((String) map.get("type")), (int) number(map, "amount"));
    }
    private static double number(Map<?, ?> map, String key){ return ((Number) map.get(key)).doubleValue(); }
}
