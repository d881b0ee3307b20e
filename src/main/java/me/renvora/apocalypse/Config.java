/*
 * Holds the mod's settings as public fields with defaults, read from and written to
 * config/apocalypse.json through pretty-printing Gson. load falls back to a default instance when
 * reading fails or parsing yields null. save only logs a write failure.
 */
package me.renvora.apocalypse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Config {
    private static final Logger LOGGER = Logger.getLogger(Config.class.getName());

    /**
     * Upper bound of the spawn ring; values below 10 are treated as 10.
     */
    public int spawnDistance = 30;
    public int spawnDelayTicks = 200;
    /**
     * Exclusive bound: zombies spawn only where light is below it. No command sets it, so it
     * changes only through the file.
     */
    public int maxLightLevel = 7;
    /**
     * "(d)" is replaced with the days left until the next horde.
     */
    public String notificationMessage = "Days until next horde: (d)";
    public String noonNotificationMessage = "Prepare for the horde tonight!";
    public String startHordeTitle = "The Horde has begun!";
    public String endHordeTitle = "The Horde has ended!";
    public String bossBarName = "Horde Ending Soon!";
    public int zombiesPerWave = 10;
    public int mobSpawnMultiplier = 2;

    /**
     * A relative path, resolved against the working directory; writing fails and is logged if the
     * config directory is missing.
     */
    private static final File CONFIG_FILE = new File("config/apocalypse.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static Config load() {
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            return Objects.requireNonNullElse(GSON.fromJson(reader, Config.class), new Config());
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Error loading config file", e);
            return new Config();
        }
    }

    public void save() {
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Error saving config file", e);
        }
    }
}
