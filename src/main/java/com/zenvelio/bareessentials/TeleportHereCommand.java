/*
 * Pulls the named online player to the sender's position for players with bare.tp.here; every
 * message here is hard-coded rather than taken from messages.yml.
 */
package com.zenvelio.bareessentials;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportHereCommand implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        if (player.hasPermission("bare.tp.here")) {
            Player target;
            // Exactly one argument is required; the else-if below catches every other count with
            // the same usage lines as an unknown name.
            if (args.length == 1) {
                target = Bukkit.getPlayerExact(args[0]);
                if (target instanceof Player) {
                    // The target is moved to the sender's current location, not the sender to the
                    // target.
                    target.teleport(player);
                    player.sendMessage(target.getDisplayName() + " has been teleported to you.");
                } else {
                    player.sendMessage("You must specify a player to bring.");
                    player.sendMessage("/tphere <player>");
                }
            } else if (args.length != 1) {
                player.sendMessage("You must specify a player to bring.");
                player.sendMessage("/tphere <player>");
            }
        } else {
            player.sendMessage("You do not have permission to teleport players to you.");
        }
        return false;
    }
}
