/*
 * Runs the mod end to end: each test starts net.minecraft.server.MinecraftServer in a separate JVM
 * from the test class path, inside a temporary directory. It writes console commands to the
 * server's standard input and checks the printed output for expected lines. The directory is
 * created per test, so calls to prints within one test share config/apocalypse.json. A later run
 * therefore sees the config that an earlier run wrote, or that the test edited between runs.
 */
package me.renvora.apocalypse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class ApocalypseTest {
    /**
     * JOIN puts a player named Steve at 0 64 0; HORDE then starts the horde from the console, with
     * no "as" prefix.
     */
    private static final String JOIN = "join Steve 0 64 0\n", HORDE = JOIN + "apocalypse startHorde\n";
    @TempDir
    Path dir;

    /**
     * Returns the whole output and fails unless it contains every part. readAllBytes waits until
     * the server closes its output, so each run has to end on its own once its input is used up.
     */
    private String prints(String console, String... parts) throws Exception {
        // The class path comes from the property that Maven Surefire sets. Standard error is
        // merged into the output, so errors also show up in the failure message.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("surefire.test.class.path"), "net.minecraft.server.MinecraftServer")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // Closing the stream after the write gives the server the end of its input.
        try (OutputStream input = server.getOutputStream()) {
            input.write(console.getBytes());
        }
        String out = new String(server.getInputStream().readAllBytes());
        for (String part : parts) {
            assertTrue(out.contains(part), part + " not in:\n" + out);
        }
        return out;
    }

    private String config() throws Exception {
        return Files.readString(dir.resolve("config/apocalypse.json"));
    }

    @Test
    void loadWritesDefaultConfig() throws Exception {
        // The first run writes the default config. After the file is emptied, the second run still
        // starts a horde and the file holds the defaults again.
        prints(HORDE, "[Steve] title: The Horde has begun!");
        Files.writeString(dir.resolve("config/apocalypse.json"), "");
        prints(HORDE, "[Steve] title: The Horde has begun!");
        assertTrue(config().contains("\"spawnDistance\": 30,\n  \"spawnDelayTicks\": 200,"), config());
    }

    @Test
    void dailyCountdownOnlyWithDaylightCycle() throws Exception {
        // With the daylight cycle on, 37000 ticks bring a countdown of 6 days. With the game rule
        // off, 24000 ticks print no chat at all.
        prints(JOIN + "tick 37000\n", "[Steve] chat: Days until next horde: 6\n");
        assertFalse(prints(JOIN + "gamerule doDaylightCycle false\ntick 24000\n").contains("chat"));
    }

    @Test
    void noonWarningOnTheDayBeforeTheHordeOnly() throws Exception {
        // Splitting on the warning and subtracting one counts its occurrences: exactly one noon
        // warning in the first 174000 ticks.
        assertEquals(1, prints(JOIN + "tick 174000\n").split("chat: Prepare").length - 1);
    }

    @Test
    void hordeStartsOnTheSeventhNight() throws Exception {
        // The horde begins between 180999 and 182000. 182000 is 7×24000+14000, which is 1000 ticks
        // into the night from 13000 to 23000, so the bar reads 0.90.
        assertFalse(prints(JOIN + "tick 180999\n").contains("title"));
        prints(JOIN + "tick 182000\n", "[Steve] title: The Horde has begun!\n[Steve] bossbar",
                "shown\ntime 182000 | bossbar Horde Ending Soon! 0.90 [Steve]");
    }

    @Test
    void wavesEverySpawnDelayTicks() throws Exception {
        // A wave comes once the default 200 ticks have passed. After 199 ticks nothing has
        // spawned; one more tick, at time 13200, brings 20 zombies and 20 lightning bolts.
        prints(HORDE + "tick 199\ntick 1\n", "entities {}\ntime 13200", "{lightning_bolt=20, zombie=20}");
    }

    @Test
    void bossBarEmptiesTowardsDaybreak() throws Exception {
        // Half of the 10000-tick night from 13000 to 23000 has passed, so the bar reads 0.50.
        prints(HORDE + "tick 5000\n", "Soon! 0.50 [Steve]");
    }

    @Test
    void hordeEndsAtDaybreak() throws Exception {
        // At 23000, 10000 ticks after the start, the bar hides and the end title and a level-up
        // sound follow.
        prints(HORDE + "tick 9999\ntick 1\n", "hidden\n[Steve] title: The Horde has ended!\n[Steve] sound: entity.player"
                + ".levelup\ntime 23000 | entities");
    }

    @Test
    void joinAndRespawnDuringHordeOnly() throws Exception {
        // Alex's first respawn comes before the horde and gets no title. The title then reaches
        // Alex at the start, Steve on joining and Alex on respawning.
        String out = prints("join Alex 0 64 0\nrespawn Alex\napocalypse startHorde\njoin Steve 0 64 0\nrespawn Alex\n",
                "started.\n[Steve] bossbar: Horde Ending Soon!\n[Steve] title: The Horde has begun!\n[Alex] bossbar: Horde");
        // Three titles split the output into four pieces.
        assertEquals(4, out.split("title").length, out);
    }

    @Test
    void startAndStopHordeForOperatorsOnly() throws Exception {
        // Commands sent as Steve take no effect, so the time stays 0 with no entities. The same
        // commands from the console start the horde at time 13000 and then stop it.
        prints(JOIN + "as Steve apocalypse startHorde\ntick 0\napocalypse startHorde\ntick 0\nas Steve apocalypse "
                + "stopHorde\napocalypse stopHorde\ntick 0\n", "command: apocalypse startHorde\ntime 0 | entities {}",
                "Horde event started.\ntime 13000 | bossbar", "command: apocalypse stopHorde\n",
                "ended!\n[Steve] sound: entity.player.levelup\nHorde event stopped.\ntime 13000 | entities");
    }

    @Test
    void setCommandsSaveTheConfigForTheNextEvent() throws Exception {
        String set = "\napocalypse set";
        // Ten pieces mean nine confirmations, one per set command. The next events use the new
        // messages, title, bar name and wave size, and (d) becomes the day count.
        assertEquals(10, prints(JOIN + "as Steve apocalypse setNotificationMessage In (d) days" + set
                + "NoonNotificationMessage Noon" + set + "StartHordeTitle Run" + set + "EndHordeTitle Safe" + set
                + "BossBarName Dawn" + set + "ZombiesPerWave 3" + set + "SpawnDistance 12" + set + "SpawnDelayTicks 5" + set
                + "MobSpawnMultiplier 1\ntick 37000\napocalypse startHorde\ntick 5\napocalypse stopHorde\n", "chat: In 6 days",
                "title: Run", "renamed: Dawn", "Dawn 1.00 [Steve] | entities {lightning_bolt=3, zombie=3}", "title: Safe")
                .split(" set.\n").length);
        // The saved file must hold the new values in this order, ending with the multiplier 1.
        assertTrue(config().matches("(?s).*12,.*5,.*In \\(d\\) days.*Noon.*Run.*Safe.*Dawn.*3,.*1\\s*}"), config());
    }

    @Test
    void integersBelowTheMinimumOrNotNumbersAreRefused() throws Exception {
        // Each refused value is reported: 0 is below 1, ten is no integer, and 9 is below 10.
        prints("apocalypse setZombiesPerWave 0\napocalypse setSpawnDelayTicks ten\napocalypse setSpawnDistance 9\n",
                "less than 1, found 0\nInvalid integer 'ten'\nInteger must not be less than 10, found 9\n");
        // The refused values leave the defaults 30, 200 and 10 in the file.
        assertTrue(config().matches("(?s).*30,.*200,.*10,.*"), config());
    }

    @Test
    void zombiesOnlyBelowTheLightLimitAndTheyBreakTorches() throws Exception {
        // Steve stands in stone at y 30, with a torch 9 blocks below him. With the defaults, no
        // zombie spawns and the torch stays.
        String hordeInStone = "join Steve 0 30 0\nsetblock 0 21 0 torch\napocalypse startHorde\ntick 200\n";
        assertFalse(prints(hordeInStone, "entities {}").contains("-> air"));
        // A config holding only these two keys lets the wave spawn and breaks the torch, while the
        // rest keep their defaults, such as 20 zombies.
        Files.writeString(dir.resolve("config/apocalypse.json"), "{\"maxLightLevel\": 14, \"spawnDistance\": 5}");
        prints(hordeInStone, "block 0,21,0 -> air\n", "{lightning_bolt=20, zombie=20}");
    }

    @Test
    void phantomsAboveY100DrainFluidsDigAndExplode() throws Exception {
        // With Steve above y 100, the wave also brings phantoms. The water and lava placed nearby
        // turn to air, the stone at y 129 is removed, and a power 3 explosion follows at
        // 0.5,130,0.5.
        prints("join Steve 0 110 0\nsetblock 5 125 5 water\nsetblock -5 135 0 lava\nsetblock 0 129 0 stone\nsetblock 0 "
                + "128 0 stone\napocalypse startHorde\ntick 200\ntick 1\n", "5,125,5 -> air\n", "-5,135,0 -> air\n",
                "phantom=20, zombie=20}\nblock 0,129,0 -> air\nexplosion at 0.5,130.0,0.5 power 3.0\n",
                "entities {lightning_bolt=20, zombie=20}\n");
    }
}
