/*
 * Teleports a player to one of their named homes. A cooldown check runs first, using the shared
 * inHomeCooldown collection on the main plugin instance unless the player holds bare.bypass.home;
 * then exactly one argument and the bare.home permission are required. The home is looked up
 * through HomeUtilities.getHome, and only a successful teleport calls setHomeCooldown, so failed
 * lookups do not start a cooldown. Every player-facing text comes from messages.yml with %player%,
 * %nl% and command-specific placeholders filled in.
 */
package com.zenvelio.bareessentials;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Class to register use of /home command and execute behaviour accordingly.
 */
public class HomeCommand implements CommandExecutor {
    /**
     * Set from BareEssentials.getMainInstance on every call rather than in a constructor.
     */
    private BareEssentials main;

    /**
     * Method for executing /home command.
     * @param sender Sender of command
     * @param cmd Name of command
     * @param label CommandLabel
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        main = BareEssentials.getMainInstance();
        if (!(sender instanceof Player)) {
            return false;
        } else {
            Player player = (Player) sender;
            // The cooldown is checked before argument count and permission, so a player in
            // cooldown sees the cooldown message even for a malformed command; %homecooldown% is
            // filled with the value of getHomeCooldown.
            if (main.inHomeCooldown.contains(player) && !player.hasPermission("bare.bypass.home")) {
                String homeCooldown = String.valueOf(BareEssentials.getHomeCooldown());
                player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("home.cooldown-message").replace("%player%", player.getName()).replace("%nl%", "\n").replace("%homecooldown%", homeCooldown)));
                return false;
            } else {
                if (args.length == 1) {
                    if (cmd.getName().equals("home")) {
                        if (!player.hasPermission("bare.home")) {
                            player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("home.no-home-permission").replace("%player%", player.getName()).replace("%nl%", "\n")));
                            return false;
                        } else {
                            if (args.length == 0) {
                                player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("home.usage-message").replace("%player%", player.getName()).replace("%nl%", "\n")));
                                return false;
                            } else if (args.length == 1) {
                                // A null result means no home by that name was found for this
                                // player.
                                Location phome = HomeUtilities.getHome(player, args[0]);
                                if (phome != null) {
                                    player.teleport(phome);
                                    player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("home.teleport-message").replace("%player%", player.getName()).replace("%nl%", "\n").replace("%homename%", args[0])));
                                    // Starting the cooldown only after the teleport means a
                                    // mistyped home name does not lock the player out.
                                    main.setHomeCooldown(player);
                                    return false;
                                } else {
                                    player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("home.missing-message").replace("%player%", player.getName()).replace("%nl%", "\n").replace("%homename%", args[0])));
                                    return false;
                                }
                            }
                        }
                    }
                } else {
                    // Zero or two or more arguments land here and get the usage message.
                    player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("home.usage-message").replace("%player%", player.getName()).replace("%nl%", "\n")));
                }
            }
        }
        return false;
    }
}
