/*
 * Teleports a player to the stored spawn: arguments are rejected first, then the bare.spawn
 * permission, then the shared inSpawnCooldown unless bare.bypass.spawn is held. The spawn is read
 * from the spawn section written by SetSpawnCommand, and setSpawnCooldown is called only after a
 * teleport, so a missing spawn does not start a cooldown.
 */
package com.zenvelio.bareessentials;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Class for /spawn command functionality.
 */
public class SpawnCommand implements CommandExecutor {
    private BareEssentials main;

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Fetched on each call because the cooldown set and the spawn file both live on the main
        // instance.
        main = BareEssentials.getMainInstance();
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        if (args.length != 0) {
            player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("spawn.spawn-usage").replace("%player%", player.getName()).replace("%nl%", "\n")));
            return false;
        } else if (!player.hasPermission("bare.spawn")) {
            player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("spawn.no-spawn-permission").replace("%player%", player.getName()).replace("%nl%", "\n")));
            return false;
        } else if (main.inSpawnCooldown.contains(player) && !player.hasPermission("bare.bypass.spawn")) {
            String spawnCooldown = String.valueOf(BareEssentials.getSpawnCooldown());
            player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("spawn.cooldown-message").replace("%player%", player.getName()).replace("%nl%", "\n").replace("%spawncooldown%", spawnCooldown)));
            return false;
        } else {
            // The section's presence is the only check; its Location value is cast directly for
            // the teleport.
            boolean hasSpawn = main.getSpawnFile().getConfigurationSection("spawn") != null;
            if (hasSpawn) {
                ConfigurationSection finalSpawn = main.getSpawnFile().getConfigurationSection("spawn");
                player.teleport((Location) finalSpawn.get("Location"));
                player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("spawn.spawn-success").replace("%player%", player.getName()).replace("%nl%", "\n")));
                main.setSpawnCooldown(player);
            } else {
                player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("spawn.nospawn").replace("%player%", player.getName()).replace("%nl%", "\n")));
            }
        }
        // Reached only after the spawn lookup, so true is returned whether or not a spawn exists,
        // while the earlier refusals return false.
        return true;
    }
}
