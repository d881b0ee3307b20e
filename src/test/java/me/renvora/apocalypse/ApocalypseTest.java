package me.renvora.apocalypse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class ApocalypseTest {
    private static final String JOIN = "join Steve 0 64 0\n", HORDE = JOIN + "apocalypse startHorde\n";
    @TempDir
    Path dir;

    /** Runs the stand-in server in its own process in dir on these console lines; checks what it printed. */
    private String prints(String console, String... parts) throws Exception {
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("surefire.test.class.path"), "net.minecraft.server.MinecraftServer")
                .directory(dir.toFile()).redirectErrorStream(true).start();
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
        prints(HORDE, "[Steve] title: The Horde has begun!");
        assertTrue(config().contains("\"spawnDistance\": 30,\n  \"spawnDelayTicks\": 200,"), config());
    }

    @Test
    void noonWarningOnTheDayBeforeTheHordeOnly() throws Exception {
        assertEquals(1, prints(JOIN + "tick 150000\n").split("chat: Prepare").length - 1);
    }

    @Test
    void wavesEverySpawnDelayTicks() throws Exception {
        prints(HORDE + "tick 199\ntick 1\n", "entities {}\ntime 13200", "{lightning_bolt=20, zombie=20}");
    }

    @Test
    void integersBelowTheMinimumOrNotNumbersAreRefused() throws Exception {
        prints("apocalypse setZombiesPerWave 0\napocalypse setSpawnDelayTicks ten\napocalypse setSpawnDistance 9\n",
                "less than 1, found 0\nInvalid integer 'ten'\nInteger must not be less than 10, found 9\n");
        assertTrue(config().matches("(?s).*30,.*200,.*10,.*"), config());
    }

    @Test
    void zombiesOnlyBelowTheLightLimitAndTheyBreakTorches() throws Exception {
        String hordeInStone = "join Steve 0 30 0\nsetblock 0 21 0 torch\napocalypse startHorde\ntick 200\n";
        assertFalse(prints(hordeInStone, "entities {}").contains("-> air"));
        Files.writeString(dir.resolve("config/apocalypse.json"), "{\"maxLightLevel\": 14}");
        prints(hordeInStone, "block 0,21,0 -> air\n", "{lightning_bolt=20, zombie=20}");
    }
}
