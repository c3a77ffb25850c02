package com.zenvelio.bareessentials;

import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Class for registering setwarp command usage.
 */
public class SetWarpCommand implements CommandExecutor {
    private BareEssentials main;

    /**
     * Method for executing setwarp command.
     * @param sender Sender of command
     * @param cmd Name of command
     * @param label Command label
     * @param args Command args
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        main = BareEssentials.getMainInstance();
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("bare.setwarp")) {
            player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("warp.no-setwarp-permission").replace("%player%", player.getName()).replace("%nl%", "\n")));
            return false;
        } else if (args.length != 1) {
            //Warp command wrong length args (!= 1)
            player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("warp.missing-setwarp-name").replace("%player%", player.getName()).replace("%nl%", "\n")));
            return false;
        } else {
            //Warp success command

            final Location loc = player.getLocation();
            // Warp names are stored lower-cased, so "Shop" and "shop" are the same warp. Setting
            // an existing name replaces its section and location.
            main.getWarpFile().createSection(args[0].toLowerCase());
            main.getWarpFile().getConfigurationSection(args[0].toLowerCase()).set("Location", loc); //WARP
            // A failed save to main.getFile() is only printed, and the warp stays in memory.
            try {
                main.getWarpFile().save(main.getFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The message echoes the name as typed, not the lower-cased key.
            player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("warp.setwarp-success").replace("%player%", player.getName()).replace("%warpname%", args[0]).replace("%nl%", "\n")));
            // The success path returns true, while the refusal paths return false.
            return true;
        }
        //Warp success command end
    }
}
