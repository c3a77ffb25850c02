/*
 * Sends a teleport request from the sender to another online player named exactly by the single
 * argument. The request is recorded twice: in BareEssentials.tpaData keyed by the target's UUID
 * with the sender's UUID, and through main.setTpaRequest, after which the sender's tpa cooldown
 * starts. The target's message includes the value of getTpaTimeout as %tpatimeout%.
 */
package com.zenvelio.bareessentials;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Class for registering tpa command usage.
 */
public class TeleportAskCommand implements CommandExecutor {
    private BareEssentials main;

    /**
     * Method for executing tpa command.
     * @param sender Player of command
     * @param cmd Name of command
     * @param label CommandLabel
     * @param args Command arguments
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        main = BareEssentials.getMainInstance();
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        // Any count other than one argument gets the bad-target message rather than a usage text.
        if (args.length == 1) {
            // getPlayerExact matches only an online player's full name, ignoring case, and returns
            // null otherwise; it is looked up before the permission check but only used inside it.
            Player target = Bukkit.getPlayerExact(args[0]);
            if (player.hasPermission("bare.tpa")) {
                // The cooldown is checked before self-targeting and the target lookup, so a player
                // in cooldown is refused even for an unknown name.
                if (main.inTpaCooldown.contains(player) && !player.hasPermission("bare.bypass.tpa")) {
                    String tpaCooldown = String.valueOf(BareEssentials.getTpaCooldown());
                    player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("tpa.cooldown-message").replace("%player%", player.getName()).replace("%nl%", "\n").replace("%tpacooldown%", tpaCooldown)));
                    return false;
                } else if (target == player) {
                    player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("tpa.self").replace("%player%", player.getName()).replace("%nl%", "\n")));
                    return false;
                } else if (target != null) {
                    player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("tpa.sent").replace("%player%", player.getName()).replace("%nl%", "\n").replace("%target%", target.getName())));
                    String tpatimeout = String.valueOf(BareEssentials.getTpaTimeout());
                    target.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("tpa.request-received").replace("%player%", player.getName()).replace("%nl%", "\n").replace("%tpatimeout%", tpatimeout)));
                    BareEssentials.tpaData.tpaAdd(target.getUniqueId(), player.getUniqueId());
                    main.setTpaRequest(player, target);
                    // The cooldown starts only once a request has actually been sent.
                    main.setTpaCooldown(player);
                } else {
                    player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("tpa.bad-target").replace("%player%", player.getName()).replace("%nl%", "\n")));
                }
            } else {
                player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("tpa.no-permission").replace("%player%", player.getName()).replace("%nl%", "\n")));
            }
        } else {
            player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("tpa.bad-target").replace("%player%", player.getName()).replace("%nl%", "\n")));
        }
        return false;
    }
}
