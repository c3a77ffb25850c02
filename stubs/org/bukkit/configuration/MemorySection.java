// Stand-in for the Bukkit API (org.bukkit.configuration.MemorySection): values under dotted paths, falling back to the root's defaults.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection root;
    private final String fullPath;
    protected MemorySection defaults;

    protected MemorySection() {
        this(null, "");
    }

    private MemorySection(MemorySection root, String fullPath) {
        this.root = root == null ? this : root;
        this.fullPath = fullPath;
    }

    private MemorySection sectionOf(String path, boolean create) {
        MemorySection section = this;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1 && section != null; i++) {
            Object child = section.map.get(parts[i]);
            if (!(child instanceof MemorySection) && create) {
                child = section.createSection(parts[i]);
            }
            section = child instanceof MemorySection ? (MemorySection) child : null;
        }
        return section;
    }

    private static String key(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof MemorySection) {
                ((MemorySection) value).getKeys(true).forEach(child -> keys.add(key + "." + child));
            }
        });
        return keys;
    }

    public boolean isSet(String path) {
        return get(path, null) != null;
    }

    public Object get(String path) {
        return get(path, root.defaults == null ? null : root.defaults.get(fullPath + path));
    }

    /**
     * An empty path finds nothing here and gives def, unlike Bukkit, where get with an empty path
     * returns the section itself.
     */
    public Object get(String path, Object def) {
        MemorySection section = sectionOf(path, false);
        Object value = section == null ? null : section.map.get(key(path));
        return value == null ? def : value;
    }

    public void set(String path, Object value) {
        // Clearing a path whose parent sections do not exist still creates them in this stub,
        // while Bukkit returns without creating anything when value is null.
        MemorySection section = sectionOf(path, true);
        if (value == null) {
            section.map.remove(key(path));
        } else {
            section.map.put(key(path), value);
        }
    }

    public ConfigurationSection createSection(String path) {
        MemorySection section = new MemorySection(root, fullPath + path + ".");
        set(path, section);
        return section;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path, null);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public void addDefault(String path, Object value) {
        if (root.defaults == null) {
            root.defaults = new MemorySection();
        }
        root.defaults.set(fullPath + path, value);
    }
}
