/*
 * Handles /homes: a player with bare.home and no arguments gets their home list from
 * HomeUtilities.listHomes; any argument gets a plain usage line, and a missing permission gets the
 * configured no-home-permission message.
 */
package com.zenvelio.bareessentials;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Class for registering homes command usage.
 */
public class ListHomeCommand implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return false;
        } else {
            Player player = (Player) sender;
            if (cmd.getName().equals("homes")) {
                // It reuses the same bare.home permission and message key as /home, so one grant
                // covers both commands.
                if (!player.hasPermission("bare.home")) {
                    player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("home.no-home-permission").replace("%player%", player.getName()).replace("%nl%", "\n")));
                    return false;
                } else {
                    // The usage text here is hard-coded rather than read from messages.yml.
                    if (args.length > 0) {
                        player.sendMessage("Usage: /homes");
                        return false;
                    } else {
                        HomeUtilities.listHomes(player);
                    }
                }
                return false;
            }
        }
        return false;
    }
}
