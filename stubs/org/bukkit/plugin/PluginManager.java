package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the server API: calls each @EventHandler whose parameter type accepts the event. */
public class PluginManager {

    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin){ this.listeners.put(listener, plugin); }
    public void unregisterEvents(JavaPlugin plugin){ this.listeners.values().removeIf(plugin::equals); }
    public void callEvent(Object event){
        for(Listener listener : new ArrayList<>(this.listeners.keySet())){
            // Finds only public handlers, in reflection order; Bukkit also finds non-public ones
            // and orders them by priority.
            for(Method method : listener.getClass().getMethods()){
                if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)){
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
