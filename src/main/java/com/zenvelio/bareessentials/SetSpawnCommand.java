/*
 * Saves the player's current location as the server spawn in the main plugin's spawn
 * configuration, under the spawn section's Location entry that SpawnCommand reads back. Only
 * players with bare.setspawn and no arguments get through; the file is written to disk immediately
 * after the value is set.
 */
package com.zenvelio.bareessentials;

import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Class for registering setspawn command usage.
 */
public class SetSpawnCommand implements CommandExecutor {
    private BareEssentials main;
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        main = BareEssentials.getMainInstance();
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("bare.setspawn")) {
            //Spawn command permission check
            player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("spawn.no-setspawn-permission").replace("%player%", player.getName()).replace("%nl%", "\n")));
            return false;
        } else if (args.length != 0) {
            //Spawn command wrong length args (!= 0)
            player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("spawn.setspawn-usage").replace("%player%", player.getName()).replace("%nl%", "\n")));
            return false;
        } else {
            //Spawn command

            final Location loc = player.getLocation();
            // createSection replaces any existing spawn section, so each call overwrites the
            // previous spawn rather than adding another.
            main.getSpawnFile().createSection("spawn");
            main.getSpawnFile().getConfigurationSection("spawn").set("Location", loc);
            try {
                // A save failure is only printed as a stack trace; the in-memory value stays set
                // and the success message is still sent.
                main.getSpawnFile().save(main.getsFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
            player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("spawn.setspawn-success").replace("%player%", player.getName()).replace("%nl%", "\n")));
        }
        //Spawn command end
        return false;
    }
}
