// Stand-in for the Bukkit API (org.bukkit.configuration.file.YamlConfiguration): reads and writes YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private static final String LOCATION = "org.bukkit.Location";
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    @Override
    public YamlConfigurationOptions options() {
        return options;
    }

    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return file.exists() ? loadConfiguration(Files.newBufferedReader(file.toPath())) : new YamlConfiguration();
        } catch (IOException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try (reader) {
            // Malformed YAML escapes as SnakeYAML's runtime exception here, while Bukkit logs it
            // as an InvalidConfigurationException and returns an empty configuration.
            Object values = new Yaml().load(reader);
            if (values instanceof Map) {
                fill(config, (Map<?, ?>) values);
            }
        } catch (IOException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration", e);
        }
        return config;
    }

    @SuppressWarnings("unchecked")
    private static void fill(ConfigurationSection section, Map<?, ?> values) {
        values.forEach((key, value) -> {
            // Only Location maps are rebuilt from the == marker, so any other serialized type
            // becomes a plain section, unlike Bukkit, which deserializes every registered
            // ConfigurationSerializable.
            if (value instanceof Map && LOCATION.equals(((Map<?, ?>) value).get("=="))) {
                section.set(key.toString(), Location.deserialize((Map<String, Object>) value));
            } else if (value instanceof Map) {
                fill(section.createSection(key.toString()), (Map<?, ?>) value);
            } else {
                section.set(key.toString(), value);
            }
        });
    }

    @Override
    public void save(File file) throws IOException {
        if (options.copyDefaults() && defaults != null) {
            for (String path : defaults.getKeys(true)) {
                if (!(defaults.get(path) instanceof ConfigurationSection) && !isSet(path)) {
                    set(path, defaults.get(path));
                }
            }
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header() == null ? "" : "# " + options.header().replace("\n", "\n# ") + "\n";
        Files.writeString(file.toPath(), header + new Yaml(dumperOptions).dump(plain(this)));
    }

    private static Map<String, Object> plain(ConfigurationSection section) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key, null);
            if (value instanceof ConfigurationSection) {
                value = plain((ConfigurationSection) value);
            } else if (value instanceof Location) {
                Map<String, Object> location = new LinkedHashMap<>();
                location.put("==", LOCATION);
                location.putAll(((Location) value).serialize());
                value = location;
            }
            values.put(key, value);
        }
        return values;
    }
}
