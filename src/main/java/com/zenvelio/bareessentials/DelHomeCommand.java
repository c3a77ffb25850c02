/*
 * Handles the delhome command for players: with no argument it sends the configured usage message,
 * and with exactly one argument it passes that name to HomeUtilities.removeHome, which does the
 * deletion and any feedback to the player.
 */
package com.zenvelio.bareessentials;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Class for registering delhome command usage.
 */
public class DelHomeCommand implements CommandExecutor {
    /**
     * Method for executing delhome command.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-player senders get no reply; the cast below needs a Player.
        if (!(sender instanceof Player)) {
            return false;
        } else {
            Player player = (Player) sender;
            if (cmd.getName().equals("delhome")) {
                // More than one argument matches neither branch and falls through with no message.
                if (args.length == 0) {
                    player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("home.delhome-usage-message").replace("%player%", player.getName()).replace("%nl%", "\n")));
                    return false;
                } else if (args.length == 1) {
                    HomeUtilities.removeHome(player, args[0]);
                    return false;
                }
            }
        }
        return false;
    }
}
