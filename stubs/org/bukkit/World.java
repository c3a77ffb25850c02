// Stand-in for the Bukkit API (org.bukkit.World).
package org.bukkit;

public interface World {
    String getName();

    Location getSpawnLocation();
}
