// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerRespawnEvent).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
    private Location respawnLocation;
    private final boolean isAnchorSpawn;

    public PlayerRespawnEvent(Player respawnPlayer, Location respawnLocation, boolean isAnchorSpawn) {
        super(respawnPlayer);
        this.respawnLocation = respawnLocation;
        this.isAnchorSpawn = isAnchorSpawn;
    }

    public Location getRespawnLocation() {
        return respawnLocation;
    }

    public void setRespawnLocation(Location respawnLocation) {
        // Accepts null, unlike Bukkit, which throws IllegalArgumentException here.
        this.respawnLocation = respawnLocation;
    }

    public boolean isAnchorSpawn() {
        return isAnchorSpawn;
    }
}
