// Stand-in for a Minecraft server: a player of StandInServer, who hears messages on the server's output.
package org.bukkit.standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;

class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID uniqueId;
    final Set<String> permissions = new HashSet<>();
    Location location;
    boolean op;
    boolean playedBefore;
    private double health = 20;
    private int foodLevel = 20;

    StandInPlayer(StandInServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    public void sendMessage(String message) {
        server.print(name, message);
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location destination) {
        // Moves the player and returns true whatever listeners do, while in Bukkit a cancelled
        // PlayerTeleportEvent leaves the player in place and returns false.
        server.callEvent(new PlayerTeleportEvent(this));
        location = destination;
        return true;
    }

    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public Location getBedSpawnLocation() {
        return null;
    }

    public double getHealth() {
        return health;
    }

    /**
     * No range check, unlike Bukkit, which throws IllegalArgumentException outside 0 to max
     * health.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public double getMaxHealth() {
        return 20;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int value) {
        foodLevel = value;
    }
}
