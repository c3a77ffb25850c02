// Stand-in for the Bukkit API (org.bukkit.Server): what the plugin and bStats ask of the server.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only some of Bukkit's Server methods; code calling any other will not compile against
 * this stub.
 */
public interface Server {
    Logger getLogger();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    int broadcastMessage(String message);

    Player getPlayerExact(String name);

    Player getPlayer(UUID id);

    World getWorld(String name);

    File getWorldContainer();

    PluginCommand getPluginCommand(String name);

    boolean dispatchCommand(CommandSender sender, String commandLine);

    ConsoleCommandSender getConsoleSender();

    Collection<? extends Player> getOnlinePlayers();

    boolean getOnlineMode();

    String getName();

    String getVersion();
}
