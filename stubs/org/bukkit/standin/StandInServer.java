// Stand-in for a Minecraft server behind the Bukkit API: one world, players and commands typed as console lines (see the README),
// delayed tasks run on its one thread, and the plugin loaded from plugin.yml on the classpath as a server loads it.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private static final Set<String> PLAYER_LINES = Set.of("quit", "perm", "tab", "move", "damage", "hunger", "die", "status");
    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getLogger("Server");
    private final Map<String, StandInPlayer> known = new HashMap<>();
    private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Set<Plugin> enabled = new HashSet<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastTaskId;
    private final World world = new World() {
        public String getName() {
            return "world";
        }

        public Location getSpawnLocation() {
            return new Location(this, 0, 64, 0);
        }
    };
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) {
            print(getName(), message);
        }

        public String getName() {
            return "CONSOLE";
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    private record Task(long due, int id, Runnable task) {
    }

    /** A server whose folder holds plugins/; what players and the console are told goes to out. */
    public StandInServer(File folder, PrintStream out) throws IOException {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
        File metricsConfig = new File(folder, "plugins/bStats/config.yml");
        if (!metricsConfig.exists()) {
            metricsConfig.getParentFile().mkdirs();
            Files.writeString(metricsConfig.toPath(), "enabled: false\n");
        }
    }

    /** Reads lines from standard input until it ends, running 20 ticks a second, then disables the plugin. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "server"), System.out);
        server.load();
        BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(Optional.of(line));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add(Optional.empty());
        });
        reader.setDaemon(true);
        reader.start();
        long start = System.nanoTime();
        for (Optional<String> line = Optional.of(""); line == null || line.isPresent(); line = lines.poll(50, TimeUnit.MILLISECONDS)) {
            server.tick((System.nanoTime() - start) / 50_000_000 - server.currentTick);
            if (line != null && !line.get().isBlank()) {
                server.handle(line.get());
            }
        }
        server.disable();
    }

    /** Loads the plugin that plugin.yml on the classpath names, registers it and its commands, and enables it. */
    public Plugin load() throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        Plugin plugin = (Plugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugins.put(description.getName(), plugin);
        description.getCommands().forEach((name, values) -> {
            PluginCommand command = new PluginCommand(name);
            if (values != null && values.get("usage") != null) {
                command.setUsage(values.get("usage").toString());
            }
            commands.put(name, command);
        });
        enabled.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void disable() {
        for (Plugin plugin : plugins.values()) {
            // isEnabled still reports true inside onDisable, and tasks and handlers stay
            // registered afterwards, whereas Bukkit clears the flag first and then cancels the
            // plugin's tasks and unregisters its listeners.
            plugin.onDisable();
            enabled.remove(plugin);
        }
    }

    /** Carries out one console line. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        boolean typed = words.length > 1 && words[1].startsWith("/");
        try {
            if (words[0].startsWith("/")) {
                dispatchCommand(console, line.trim().substring(1));
            } else if (words[0].equals("join")) {
                join(words[1], words.length > 2 && words[2].equals("op"));
            } else if (!typed && !PLAYER_LINES.contains(words[0])) {
                out.println("Unknown line: " + line);
            } else if (!online.containsKey(typed ? words[0] : words[1])) {
                out.println((typed ? words[0] : words[1]) + " is not online");
            } else if (typed) {
                dispatchCommand(online.get(words[0]), line.trim().substring(words[0].length()).trim().substring(1));
            } else {
                act(online.get(words[1]), words);
            }
        } catch (RuntimeException e) {
            out.println("Cannot do '" + line + "': " + e);
        }
    }

    private void act(StandInPlayer player, String[] words) {
        switch (words[0]) {
            case "quit" -> online.remove(player.getName());
            case "perm" -> player.permissions.add(words[2]);
            case "tab" -> {
                String[] args = words.length > 3 ? Arrays.copyOfRange(words, 3, words.length) : new String[] {""};
                out.println("tab: " + String.join(" ", getPluginCommand(words[2].substring(1)).tabComplete(player, words[2].substring(1), args)));
            }
            case "move" -> player.location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            case "damage" -> {
                EntityDamageEvent event = new EntityDamageEvent(player);
                callEvent(event);
                if (!event.isCancelled()) {
                    player.setHealth(Math.max(0, player.getHealth() - Double.parseDouble(words[2])));
                }
            }
            case "hunger" -> player.setFoodLevel(Integer.parseInt(words[2]));
            case "die" -> {
                callEvent(new PlayerDeathEvent(player));
                Location bed = player.getBedSpawnLocation();
                PlayerRespawnEvent event = new PlayerRespawnEvent(player, bed != null ? bed : world.getSpawnLocation(), false);
                callEvent(event);
                player.location = event.getRespawnLocation();
                player.setHealth(player.getMaxHealth());
            }
            default -> {
                Location at = player.getLocation();
                out.println(player.getName() + ": " + at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ()
                        + ", health " + player.getHealth() + ", food " + player.getFoodLevel());
            }
        }
    }

    private void join(String name, boolean op) {
        StandInPlayer player = known.computeIfAbsent(name, newName -> new StandInPlayer(this, newName, world.getSpawnLocation()));
        player.op = op;
        online.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
        callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
        player.playedBefore = true;
    }

    void print(String name, String message) {
        for (String line : message.split("\n")) {
            out.println("[" + name + "] " + line.replaceAll("\u00A7.", ""));
        }
    }

    /** Advances the server by this many ticks, running each delayed task whose ticks have passed. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            List<Task> due = tasks.stream().filter(task -> task.due() <= currentTick).toList();
            tasks.removeAll(due);
            due.forEach(task -> task.task().run());
        }
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        // The plugin is ignored, so a disabled plugin can still schedule, while Bukkit throws
        // IllegalPluginAccessException for one.
        tasks.add(new Task(currentTick + delay, ++lastTaskId, task));
        return lastTaskId;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        int id = scheduleSyncDelayedTask(plugin, task, 0);
        return () -> id;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are searched, where Bukkit also finds the listener class's own
        // non-public @EventHandler methods.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    public void callEvent(Event event) {
        // Handlers run in registration order and ignore EventPriority and ignoreCancelled, unlike
        // Bukkit, which orders them by priority and skips cancelled events for handlers marked
        // ignoreCancelled.
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    logger.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.getValue(), e);
                }
            }
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(Plugin plugin) {
        return enabled.contains(plugin);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public int broadcastMessage(String message) {
        online.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return online.size() + 1;
    }

    public Player getPlayerExact(String name) {
        // Matches the name case-sensitively, unlike Bukkit's getPlayerExact, which ignores case.
        return online.get(name);
    }

    public Player getPlayer(UUID id) {
        return online.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public File getWorldContainer() {
        return folder;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(online.values());
    }

    public boolean getOnlineMode() {
        return false;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public String getName() {
        return "StandInServer";
    }

    public String getVersion() {
        return "stand-in";
    }
}
