package com.zenvelio.bareessentials;

import org.bukkit.entity.Player;

/**
 * Class for registering feed command usage: HealCommand's checks and messages, under feed.
 */
public class FeedCommand extends HealCommand {
    /**
     * Fills the player's food level.
     */
    @Override
    protected void restore(Player player) {
        player.setFoodLevel(20);
    }
}
