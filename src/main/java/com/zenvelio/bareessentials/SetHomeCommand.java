/*
 * Handles /sethome for players: after the bare.sethome check, no argument returns the usage
 * message and one argument hands the player and name to HomeUtilities.setHome.
 */
package com.zenvelio.bareessentials;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Class for registering sethome command usage.
 */
public class SetHomeCommand implements CommandExecutor {
    /**
     * Method for executing sethome command.
     * @param sender Player of command
     * @param cmd Name of command
     * @param label CommandLabel
     * @param args Command arguments
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return false;
        } else {
            Player player = (Player) sender;
            // Only acts when the executed command is named sethome; any other name routed to this
            // executor returns silently.
            if (cmd.getName().equals("sethome")) {
                if (!player.hasPermission("bare.sethome")) {
                    // The permission message may contain %homename%; when no argument was given it
                    // is replaced with an empty string, which avoids reading args[0] from an empty
                    // array.
                    player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("home.no-sethome-permission").replace("%player%", player.getName()).replace("%nl%", "\n").replace("%homename%", args.length > 0 ? args[0] : "")));
                    return false;
                } else {
                    // Two or more arguments fall through without any reply.
                    if (args.length == 0) {
                        player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("home.sethome-usage-message").replace("%player%", player.getName()).replace("%nl%", "\n")));
                        return false;
                    } else if (args.length == 1) {
                        HomeUtilities.setHome(player, args[0]);
                        return false;
                    }
                }
            }
        }
        return false;
    }
}
