/*
 * Builds tab-completion suggestions for delhome by reading the sender's homes file from disk on
 * each call and offering every key directly under its data section except account.
 */
package com.zenvelio.bareessentials;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Class for registering tab completion for delhome command.
 */
public class DelHomeTab implements TabCompleter {

    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        Player player = (Player) sender;
        List<String> arguments = new ArrayList<String>();
        YamlConfiguration data = YamlConfiguration.loadConfiguration(HomeUtilities.getPlayerHomesFile(player));
        // A missing data section means the player has no stored homes, so an empty list is
        // returned.
        if (data.getConfigurationSection("data") == null) {
            return arguments;
        }
        Set<String> homes = data.getConfigurationSection("data").getKeys(false);
        // The account key sits beside the home names under data; removing it keeps it out of the
        // suggestions.
        homes.remove("account");
        for (String home : homes) {
            arguments.add(home);
        }
        return arguments;
    }
}
