package com.zenvelio.bareessentials;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class WarpTab implements TabCompleter
{
    private BareEssentials main;
    //This is where we handle tab completions to autofill warp names.
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        main = BareEssentials.getMainInstance();
        // A new list is built on each call with every top-level key of the warp file, whatever the
        // player has typed so far.
        List<String> arguments = new ArrayList<String>();
        //We get all the warps set and add them to the list here.
        for(String str : main.getWarpFile().getKeys(false)) {
            //We essentially add each warp inside warps.yml.
            arguments.add(str);
        }
        //We finally return the added arguments.
        return arguments;
    }
}
