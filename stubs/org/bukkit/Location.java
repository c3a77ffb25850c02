// Stand-in for the Bukkit API (org.bukkit.Location): a place in a world, stored in YAML as a map of its parts.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

public class Location {
    private final World world;
    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("world", world.getName());
        data.put("x", x);
        data.put("y", y);
        data.put("z", z);
        data.put("pitch", (double) pitch);
        data.put("yaw", (double) yaw);
        return data;
    }

    public static Location deserialize(Map<String, Object> args) {
        // An unknown world name gives a Location with a null world in this stub, unlike Bukkit,
        // which throws IllegalArgumentException.
        return new Location(Bukkit.getWorld((String) args.get("world")), number(args, "x"), number(args, "y"), number(args, "z"),
                (float) number(args, "yaw"), (float) number(args, "pitch"));
    }

    private static double number(Map<String, Object> args, String key) {
        return ((Number) args.get(key)).doubleValue();
    }
}
