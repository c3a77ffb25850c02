/*
 * Holds the plugin's messages.yml as shared static state: setUpMessagesYML must run first,
 * creating the data folder and an empty file if needed and loading it, after which every command
 * reads texts through getMessagesYML. Reload replaces the in-memory copy from the same file, and
 * save writes it back.
 */
package com.zenvelio.bareessentials;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Class for loading, saving and reloading messages.yml.
 */
public class Messages {
    /**
     * Null until setUpMessagesYML runs; reloadMessagesYML swaps in a new object, so a reference
     * kept from before a reload goes stale.
     */
    public static FileConfiguration MessagesYML;
    public static File messagesFile;

    public static void setUpMessagesYML() {
        if (!BareEssentials.getPlugin().getDataFolder().exists()) {
            BareEssentials.getPlugin().getDataFolder().mkdirs();
        }
        messagesFile = new File(BareEssentials.getPlugin().getDataFolder(), "messages.yml");
        if (!messagesFile.exists()) {
            try {
                messagesFile.createNewFile();
            } catch (IOException e) {
                // A failure is only reported to the console; loading below still runs against the
                // same path.
                Bukkit.getConsoleSender().sendMessage("Messages.yml unable to load.");
                e.printStackTrace();
            }
        }
        MessagesYML = YamlConfiguration.loadConfiguration(messagesFile);
    }

    /**
     * Getter for Messages.yml
     */
    public static FileConfiguration getMessagesYML() {
        return MessagesYML;
    }
    public static void saveMessagesYML() {
        try {
            MessagesYML.save(messagesFile);
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage("Messages.yml unable to save.");
            e.printStackTrace();
        }
    }
    public static void reloadMessagesYML() {
        // Needs messagesFile, so it depends on setUpMessagesYML having run.
        MessagesYML = YamlConfiguration.loadConfiguration(messagesFile);
    }


}
