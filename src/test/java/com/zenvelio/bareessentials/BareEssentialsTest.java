/*
 * Tests the plugin end to end. Before each test a StandInServer is built on a fresh temporary
 * folder and loads the plugin. Each test then feeds it console lines such as join, perm, move,
 * damage, die, tab, or a player name followed by a command. It compares the printed lines, which
 * read [Recipient] message or tab: plus completions, and checks positions with assertAt. Timed
 * features advance through server.tick, and restarts are a disable followed by start on the same
 * folder.
 */
package com.zenvelio.bareessentials;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.standin.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job of the plugin, loaded by the stand-in server as its console loads it and driven by console lines.
 */
class BareEssentialsTest {
    /**
     * JUnit injects a new empty directory for each test, so files written in one test are not seen
     * by the next.
     */
    @TempDir
    File folder;
    /**
     * Holds everything the server prints; run clears it, but the expiry check reads it directly to
     * catch output produced by ticks.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    /**
     * Also called inside a test to restart: the new server loads from the same folder, so only
     * what the plugin saved to disk survives.
     */
    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(folder, new PrintStream(output, true));
        server.load();
    }

    /** Carries out the console lines and returns what they printed. */
    private String run(String... lines) {
        // Clearing first makes the returned text hold only the output of these lines.
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString();
    }

    private static void assertAt(String name, double x, double y, double z) {
        Location location = Bukkit.getPlayerExact(name).getLocation();
        // Joining the coordinates into one string makes a failure show the whole position, for
        // example 10.0 70.0 10.0, labelled by the player name.
        assertEquals(x + " " + y + " " + z, location.getX() + " " + location.getY() + " " + location.getZ(), name);
    }

    @Test
    void startWritesItsFilesAndRegistersEveryCommand() {
        File data = new File(folder, "plugins/BareEssentials");
        for (String name : new String[] {"config.yml", "messages.yml", "warps.yml", "spawn.yml"}) {
            assertTrue(new File(data, name).exists(), name);
        }
        assertEquals("You have been healed.", YamlConfiguration.loadConfiguration(new File(data, "messages.yml")).getString("heal.success"));
        PluginDescriptionFile description = BareEssentials.getPlugin().getDescription();
        // Every command listed in plugin.yml must have been given an executor during load.
        description.getCommands().keySet().forEach(name -> assertNotNull(server.getPluginCommand(name).getExecutor(), name));
        // (?s) lets . match newlines, and the greedy .* strips everything through the last
        // first-join announcement, leaving only the /bare reply.
        assertEquals("[Ann] BareEssentials 1.2.3\n", run("join Ann op", "Ann /bare").replaceAll("(?s).*first time!\n", ""));
    }

    @Test
    void homesAreSetListedCompletedVisitedDeletedAndKept() throws Exception {
        // Ann holds only these two home nodes, yet /homes and /delhome below still work for her.
        run("join Ann", "perm Ann bare.sethome", "perm Ann bare.home", "move Ann 10 70 10");
        assertEquals("[Ann] Home created!\n", run("Ann /sethome base"));
        run("move Ann 20 70 20", "Ann /sethome mine", "move Ann 0 0 0");
        assertEquals("[Ann] base, mine\n", run("Ann /homes"));
        assertEquals("tab: base mine\ntab: base mine\n", run("tab Ann /home", "tab Ann /delhome"));
        assertEquals("[Ann] You have teleported to base.\n", run("Ann /home base"));
        assertAt("Ann", 10, 70, 10);
        assertEquals("[Ann] Home removed.\n[Ann] Could not remove.\n", run("Ann /delhome base", "Ann /delhome base"));
        // Disabling and starting again on the same folder shows that homes are read back from
        // disk.
        server.disable();
        start();
        run("join Ann", "perm Ann bare.home");
        assertEquals("[Ann] mine\n", run("Ann /homes"));
    }

    @Test
    void warpsAreFoundInEitherCase() {
        run("join Ann op", "move Ann 5 70 5");
        assertEquals("[Ann] Warp Shop has been created!\n", run("Ann /setwarp Shop"));
        run("move Ann 0 0 0");
        assertEquals("[Ann] You have been warped to Shop.\n", run("Ann /warp Shop"));
        assertAt("Ann", 5, 70, 5);
        // The lowercase name still finds the warp created as Shop, and the completion below lists
        // it as shop.
        run("move Ann 0 0 0", "Ann /warp shop");
        assertAt("Ann", 5, 70, 5);
        assertEquals("[Ann] Missing Warp: nowhere does not exist.\ntab: shop\n", run("Ann /warp nowhere", "tab Ann /warp"));
    }

    @Test
    void spawnIsSetAndReachedByCommandFirstJoinAndRespawn() {
        run("join Ann op", "move Ann 7 70 7");
        assertEquals("[Ann] Spawn has been set!\n", run("Ann /setspawn"));
        run("move Ann 0 0 0", "Ann /spawn");
        assertAt("Ann", 7, 70, 7);
        // Bob's first join is announced to every online player and to the console, and he is
        // placed at the spawn set above.
        assertEquals("[Ann] Bob has joined the server for the first time!\n[Bob] Bob has joined the server for the first time!\n"
                + "[CONSOLE] Bob has joined the server for the first time!\n", run("join Bob"));
        assertAt("Bob", 7, 70, 7);
        // Respawning after death also lands at the set spawn.
        run("move Bob 1 1 1", "die Bob");
        assertAt("Bob", 7, 70, 7);
    }

    @Test
    void tpMovesToPlayersAndPlacesAndTphereBrings() {
        run("join Ann op", "join Bob", "join Cat", "move Bob 2 70 2", "move Cat 3 70 3");
        assertEquals("[Ann] You have been teleported to Bob.\n", run("Ann /tp Bob"));
        assertAt("Ann", 2, 70, 2);
        // Three numbers teleport to coordinates; two names move the first player to the second,
        // here Bob to Cat at 3 70 3.
        run("Ann /tp 4 80 4", "Ann /tp Bob Cat");
        assertAt("Ann", 4, 80, 4);
        assertAt("Bob", 3, 70, 3);
        run("Ann /tphere Cat");
        assertAt("Cat", 4, 80, 4);
        // A non-numeric coordinate prints the error and leaves Ann where she was.
        assertTrue(run("Ann /tp 1 2 z").startsWith("[Ann] You must specify an exact location, or a player.\n"));
        assertAt("Ann", 4, 80, 4);
    }

    @Test
    void tpaIsAcceptedDeniedOrExpires() {
        run("join Ann op", "join Bob", "join Cat op", "move Bob 2 70 2");
        assertTrue(run("Ann /tpa Bob").contains("[Bob] Ann has requested to teleport to you."));
        assertEquals("[Bob] Ann has been teleported to you.\n[Ann] Bob has accepted your teleport request!\n", run("Bob /tpaccept"));
        assertAt("Ann", 2, 70, 2);
        run("Ann /tpa Bob");
        assertEquals("[Bob] You have denied the teleport request.\n[Ann] Bob has denied your teleport request!\n", run("Bob /tpdeny"));
        run("move Ann 0 0 0", "Ann /tpa Bob");
        // 20 ticks per second times the timeout; with the 60 seconds shown below, this is 1200
        // ticks.
        server.tick(20L * BareEssentials.getTpaTimeout());
        // The output was not reset, so the regex strips everything through the 60-second notice,
        // leaving only the expiry message.
        assertEquals("[Ann] Your teleport request has expired.\n", output.toString().replaceAll("(?s).*Expires in 60 seconds.\n", ""));
        run("Ann /tpa Cat");
        assertEquals("[Bob] You have nothing to accept.\n", run("Bob /tpaccept"));
        assertAt("Ann", 0, 0, 0);
        run("Ann /tpa Bob");
        server.tick(20);
        run("Cat /tpa Bob");
        // With a 60-second timeout, Ann asks at tick 0, Cat at tick 20, and Bob accepts at tick
        // 1200. Cat's request, 1180 ticks old, still succeeds, so Ann's later expiry does not
        // remove the newer request.
        server.tick(20L * BareEssentials.getTpaTimeout() - 20);
        assertTrue(run("Bob /tpaccept").startsWith("[Bob] Cat has been teleported to you.\n"));
    }

    @Test
    void backReturnsAfterTeleportAndDeath() {
        // The teleport records the position left, 3 70 3, for /back.
        run("join Ann op", "move Ann 3 70 3", "Ann /tp 1 2 3");
        assertEquals("[Ann] You were brought back.\n", run("Ann /back"));
        assertAt("Ann", 3, 70, 3);
        run("move Ann 9 70 9", "die Ann");
        // With no spawn set, death respawns Ann at 0 64 0; /back then returns her to where she
        // died.
        assertAt("Ann", 0, 64, 0);
        run("Ann /back");
        assertAt("Ann", 9, 70, 9);
    }

    @Test
    void godModeCancelsDamageForOneselfAndAnother() {
        run("join Ann op", "join Bob");
        assertEquals("[Ann] You are now in God mode.\n", run("Ann /god"));
        assertEquals("[Ann] You have granted God mode upon Bob\n[Bob] You are now in God mode.\n", run("Ann /god Bob"));
        run("damage Ann 5", "damage Bob 5");
        assertEquals(20, Bukkit.getPlayerExact("Ann").getHealth());
        assertEquals(20, Bukkit.getPlayerExact("Bob").getHealth());
        // A second /god for each player turns God mode off, so 5 damage lowers health from 20 to
        // 15.
        run("Ann /god", "Ann /god Bob", "damage Ann 5", "damage Bob 5");
        assertEquals(15, Bukkit.getPlayerExact("Ann").getHealth());
        assertEquals(15, Bukkit.getPlayerExact("Bob").getHealth());
    }

    @Test
    void healAndFeedRestoreOneselfAndAnother() {
        run("join Ann op", "join Bob", "damage Ann 5", "hunger Ann 3", "damage Bob 5", "hunger Bob 3");
        assertEquals("[Ann] You have been healed.\n[Ann] You have been fed.\n", run("Ann /heal", "Ann /feed"));
        assertEquals("[Bob] You have been healed.\n[Ann] Bob has been healed.\n[Bob] You have been fed.\n[Ann] Bob has been fed.\n",
                run("Ann /heal Bob", "Ann /feed Bob"));
        for (String name : new String[] {"Ann", "Bob"}) {
            Player player = Bukkit.getPlayerExact(name);
            // Health is cast to int so that 20.0 compares as 20.
            assertEquals("20 20", (int) player.getHealth() + " " + player.getFoodLevel(), name);
        }
    }

    @Test
    void bareShowsTheVersionReloadsTestsAndCompletes() throws Exception {
        run("join Ann op");
        File messages = new File(folder, "plugins/BareEssentials/messages.yml");
        // Editing the file and then reloading makes /bare test print the new text, so reload
        // rereads messages.yml.
        Files.writeString(messages.toPath(), Files.readString(messages.toPath()).replace("This is a test.", "Edited."));
        assertEquals("[Ann] BareEssentials 1.2.3\n[Ann] BareEssentials has been reloaded.\n[Ann] Edited.\n"
                + "[Ann] This is not a valid command.\ntab: reload\n", run("Ann /bare", "Ann /bare reload", "Ann /bare test", "Ann /bare nope", "tab Ann /bare"));
    }

    @Test
    void playersWithoutPermissionAreRefused() {
        // Neither player holds any node, so each command below prints its own refusal, in order.
        run("join Ann", "join Bob");
        assertEquals("[Ann] You don't have permission to set a home.\n[Ann] You don't have permission to teleport to a home.\n"
                + "[Ann] You don't have permission to warp.\n[Ann] You don't have permission to teleport to spawn.\n"
                + "[Ann] You do not have permission to teleport.\n[Ann] You do not have permission to use this command.\n"
                + "[Ann] You don't have permission to teleport back.\n[Ann] You do not have permission to enter God mode.\n"
                + "[Ann] You do not have permission to run this command.\n[Ann] You do not have permission to heal others.\n"
                + "[Ann] You do not have permission to feed others.\n[Ann] You do not have permission to reload BareEssentials.\n",
                run("Ann /sethome a", "Ann /home a", "Ann /warp a", "Ann /spawn", "Ann /tp Bob", "Ann /tpa Bob", "Ann /back",
                        "Ann /god", "Ann /heal", "Ann /heal Bob", "Ann /feed Bob", "Ann /bare reload"));
    }

    @Test
    void cooldownsHoldUntilTheirTicksPassAndHomesStopAtTheLimit() {
        run("join Ann op", "Ann /setwarp shop", "join Bob", "perm Bob bare.warp", "perm Bob bare.sethome");
        run("Bob /warp shop");
        assertEquals("[Bob] This command has a 5 second cooldown.\n", run("Bob /warp shop"));
        // The 5-second cooldown shown above is 20 × 5 = 100 ticks.
        server.tick(20L * BareEssentials.getWarpCooldown());
        assertEquals("[Bob] You have been warped to shop.\n", run("Bob /warp shop"));
        // bare.bypass.warp skips the cooldown even right after a warp.
        run("perm Bob bare.bypass.warp");
        assertEquals("[Bob] You have been warped to shop.\n", run("Bob /warp shop"));
        run("Bob /sethome a", "Bob /sethome b", "Bob /sethome c");
        // At the 3-home limit the new name d is refused, but setting the existing name a again
        // succeeds.
        assertEquals("[Bob] You may only set up to 3 homes!\n[Bob] Try deleting an old home with /delhome\n[Bob] Home created!\n",
                run("Bob /sethome d", "Bob /sethome a"));
    }

    @Test
    void missingTargetsAndRequestsAreAnswered() {
        run("join Ann op", "join Bob");
        assertEquals("[Ann] You must specify a player to send a request to.\n[Ann] /tpa <player>\n[Ann] You must specify a player.\n"
                + "[Ann] You must target a player.\n[Bob] You have nothing to accept.\n", run("Ann /tpa Zed", "Ann /god Zed", "Ann /heal Zed", "Bob /tpaccept"));
        // Accepting a request whose sender has quit reports it as expired.
        run("Ann /tpa Bob", "quit Ann");
        assertEquals("[Bob] This request has expired.\n", run("Bob /tpaccept"));
        // Lines without a player name run as the console, and none of these commands prints
        // anything for it.
        assertEquals("", run("/tp Bob", "/tp 1 2 3", "/tphere Bob", "/tpa Bob", "/tpaccept", "/tpdeny", "/back", "/god Bob",
                "/heal Bob", "/feed Bob", "/spawn", "/setspawn", "/setwarp x"));
    }
}
