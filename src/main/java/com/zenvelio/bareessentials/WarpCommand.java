package com.zenvelio.bareessentials;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class WarpCommand implements CommandExecutor
{
    private BareEssentials main;

    //This is where we have our WarpCommand.
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        main = BareEssentials.getMainInstance();
        //We need to make sure the sender is a player but also before that we set the instance here.
        if(!(sender instanceof Player)){
            // Returning false makes Bukkit show the command's usage text, so non-player senders
            // such as the console get that instead of a message.
            return false;
        }
        Player player = (Player) sender;
        //This is how we handle other arguments and assure the length.
        if(args.length == 1){
            //This is where we make sure the player has the permission to warps or not.
            if(!player.hasPermission("bare.warp")){
                player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("warp.no-warp-permission").replace("%player%", player.getName()).replace("%nl%", "\n")));
                // Returning false here also adds the usage text after the permission message.
                return false;
            }
            //We check whether the subject is in the cooldown and doesn't have permission to bypass it.
            if(main.inWarpCooldown.contains(player) && !player.hasPermission("bare.bypass.warp")){
                // The cooldown value is turned into text so it can fill the %warpcooldown%
                // placeholder.
                String warpCooldown = String.valueOf(main.getWarpCooldown());
                player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("warp.cooldown-message").replace("%player%", player.getName()).replace("%nl%", "\n").replace("%warpcooldown%", warpCooldown)));
                return false;
            }
            //We can continue normally here as the subject of the command isn't on cooldown or has permission to bypass.
            //We get an instance of the warp first.
            ConfigurationSection finalWarp = null;
            //We create a boolean to passify nullpointer errors.
            boolean warpExists = false;
            //How we access warps is simple.
            if(main.getWarpFile().getConfigurationSection(args[0].toLowerCase()) != null){
                // The typed name is lowercased before lookup, so only lowercase keys in the warp
                // file can match, while messages still show the name as typed.
                finalWarp = main.getWarpFile().getConfigurationSection(args[0].toLowerCase());
                warpExists = true;
            }
            //If it exists, we teleport them.
            if(warpExists){
                //We get the warp location using the location set to it in the warps.yml
                player.teleport((Location) finalWarp.get("Location"));
                //Then the message sent is quite simple.
                player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("warp.warp-success").replace("%player%", player.getName()).replace("%nl%", "\n").replace("%warpname%", args[0])));
                //At last we set the cooldown to them.
                main.setWarpCooldown(player);
            }
            //Otherwise we send a missing warp message to notify them.
            else {
                player.sendMessage(BareEssentials.colorize(Messages.getMessagesYML().getString("warp.missing-warp").replace("%player%", player.getName()).replace("%nl%", "\n").replace("%warpname%", args[0])));
            }
            // A successful warp and a missing warp both count as handled, so only a wrong argument
            // count falls through to the usage text.
            return true;
        }
        return false;
    }
}
