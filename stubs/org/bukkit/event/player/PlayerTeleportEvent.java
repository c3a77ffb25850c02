// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerTeleportEvent): fired before the player moves.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerEvent {
    public PlayerTeleportEvent(Player player) {
        super(player);
    }
}
