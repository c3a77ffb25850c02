// Stand-in for the Bukkit API (org.bukkit.entity.Player).
package org.bukkit.entity;

import org.bukkit.Location;

public interface Player extends Entity {
    String getDisplayName();

    boolean hasPlayedBefore();

    Location getBedSpawnLocation();

    /**
     * Bukkit declares this and the food methods in Player's supertypes.
     */
    double getHealth();

    void setHealth(double health);

    double getMaxHealth();

    int getFoodLevel();

    void setFoodLevel(int value);
}
