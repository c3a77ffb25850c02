/*
 * Keeps each player's named homes as Locations in a per-player YAML file, next to an account entry
 * that holds the player's name. Each public method except getPlayerHomesFile loads the file again
 * from disk, so nothing is cached between calls. setHome and removeHome change the loaded copy and
 * write it back through save. Fixed text comes from the messages file through message, which fills
 * in %player% and %nl%.
 */
package com.zenvelio.bareessentials;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Class for storing each player's homes in homes/<uuid>.yml, under data.<name>, beside data.account.
 */
public class HomeUtilities {
    public static File getPlayerHomesFile(Player player) {
        return new File(BareEssentials.getPlugin().getDataFolder(), "homes/" + player.getUniqueId() + ".yml");
    }

    public static void setHome(Player player, String name) {
        YamlConfiguration data = YamlConfiguration.loadConfiguration(getPlayerHomesFile(player));
        int maxHomes = BareEssentials.getPlugin().getConfig().getInt("max-homes");
        Set<String> homes = getHomes(data);
        // Only a new name counts against max-homes, so an existing home can always be overwritten:
        // with max-homes 3 and homes a, b and c, setting b succeeds but d is refused.
        if (!homes.contains(name) && homes.size() >= maxHomes) {
            player.sendMessage(message(player, "home.limit-message").replace("%maxhomes%", String.valueOf(maxHomes)));
            return;
        }
        // account is written on every set and removed by getHomes, so it never shows in the list
        // or counts toward the limit.
        data.set("data.account", player.getName());
        data.set("data." + name, player.getLocation());
        save(player, data);
        player.sendMessage(message(player, "home.create-message"));
    }

    public static Location getHome(Player player, String name) {
        Object home = YamlConfiguration.loadConfiguration(getPlayerHomesFile(player)).get("data." + name);
        // A missing key, or any value that is not a Location, gives null.
        return home instanceof Location ? (Location) home : null;
    }

    public static void removeHome(Player player, String name) {
        YamlConfiguration data = YamlConfiguration.loadConfiguration(getPlayerHomesFile(player));
        // Only a stored Location can be removed, so account or an unknown name gets the
        // cannot-remove message.
        if (!(data.get("data." + name) instanceof Location)) {
            player.sendMessage(message(player, "home.cannot-remove-message"));
            return;
        }
        data.set("data." + name, null);
        save(player, data);
        player.sendMessage(message(player, "home.remove-message"));
    }

    public static void listHomes(Player player) {
        Set<String> homes = getHomes(YamlConfiguration.loadConfiguration(getPlayerHomesFile(player)));
        player.sendMessage(homes.isEmpty() ? message(player, "home.no-homes-message") : String.join(", ", homes));
    }

    private static Set<String> getHomes(YamlConfiguration data) {
        // getKeys(false) gives only the direct children of data, which is why account is dropped
        // by name; a file with no data section yields an empty set.
        Set<String> homes = data.getConfigurationSection("data") == null ? new LinkedHashSet<String>() : data.getConfigurationSection("data").getKeys(false);
        homes.remove("account");
        return homes;
    }

    private static void save(Player player, YamlConfiguration data) {
        try {
            data.save(getPlayerHomesFile(player));
        } catch (IOException e) {
            // A failed write is only printed, and the caller still sends its success message.
            e.printStackTrace();
        }
    }

    private static String message(Player player, String key) {
        return BareEssentials.colorize(Messages.getMessagesYML().getString(key).replace("%player%", player.getName()).replace("%nl%", "\n"));
    }
}
