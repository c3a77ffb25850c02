// Stand-in for the Bukkit API (org.bukkit.configuration.ConfigurationSection).
package org.bukkit.configuration;

import java.util.Set;

/**
 * Lists only part of Bukkit's ConfigurationSection methods.
 */
public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    boolean isSet(String path);

    Object get(String path);

    Object get(String path, Object def);

    void set(String path, Object value);

    ConfigurationSection createSection(String path);

    ConfigurationSection getConfigurationSection(String path);

    String getString(String path);

    int getInt(String path);

    boolean getBoolean(String path);

    boolean getBoolean(String path, boolean def);

    void addDefault(String path, Object value);
}
