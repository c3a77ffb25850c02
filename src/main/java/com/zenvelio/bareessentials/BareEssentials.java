/*
 * Runs a Bukkit plugin: on enable it opens warps.yml and spawn.yml, writes default chat messages
 * into the messages file and binds each listed command to an executor. Cooldowns and pending
 * teleport requests are kept in memory as player lists. Each set…Cooldown method adds a player to
 * a list and schedules a task that removes them after the configured number of seconds, counted as
 * 20 ticks per second. The inner PlayerListener records the last location for /back and sends
 * respawns and first joins to the stored spawn. Static getters expose the plugin instance and the
 * loaded YAML files, so onEnable must have run before any of them is used.
 */
package com.zenvelio.bareessentials;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class BareEssentials extends JavaPlugin implements Listener {
	/**
	 * Shown by /bare with no arguments, both in the console log and in player chat.
	 */
	public static String currentVersion = "1.2.3";
	int pluginId = 13726;
	/**
	 * Metrics is built during field initialization, when the plugin object is constructed, which
	 * is before onEnable runs.
	 */
	Metrics metrics = new Metrics(this, pluginId);

	//Arraylist of cooldown for each command
	public ArrayList<Player> inBackCooldown = new ArrayList<Player>();
	/**
	 * Membership in these lists means the player's cooldown is active, and executors test it with
	 * contains. Entries are Player objects, not UUIDs.
	 */
	public ArrayList<Player> inHomeCooldown = new ArrayList<Player>();
	public ArrayList<Player> inWarpCooldown = new ArrayList<Player>();
	public ArrayList<Player> inTpaCooldown = new ArrayList<Player>();
	public ArrayList<Player> inSpawnCooldown = new ArrayList<Player>();
	/**
	 * Holds requesters with an open /tpa request. The request's target is kept separately in
	 * tpaData.
	 */
	public ArrayList<Player> tpaRequest = new ArrayList<Player>();
	public static ArrayList<UUID> firstJoin = new ArrayList<UUID>();
	/**
	 * Holds UUIDs as strings, so every check and toggle calls toString() on the UUID first. The
	 * field is static, so the damage listener and GodCommand see the same entries.
	 */
	public static List<String> god = new ArrayList<String>();

	//config
	public FileConfiguration config = getConfig();

	/**
	 * Both this field and mainInstance are assigned this in onEnable, and their static getters
	 * return null before that.
	 */
	private static BareEssentials plugin;
	private static BareEssentials mainInstance;

	//warp file
	public static File warpFile;
	/**
	 * Loaded copy of warps.yml, returned by getWarpFile(). It is null if initiateWarpFile threw.
	 */
	private static YamlConfiguration modifyWarpFile;

	//spawn file
	public static File spawnFile;
	private static YamlConfiguration modifySpawnFile;

	/**
	 * Turns '&' colour codes into Minecraft formatting; for example, "&aHi" becomes "Hi" in green.
	 * Every message goes through this after its placeholders are replaced.
	 */
	public static String colorize(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}

	@Override
	public void onEnable() {
		// Assigned first, so that the static getters work for everything that follows in this
		// method.
		mainInstance = this;
		plugin = this;

		Bukkit.getLogger().info("-----------------------------------");
		Bukkit.getLogger().info("- BareEssentials has been loaded! -");
		Bukkit.getLogger().info("-----------------------------------");

		//config
		getConfig().options().copyDefaults();
		// Writes the bundled config.yml only if it is not already on disk, so an admin's edited
		// values are kept.
		saveDefaultConfig();

		//warps
		try {
			// Each file is set up in its own try block, so a failed warp file does not stop spawn
			// or message setup. A failure only prints a stack trace and leaves that YAML field
			// null.
			initiateWarpFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//spawn
		try {
			initiateSpawnFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//language
		try {
			initiateLangFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//language file

		Messages.setUpMessagesYML();
		// Keys are "section.name" paths. At send time, %player%, %nl% and the command-specific
		// tokens are replaced, and %nl% becomes a newline.
		Messages.getMessagesYML().addDefault("server.new-player-welcome", "&e%player% has joined the server for the first time!");

		Messages.getMessagesYML().addDefault("server.bare-reload", "&aBareEssentials has been reloaded.");
		Messages.getMessagesYML().addDefault("server.no-reload-permission", "You do not have permission to reload BareEssentials.");
		Messages.getMessagesYML().addDefault("server.bare-bad", "This is not a valid command.");
		Messages.getMessagesYML().addDefault("server.bare-test", "&aThis is a test.");

		Messages.getMessagesYML().addDefault("home.limit-message", "You may only set up to &e%maxhomes%&r homes!%nl%Try deleting an old home with /delhome");
		Messages.getMessagesYML().addDefault("home.create-message", "Home created!");
		Messages.getMessagesYML().addDefault("home.remove-message", "Home removed.");
		Messages.getMessagesYML().addDefault("home.cannot-remove-message", "Could not remove.");
		Messages.getMessagesYML().addDefault("home.no-homes-message", "You don't have any homes at the moment.%nl% Use &e/sethome <name>&r to create one.");
		Messages.getMessagesYML().addDefault("home.no-home-permission", "You don't have permission to teleport to a home.");
		Messages.getMessagesYML().addDefault("home.usage-message", "Usage: /home <name>");
		Messages.getMessagesYML().addDefault("home.teleport-message", "You have teleported to &e%homename%&r.");
		Messages.getMessagesYML().addDefault("home.missing-message", "Missing Home: &c%homename%&r does not exist.");
		Messages.getMessagesYML().addDefault("home.cooldown-message", "This command has a &c%homecooldown%&r second cooldown.");
		Messages.getMessagesYML().addDefault("home.delhome-usage-message", "Usage: /delhome <name>");
		Messages.getMessagesYML().addDefault("home.no-sethome-permission", "You don't have permission to set a home.");
		Messages.getMessagesYML().addDefault("home.sethome-usage-message", "Usage: /sethome <name>");

		Messages.getMessagesYML().addDefault("tpa.expired-request", "Your teleport request has expired.");
		Messages.getMessagesYML().addDefault("tpa.user-expired", "This request has expired.");
		Messages.getMessagesYML().addDefault("tpa.no-request", "You have nothing to accept.");
		Messages.getMessagesYML().addDefault("tpa.no-request-deny", "You have nothing to deny.");
		Messages.getMessagesYML().addDefault("tpa.success-sender", "%requester% has been teleported to you.");
		Messages.getMessagesYML().addDefault("tpa.success-user", "%player% has accepted your teleport request!");
		Messages.getMessagesYML().addDefault("tpa.deny", "You have denied the teleport request.");
		Messages.getMessagesYML().addDefault("tpa.self", "You cannot send yourself a teleport request.");
		Messages.getMessagesYML().addDefault("tpa.bad-target", "You must specify a player to send a request to.%nl%/tpa <player>");
		Messages.getMessagesYML().addDefault("tpa.cooldown-message", "This command has a &c%tpacooldown%&r second cooldown.");
		Messages.getMessagesYML().addDefault("tpa.sent", "Teleport request sent to %target%");
		Messages.getMessagesYML().addDefault("tpa.request-received", "&o%player% has requested to teleport to you.&r%nl%&7To accept, say &a/tpaccept&r.%nl%&7To deny, say &6/tpdeny&r.%nl%&4Expires in %tpatimeout% seconds.");
		Messages.getMessagesYML().addDefault("tpa.request-denied", "%player% has denied your teleport request!");
		Messages.getMessagesYML().addDefault("tpa.no-permission", "You do not have permission to use this command.");

		Messages.getMessagesYML().addDefault("back.no-location", "You have no location to return to.");
		Messages.getMessagesYML().addDefault("back.no-permission", "You don't have permission to teleport back.");
		Messages.getMessagesYML().addDefault("back.success", "You were brought back.");
		Messages.getMessagesYML().addDefault("back.usage", "Usage: /back");
		Messages.getMessagesYML().addDefault("back.cooldown", "You must wait &c%backcooldown%&r seconds before going back.");

		Messages.getMessagesYML().addDefault("god.disabled", "You are no longer in God mode.");
		Messages.getMessagesYML().addDefault("god.enabled", "You are now in God mode.");
		Messages.getMessagesYML().addDefault("god.revoke", "You have revoked God mode from %target%");
		Messages.getMessagesYML().addDefault("god.grant", "You have granted God mode upon %target%");
		Messages.getMessagesYML().addDefault("god.no-others-permission", "You do not have permission to give others God mode.");
		Messages.getMessagesYML().addDefault("god.no-permission", "You do not have permission to enter God mode.");
		Messages.getMessagesYML().addDefault("god.bad-target", "You must specify a player.");

		Messages.getMessagesYML().addDefault("feed.success", "You have been fed.");
		Messages.getMessagesYML().addDefault("feed.target-success", "%target% has been fed.");
		Messages.getMessagesYML().addDefault("feed.bad-target", "You must target a player.");
		Messages.getMessagesYML().addDefault("feed.no-permission", "You do not have permission to run this command.");
		Messages.getMessagesYML().addDefault("feed.no-others-permission", "You do not have permission to feed others.");

		Messages.getMessagesYML().addDefault("heal.success", "You have been healed.");
		Messages.getMessagesYML().addDefault("heal.target-success", "%target% has been healed.");
		Messages.getMessagesYML().addDefault("heal.bad-target", "You must target a player.");
		Messages.getMessagesYML().addDefault("heal.no-permission", "You do not have permission to run this command.");
		Messages.getMessagesYML().addDefault("heal.no-others-permission", "You do not have permission to heal others.");

		Messages.getMessagesYML().addDefault("spawn.setspawn-success", "&aSpawn has been set!");
		Messages.getMessagesYML().addDefault("spawn.setspawn-usage", "Usage: /setspawn");
		Messages.getMessagesYML().addDefault("spawn.cooldown-message", "This command has a &c%spawncooldown%&r second cooldown.");
		Messages.getMessagesYML().addDefault("spawn.no-setspawn-permission", "You don't have permission to set the spawn.");
		Messages.getMessagesYML().addDefault("spawn.spawn-success", "You have been brought to &espawn&r.");
		Messages.getMessagesYML().addDefault("spawn.spawn-usage", "Usage: /spawn");
		Messages.getMessagesYML().addDefault("spawn.no-spawn-permission", "You don't have permission to teleport to spawn.");
		Messages.getMessagesYML().addDefault("spawn.nospawn", "&cSpawn does not exist.&r%nl%You should ask an admin to use /setspawn");

		Messages.getMessagesYML().addDefault("warp.setwarp-success", "Warp &e%warpname%&r has been created!");
		Messages.getMessagesYML().addDefault("warp.no-setwarp-permission", "You don't have permission to set a warp.");
		Messages.getMessagesYML().addDefault("warp.no-warp-permission", "You don't have permission to warp.");
		Messages.getMessagesYML().addDefault("warp.missing-setwarp-name", "Specify a name for the warp.");
		Messages.getMessagesYML().addDefault("warp.warp-success", "You have been warped to &e%warpname%&r.");
		Messages.getMessagesYML().addDefault("warp.missing-warp", "Missing Warp: &c%warpname%&r does not exist.");
		Messages.getMessagesYML().addDefault("warp.cooldown-message", "This command has a &c%warpcooldown%&r second cooldown.");

		Messages.getMessagesYML().addDefault("teleport.tp-to-player-success", "You have been teleported to %target%.");
		Messages.getMessagesYML().addDefault("teleport.no-others-permission", "You do not have permission to teleport others.");
		Messages.getMessagesYML().addDefault("teleport.no-permission", "You do not have permission to teleport.");

		// With copyDefaults(true), saving writes only keys that are missing. Text an admin has
		// already changed stays, and new keys are appended.
		Messages.getMessagesYML().options().copyDefaults(true);
		Messages.saveMessagesYML();

		//event loading
		getServer().getPluginManager().registerEvents(new PlayerListener(), this);
		Bukkit.getPluginManager().registerEvents(this, this);

		//god
		getCommand("god").setExecutor(new GodCommand());

		//health
		getCommand("heal").setExecutor(new HealCommand());
		getCommand("feed").setExecutor(new FeedCommand());

		//tp
		getCommand("tp").setExecutor(new TeleportCommand());
		getCommand("tphere").setExecutor(new TeleportHereCommand());

		//tpa
		getCommand("tpa").setExecutor(new TeleportAskCommand());
		getCommand("tpaccept").setExecutor(new TeleportAcceptCommand());
		getCommand("tpdeny").setExecutor(new TeleportDenyCommand());

		//warp
		getCommand("setwarp").setExecutor(new SetWarpCommand());
		getCommand("warp").setExecutor(new WarpCommand());
		// Tab completion for /warp is handled by a separate completer object from the executor.
		getCommand("warp").setTabCompleter(new WarpTab());

		//homes
		getCommand("sethome").setExecutor(new SetHomeCommand());
		getCommand("home").setExecutor(new HomeCommand());
		getCommand("home").setTabCompleter(new HomeTab());
		getCommand("homes").setExecutor(new ListHomeCommand());
		getCommand("delhome").setExecutor(new DelHomeCommand());
		getCommand("delhome").setTabCompleter(new DelHomeTab());

		//back
		getCommand("back").setExecutor(new BackCommand());

		//BareEssentials
		getCommand("bare").setExecutor(new BareCommand());
		getCommand("bare").setTabCompleter(new BareTab());

		//spawn
		getCommand("spawn").setExecutor(new SpawnCommand());
		getCommand("setspawn").setExecutor(new SetSpawnCommand());
	}

	public void initiateLangFile() throws IOException {
	}

	public void onDisable() {

	}

	/**
	 * Returns the same instance as getPlugin(); both are only valid after onEnable.
	 */
	public static BareEssentials getMainInstance() {
		return mainInstance;
	}
	public static BareEssentials getPlugin() { return plugin; }



	//Classes, etc.
	public class PlayerListener implements Listener {
		/**
		 * Maps each player to the location /back returns them to, filled on death and on every
		 * teleport. It is static, so BackCommand reads it as PlayerListener.back without holding a
		 * listener instance.
		 */
		public static HashMap<Player, Location> back = new HashMap<Player, Location>();
		//GENERAL
		//player death event listener
		//Put location, set backCooldown
		@EventHandler
		public void onDeath(PlayerDeathEvent event) {
			Player p = event.getEntity();
			// The death spot is stored every time, but a back cooldown starts only when
			// back-cooldown-on-death is true in config.
			back.put(p, p.getLocation());
			if(getBackOnDeathConfig()) {
				setBackCooldown(p);
			}
		}

		@EventHandler
		public void onRespawn(PlayerRespawnEvent event) {
			Player p = event.getPlayer();
			// Overrides the respawn point only for players with no bed spawn who are not
			// respawning at an anchor; in all other cases the server's choice stands.
			if(p.getBedSpawnLocation() == null && !event.isAnchorSpawn()) {
				// spawn.yml loads as an empty config when nothing has been set, so the section is
				// null and the default respawn point is left alone.
				boolean hasSpawn = getSpawnFile().getConfigurationSection("spawn") != null;
				if(hasSpawn) {
					ConfigurationSection finalSpawn = getSpawnFile().getConfigurationSection("spawn");
					// Expects spawn.Location to hold a serialized Location; the cast relies on
					// that value type.
					event.setRespawnLocation((Location)finalSpawn.get("Location"));
				}
			}
		}

		@EventHandler
		public void onTeleport(PlayerTeleportEvent event) {
			Player player = event.getPlayer();
			// During a teleport event the player has not moved yet, so getLocation() is the
			// origin. Because /back's own teleport also fires this event, using /back twice takes
			// a player back and forth between the same two spots.
			back.put(player, player.getLocation());
		}

		@EventHandler
		public void onGod(EntityDamageEvent event) {
			// Cancels every kind of damage to a player whose UUID string is in god. Non-player
			// entities are never affected.
			if(event.getEntity()instanceof Player&&god.contains(event.getEntity().getUniqueId().toString())) {
				event.setCancelled(true);
			}
		}
		//SPAWNS
		@EventHandler
		public void onJoin(PlayerJoinEvent event) {
			Player player = event.getPlayer();
			// hasPlayedBefore() is false only on a player's first join. In that case the normal
			// join message is suppressed and replaced by the server.new-player-welcome broadcast.
			if(!player.hasPlayedBefore()) {
				event.setJoinMessage(null);
				Bukkit.broadcastMessage(colorize(Messages.getMessagesYML().getString("server.new-player-welcome").replace("%player%", player.getName()).replace("%nl%", "\n")));
				boolean hasSpawn = getSpawnFile().getConfigurationSection("spawn") != null;
				if(hasSpawn) {
					ConfigurationSection finalSpawn = getSpawnFile().getConfigurationSection("spawn");
					// The first-join teleport happens only when spawn.yml has a spawn section;
					// otherwise the player stays where the server placed them.
					player.teleport((Location)finalSpawn.get("Location"));
				}
			}
		}
	}

	/**
	 * Marks the player as having a pending request and schedules its expiry after tpa-timeout
	 * seconds; for example, a timeout of 60 gives 1200 ticks. If the request is still pending when
	 * the task runs, it is cleared and the requester is told it expired.
	 */
	public void setTpaRequest(Player player, Player target) {
		tpaRequest.add(player);

		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			public void run() {
				if (tpaRequest.contains(player)) {
					UUID key = target.getUniqueId();
					// Deletes the target's entry only if it still points to this requester. A
					// later request from someone else to the same target overwrites the entry and
					// is left intact.
					if(player.getUniqueId().equals(tpaData.tpaGet(key)))
						tpaData.tpaDelete(key);
					tpaRequest.remove(player);
					player.sendMessage(colorize(Messages.getMessagesYML().getString("tpa.expired-request").replace("%player%", player.getName()).replace("%nl%", "\n")));
				}
			}
		}, 20 * getTpaTimeout());
	}

	/**
	 * All five cooldown methods follow this pattern; for example, warp-cooldown 5 gives a 100-tick
	 * delay. ArrayList.remove drops one occurrence, so if a player is added twice before expiry,
	 * the first task removes one entry and the player stays blocked until the second task runs.
	 */
	public void setWarpCooldown(Player player) {
		inWarpCooldown.add(player);
		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			public void run() {
				inWarpCooldown.remove(player);
			}
		}, 20 * getWarpCooldown());
	}

	public void setBackCooldown(Player player) {
		inBackCooldown.add(player);
		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			public void run() {
				inBackCooldown.remove(player);
			}
		}, 20 * getBackCooldown());
	}

	public void setHomeCooldown(Player player) {
		inHomeCooldown.add(player);
		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			public void run() {
				inHomeCooldown.remove(player);
			}
		}, 20 * getHomeCooldown());
	}

	public void setTpaCooldown(Player player) {
		inTpaCooldown.add(player);
		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			public void run() {
				inTpaCooldown.remove(player);
			}
		}, 20 * getTpaCooldown());
	}

	public void setSpawnCooldown(Player player) {
		inSpawnCooldown.add(player);
		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			public void run() {
				inSpawnCooldown.remove(player);
			}
		}, 20 * getSpawnCooldown());
	}

	/**
	 * These getters read config.yml on each call, so a /bare reload changes the durations used for
	 * later cooldowns. A missing key yields 0.
	 */
	public static int getSpawnCooldown(){
		return getPlugin().getConfig().getInt("spawn-cooldown");
	}

	public static int getHomeCooldown(){
		return getPlugin().getConfig().getInt("home-cooldown");
	}

	public static int getBackCooldown(){
		return getPlugin().getConfig().getInt("back-cooldown");
	}

	public static int getTpaCooldown(){
		return getPlugin().getConfig().getInt("tpa-cooldown");
	}

	public static int getWarpCooldown(){
		return getPlugin().getConfig().getInt("warp-cooldown");
	}

	/**
	 * Given in seconds; setTpaRequest multiplies it by 20 to get ticks.
	 */
	public static int getTpaTimeout() { return getPlugin().getConfig().getInt("tpa-timeout");}

	/**
	 * getBoolean returns false when the key is absent, so death does not start a back cooldown
	 * unless this is enabled.
	 */
	public static Boolean getBackOnDeathConfig() { return getPlugin().getConfig().getBoolean("back-cooldown-on-death"); }

	/**
	 * Maps a request target's UUID to the requester's UUID. Accept and deny look it up by the
	 * acceptor's own UUID, and expiry looks it up by the target's UUID. Each target has only one
	 * slot, so tpaAdd replaces any earlier requester.
	 */
	public static class tpaData {

		private static HashMap<UUID,UUID> tpas = new HashMap<UUID,UUID>();

		public static void tpaAdd(UUID key, UUID value) {
			tpas.put(key, value);
		}

		public static UUID tpaGet(UUID key) {
			return tpas.get(key);
		}

		/**
		 * Returns the removed requester UUID, or null if the key had no entry.
		 */
		public static UUID tpaDelete(UUID key) {
			return tpas.remove(key);
		}

	}

	public static YamlConfiguration getWarpFile(){
		return modifyWarpFile;
	}

	/**
	 * Returns the warps.yml File, while getsFile returns the spawn.yml File; callers need these to
	 * save changes made to the YAML objects.
	 */
	public File getFile(){
		return warpFile;
	}

	public void initiateWarpFile() throws IOException{
		// The file lives in the plugin's data folder. createNewFile needs that folder to exist,
		// and onEnable calls saveDefaultConfig before this.
		warpFile = new File(Bukkit.getServer().getPluginManager().getPlugin("BareEssentials").getDataFolder(), "warps.yml");
		if(!warpFile.exists())
			warpFile.createNewFile();
		// A newly created empty file loads as an empty configuration rather than failing.
		modifyWarpFile = YamlConfiguration.loadConfiguration(warpFile);
	}
	public static YamlConfiguration getSpawnFile(){
		return modifySpawnFile;
	}

	public File getsFile(){
		return spawnFile;
	}

	public void initiateSpawnFile() throws IOException{
		spawnFile = new File(Bukkit.getServer().getPluginManager().getPlugin("BareEssentials").getDataFolder(), "spawn.yml");
		if(!spawnFile.exists())
			spawnFile.createNewFile();
		// Like the warp file, an empty spawn.yml gives an empty config, which the listener treats
		// as "no spawn set".
		modifySpawnFile = YamlConfiguration.loadConfiguration(spawnFile);
	}

	//player back command
	public class BackCommand implements CommandExecutor {
		/**
		 * Checks run in this order: sender is a player, bare.back permission, cooldown (skipped
		 * with bare.bypass.back), no arguments, then a stored location.
		 */
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			if(cmd.getName().equals("back")) {
				if(!(sender instanceof Player)) {
					return false;
				}
				Player player = (Player)sender;
				if(player.hasPermission("bare.back")) {
					if(!inBackCooldown.contains(player) || player.hasPermission("bare.bypass.back")) {
						if(args.length == 0) {
							if(PlayerListener.back.containsKey(player)) {
								player.sendMessage(colorize(Messages.getMessagesYML().getString("back.success").replace("%player%", player.getName()).replace("%nl%", "\n")));
								// This teleport fires onTeleport, which stores the current spot in
								// back before the move, so the next /back returns here.
								player.teleport(PlayerListener.back.get(player));
								// The cooldown starts only after a successful teleport, so failed
								// attempts do not block the player.
								setBackCooldown(player);
							}else {
								player.sendMessage(colorize(Messages.getMessagesYML().getString("back.no-location").replace("%player%", player.getName()).replace("%nl%", "\n")));
							}
						}else {
							player.sendMessage(colorize(Messages.getMessagesYML().getString("back.usage").replace("%player%", player.getName()).replace("%nl%", "\n")));
						}
					}else {
						// The message shows the full configured cooldown, not the time left.
						String backCooldown = String.valueOf(getBackCooldown());
						player.sendMessage(colorize(Messages.getMessagesYML().getString("back.cooldown").replace("%player%", player.getName()).replace("%nl%", "\n").replace("%backcooldown%", backCooldown)));
					}
				}else {
					player.sendMessage(colorize(Messages.getMessagesYML().getString("back.no-permission").replace("%player%", player.getName()).replace("%nl%", "\n")));
				}
			}
			return false;
		}
	}

	public class GodCommand implements CommandExecutor {

		@Override
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			if(cmd.getName().equals("god")) {
				if(!(sender instanceof Player)) {
					return false;
				}
				Player p = (Player)sender;
				// One argument toggles god mode for the named player, and no arguments toggles it
				// for the sender. Any other argument count does nothing.
				if(args.length==1) {
					Player target = Bukkit.getPlayerExact(args[0]);
					// getPlayerExact returns null for an offline or misspelled name, and
					// instanceof is false for null, so that case reaches god.bad-target.
					if(target instanceof Player) {
						// Toggling someone else needs only bare.god.others, not bare.god.
						if(p.hasPermission("bare.god.others")) {
							// If the target's UUID string is present, god mode is revoked;
							// otherwise it is granted. The sender and the target each get a
							// message.
							if(god.contains(target.getUniqueId().toString())) {
								p.sendMessage(colorize(Messages.getMessagesYML().getString("god.revoke").replace("%player%", p.getName()).replace("%nl%", "\n").replace("%target%", target.getName())));

								god.remove(target.getUniqueId().toString());

								target.sendMessage(colorize(Messages.getMessagesYML().getString("god.disabled").replace("%player%", p.getName()).replace("%nl%", "\n").replace("%target%", target.getName())));
							}else {
								p.sendMessage(colorize(Messages.getMessagesYML().getString("god.grant").replace("%player%", p.getName()).replace("%nl%", "\n").replace("%target%", target.getName())));

								god.add(target.getUniqueId().toString());

								target.sendMessage(colorize(Messages.getMessagesYML().getString("god.enabled").replace("%player%", p.getName()).replace("%nl%", "\n").replace("%target%", target.getName())));
							}
						}else {
							p.sendMessage(colorize(Messages.getMessagesYML().getString("god.no-others-permission").replace("%player%", p.getName()).replace("%nl%", "\n").replace("%target%", target.getName())));
						}
					}else {
						p.sendMessage(colorize(Messages.getMessagesYML().getString("god.bad-target").replace("%player%", p.getName()).replace("%nl%", "\n")));
					}
				}else if(args.length==0){
					if(p.hasPermission("bare.god")) {
						// Same toggle as above but for the sender, guarded by bare.god.
						if(god.contains(p.getUniqueId().toString())) {
							god.remove(p.getUniqueId().toString());

							p.sendMessage(colorize(Messages.getMessagesYML().getString("god.disabled").replace("%player%", p.getName()).replace("%nl%", "\n")));
						}else {
							god.add(p.getUniqueId().toString());

							p.sendMessage(colorize(Messages.getMessagesYML().getString("god.enabled").replace("%player%", p.getName()).replace("%nl%", "\n")));
						}
					}else {
						p.sendMessage(colorize(Messages.getMessagesYML().getString("god.no-permission").replace("%player%", p.getName()).replace("%nl%", "\n")));
					}
				}
			}
			return false;
		}
	}

	public class TeleportAcceptCommand implements CommandExecutor {
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			if(cmd.getName().equals("tpaccept")) {
				if(!(sender instanceof Player)) {
					return false;
				}
				Player acceptor = (Player)sender;
				UUID key = acceptor.getUniqueId();
				// The acceptor's UUID is the key, so check is the UUID of the player who asked to
				// teleport to them.
				UUID check = tpaData.tpaGet(key);
				if (check == null) {
					acceptor.sendMessage(colorize(Messages.getMessagesYML().getString("tpa.no-request").replace("%player%", acceptor.getName()).replace("%nl%", "\n")));
					return false;
				} else {
					// getPlayer returns null when the requester is offline.
					// tpaRequest.contains(null) is then false, so that case falls into the else
					// branch.
					Player requester = Bukkit.getPlayer(check);
					// This also fails once the expiry task has removed the requester, even if
					// tpaData still pointed to them.
					if(tpaRequest.contains(requester)) {
						// The requester moves to the acceptor, not the reverse. This fires
						// onTeleport, so the requester can use /back to return.
						requester.teleport(acceptor);
						acceptor.sendMessage(colorize(Messages.getMessagesYML().getString("tpa.success-sender").replace("%player%", acceptor.getName()).replace("%nl%", "\n").replace("%requester%", requester.getName())));
						requester.sendMessage(colorize(Messages.getMessagesYML().getString("tpa.success-user").replace("%player%", acceptor.getName()).replace("%nl%", "\n").replace("%requester%", requester.getName())));
						// Both stores are cleared so that a second /tpaccept reports
						// tpa.no-request.
						tpaData.tpaDelete(key);
						tpaRequest.remove(requester);
					}else {
						tpaData.tpaDelete(key);
						tpaRequest.remove(requester);
						// the requester may have left the server
						acceptor.sendMessage(colorize(Messages.getMessagesYML().getString("tpa.user-expired").replace("%player%", acceptor.getName()).replace("%nl%", "\n").replace("%requester%", requester != null ? requester.getName() : "")));
					}
				}
			}
			return false;
		}
	}

	public class TeleportDenyCommand implements CommandExecutor {
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			if(cmd.getName().equals("tpdeny")) {
				if(!(sender instanceof Player)) {
					return false;
				}
				Player acceptor = (Player)sender;
				UUID key = acceptor.getUniqueId();
				// The lookup works as in TeleportAcceptCommand: the denier's UUID maps to the
				// requester's UUID.
				UUID check = tpaData.tpaGet(key);

				if (check == null) {
					acceptor.sendMessage(colorize(Messages.getMessagesYML().getString("tpa.no-request-deny").replace("%player%", acceptor.getName()).replace("%nl%", "\n")));
					return false;
				} else {
					Player requester = Bukkit.getPlayer(check);
					// Messages go to both players only while the request is pending; otherwise the
					// stale pairing is cleared quietly and only the denier is told it expired.
					if(tpaRequest.contains(requester)) {
						acceptor.sendMessage(colorize(Messages.getMessagesYML().getString("tpa.deny").replace("%player%", acceptor.getName()).replace("%nl%", "\n").replace("%requester%", requester.getName())));
						requester.sendMessage(colorize(Messages.getMessagesYML().getString("tpa.request-denied").replace("%player%", acceptor.getName()).replace("%nl%", "\n").replace("%requester%", requester.getName())));
						tpaData.tpaDelete(key);
						tpaRequest.remove(requester);
					}else {
						tpaData.tpaDelete(key);
						tpaRequest.remove(requester);
						// the requester may have left the server
						acceptor.sendMessage(colorize(Messages.getMessagesYML().getString("tpa.user-expired").replace("%player%", acceptor.getName()).replace("%nl%", "\n").replace("%requester%", requester != null ? requester.getName() : "")));
					}
				}
			}
			return false;
		}
	}

	//BareEssential Command
	private class BareCommand implements CommandExecutor {
		public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
			// From the console, no arguments logs the version and then returns through the else of
			// the next check. The argument "reload" reloads without any permission check.
			if(!(sender instanceof Player)) { //if not an instance of a player -- console
				if(args.length == 0) {
					Bukkit.getLogger().info("BareEssentials "+currentVersion);
				}
				if(args.length == 1) {
					if(args[0].equals("reload")) {
						// Reloads both config.yml and the messages file, so later cooldown lookups
						// and message texts use the new values.
						reloadConfig();
						Messages.reloadMessagesYML();
						Bukkit.getLogger().info("BareEssentials has been reloaded!");
					} else {
						return false;
					}
				} else {
					return false;
				}
			}else { //if a player and not console
				Player player = (Player)sender;
				// From a player, no arguments sends the version. One argument chooses reload, test
				// or the bad-command message, and two or more arguments send nothing.
				if(args.length == 0) {
					player.sendMessage("BareEssentials "+currentVersion);
				}
				if(args.length == 1) {
					if(args[0].equals("reload")) {
						// Only the player path checks bare.reload; anyone without it gets
						// server.no-reload-permission.
						if(player.hasPermission("bare.reload")) {
							reloadConfig();
							Messages.reloadMessagesYML();
							player.sendMessage(colorize(Messages.getMessagesYML().getString("server.bare-reload").replace("%player%", player.getName()).replace("%nl%", "\n")));
						}else {
							player.sendMessage(colorize(Messages.getMessagesYML().getString("server.no-reload-permission").replace("%player%", player.getName()).replace("%nl%", "\n")));
						}
					}else if(args[0].equals("test")) {
						player.sendMessage(colorize(Messages.getMessagesYML().getString("server.bare-test").replace("%player%", player.getName()).replace("%nl%", "\n")));
					}else {
						player.sendMessage(colorize(Messages.getMessagesYML().getString("server.bare-bad").replace("%player%", player.getName()).replace("%nl%", "\n")));
					}
				}
			}
			return false;
		}
	}
	//BareEssential Tab Completion
	private class BareTab implements TabCompleter {
		@Override
		public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
			// Offers "reload" for the first argument only, whatever has been typed so far. "test"
			// is never suggested.
			List<String> arguments = new ArrayList<String>();
			if(args.length == 1) {
				arguments.add("reload");
			}
			return arguments;
		}
	}
}
