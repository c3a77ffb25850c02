// Stand-in for the Bukkit API (org.bukkit.plugin.java.JavaPlugin): description, data folder and config from the constructor on.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description = new PluginDescriptionFile(getResource("plugin.yml"));
    private final File dataFolder = new File(new File(getServer().getWorldContainer(), "plugins"), description.getName());
    private final File configFile = new File(dataFolder, "config.yml");
    private FileConfiguration config;

    public JavaPlugin() {
        reloadConfig();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final Server getServer() {
        return Bukkit.getServer();
    }

    public final boolean isEnabled() {
        return getServer().getPluginManager().isPluginEnabled(this);
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final PluginDescriptionFile getDescription() {
        return description;
    }

    /**
     * Returns a plain logger named after the plugin, where Bukkit gives a PluginLogger that
     * prefixes each record with the plugin's name.
     */
    public Logger getLogger() {
        return Logger.getLogger(description.getName());
    }

    public PluginCommand getCommand(String name) {
        return getServer().getPluginCommand(name);
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
        InputStream stream = getResource("config.yml");
        if (stream != null) {
            ConfigurationSection defaults = YamlConfiguration.loadConfiguration(new InputStreamReader(stream, StandardCharsets.UTF_8));
            for (String path : defaults.getKeys(true)) {
                if (!(defaults.get(path) instanceof ConfigurationSection)) {
                    config.addDefault(path, defaults.get(path));
                }
            }
        }
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            dataFolder.mkdirs();
            // With no config.yml resource, this fails with NullPointerException, while Bukkit's
            // saveResource throws IllegalArgumentException.
            try (InputStream stream = getResource("config.yml")) {
                Files.copy(stream, configFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
