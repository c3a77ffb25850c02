/*
 * Implements /tp for players holding bare.tp, choosing a mode from the argument count and whether
 * the first argument names an online player: one player name moves the sender to them, three
 * numbers move the sender to coordinates in their current world, and two player names move the
 * first to the second, which also needs bare.tp.others. Every other combination, and unparseable
 * coordinates, fall back to hard-coded usage lines.
 */
package com.zenvelio.bareessentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Class for registering tp command usage.
 */
public class TeleportCommand implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        if (player.hasPermission("bare.tp")) {
            // Only the first argument is resolved as a player; with no arguments target stays
            // null, so every instanceof check below is false.
            Player target = args.length > 0 ? Bukkit.getPlayerExact(args[0]) : null;
            if (args.length == 1 && target instanceof Player) {
                player.teleport(target);
                player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("teleport.tp-to-player-success").replace("%player%", player.getName()).replace("%nl%", "\n").replace("%target%", target.getName())));
            } else if (args.length == 3 && !(target instanceof Player)) {
                try {
                    double x = Double.parseDouble(args[0]);
                    double y = Double.parseDouble(args[1]);
                    double z = Double.parseDouble(args[2]);
                    // The location keeps the sender's world with yaw and pitch at zero; for
                    // example /tp 10 64 -5 lands at x 10, y 64, z -5 in the current world.
                    Location location = new Location(player.getWorld(), x, y, z);
                    player.teleport(location);
                } catch (NumberFormatException e) {
                    player.sendMessage("You must specify an exact location, or a player.");
                    player.sendMessage("/tp <x> <y> <z>");
                    player.sendMessage("/tp <player>" + ChatColor.BOLD + " OR " + ChatColor.RESET +  "/tp <player> <player>");
                }
            } else if (args.length == 2 && target instanceof Player) {
                // bare.tp.others is checked only here, so moving oneself needs bare.tp alone.
                if (player.hasPermission("bare.tp.others")) {
                    Player destination = Bukkit.getPlayerExact(args[1]);
                    if (destination instanceof Player) {
                        target.teleport(destination);
                        player.sendMessage(target.getDisplayName() + " has been teleported to " + destination.getDisplayName());
                    } else {
                        player.sendMessage("You must specify an exact location, or a player.");
                        player.sendMessage("/tp <x> <y> <z>");
                        player.sendMessage("/tp <player>" + ChatColor.GREEN + ChatColor.BOLD + " OR " + ChatColor.RESET +  "/tp <player> <player>");
                    }
                } else {
                    player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("teleport.no-others-permission").replace("%player%", player.getName()).replace("%nl%", "\n").replace("%target%", target.getName())));
                }
            } else {
                player.sendMessage("You must specify an exact location, or a player.");
                player.sendMessage("/tp <x> <y> <z>");
                player.sendMessage("/tp <player>" + ChatColor.BOLD + " OR " + ChatColor.RESET +  "/tp <player> <player>");
            }
        } else {
            player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("teleport.no-permission").replace("%player%", player.getName()).replace("%nl%", "\n")));
        }
        return false;
    }
}
