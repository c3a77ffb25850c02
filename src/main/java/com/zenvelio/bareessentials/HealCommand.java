/*
 * Restores a player, chosen per call: with no arguments the sender, if they hold bare.<name>; with
 * one exact online name that player, if the sender holds bare.<name>.others. The command's own
 * name selects both the permission nodes and the message keys. FeedCommand overrides only restore,
 * so it reuses every check here under feed.*. Each message is read from Messages, has %player%,
 * %nl% and %target% filled in, and is then colorized.
 */
package com.zenvelio.bareessentials;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Class for registering heal command usage; FeedCommand shares it under its own name.
 */
public class HealCommand implements CommandExecutor {
    /**
     * Heals the player to full health.
     */
    protected void restore(Player player) {
        player.setHealth(player.getMaxHealth());
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String name = cmd.getName();
        // Console and other non-player senders get no effect and no message.
        if (!(sender instanceof Player)) {
            return false;
        }
        Player p = (Player) sender;
        // Two or more arguments match neither branch, so nothing happens.
        if (args.length == 1) {
            Player target = Bukkit.getPlayerExact(args[0]);
            // getPlayerExact gives null when no online player has that exact name, and instanceof
            // is false for null, so that case reaches the bad-target message.
            if (target instanceof Player) {
                if (p.hasPermission("bare." + name + ".others")) {
                    restore(target);
                    // The target receives the success text with %player% set to the sender, and
                    // the sender then gets target-success.
                    target.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString(name + ".success").replace("%player%", p.getName()).replace("%nl%", "\n").replace("%target%", target.getName())));
                    p.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString(name + ".target-success").replace("%player%", p.getName()).replace("%nl%", "\n").replace("%target%", target.getName())));
                } else {
                    p.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString(name + ".no-others-permission").replace("%player%", p.getName()).replace("%nl%", "\n").replace("%target%", target.getName())));
                }
            } else {
                p.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString(name + ".bad-target").replace("%player%", p.getName()).replace("%nl%", "\n")));
            }
        } else if (args.length == 0) {
            if (p.hasPermission("bare." + name)) {
                restore(p);
                p.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString(name + ".success").replace("%player%", p.getName()).replace("%nl%", "\n")));
            } else {
                p.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString(name + ".no-permission").replace("%player%", p.getName()).replace("%nl%", "\n")));
            }
        }
        return false;
    }
}
