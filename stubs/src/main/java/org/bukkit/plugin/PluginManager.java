// Stand-in for Bukkit's PluginManager: the plugins by name, and the listeners that events are handed to.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Collection<Plugin> getPlugins() {
        return plugins.values();
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin is ignored, whereas Bukkit refuses to register for a plugin that is not
        // enabled.
        listeners.add(listener);
    }

    // each @EventHandler method whose parameter takes the event is called with it
    public void callEvent(Object event) {
        // Handlers run in registration order, ignoring EventHandler priority and ignoreCancelled
        // as Bukkit does not, and only public methods are found.
        for (Listener listener : new ArrayList<>(listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1) continue;
                if (!method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(listener, event);
                } catch (InvocationTargetException e) {
                    System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName());
                    e.getCause().printStackTrace(System.out);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
