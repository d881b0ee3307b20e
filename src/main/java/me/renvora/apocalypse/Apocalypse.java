/*
 * Runs a recurring horde event from the world tick. A tick counter advances a day count each time
 * at least 24000 ticks have passed and the time within the day lies in the night window, and each
 * seventh counted day starts a horde that lasts until the time leaves that window. While a horde
 * runs, each wave spawns zombies near every player, plus phantoms above players higher than y 100.
 * Each phantom gets a per-tick listener, stored in the phantoms map and run by the first
 * END_WORLD_TICK handler. A shared boss bar and titles show horde state, and chat commands force
 * the horde or edit Config fields, saving each change at once.
 */
package me.renvora.apocalypse;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1259;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1593;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_5904;
import net.minecraft.class_7157;

public class Apocalypse implements ModInitializer {
    private static final int HORDE_INTERVAL_DAYS = 7;
    private Config config;
    /**
     * Counts gated ticks since the last counted day and is reset only when a day is counted, so it
     * keeps growing past 24000 while it waits for night.
     */
    private int ticks = 0;
    /**
     * Held only in memory and starting at 0, so the seven-day cycle restarts each time the mod is
     * initialized.
     */
    private int daysElapsed = 0;
    /**
     * Ticks since the last wave; reset at horde start and after each wave.
     */
    private int spawnTicks = 0;
    private boolean isHordeActive = false;
    /**
     * Each spawned phantom mapped to its per-tick behaviour; entries whose phantom fails
     * method_5805 are dropped before any listener runs.
     */
    private final Map<class_1593, ServerTickEvents.EndWorldTick> phantoms = new HashMap<>();
    /**
     * Created with a fixed label; startHordeEvent replaces the name with config.bossBarName each
     * time a horde starts.
     */
    private final class_3213 hordeBossBar = new class_3213(
            class_2561.method_43470("Horde Ending Soon!"),
            class_1259.class_1260.field_5784,
            class_1259.class_1261.field_5795
    );

    @Override
    public void onInitialize() {
        // Saving right after loading writes the file back, filling in defaults for fields it
        // lacked, or creating it when load fell back to a new Config.
        this.config = Config.load();
        this.config.save();

        // Runs for every world, but each listener compares the world with the one its phantom was
        // spawned in, so it acts only there.
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // A phantom passed to method_31472 by its own listener keeps its entry until this
            // removal on the next tick; the listener's own method_5805 check covers that gap.
            phantoms.keySet().removeIf(phantom -> !phantom.method_5805());
            phantoms.values().forEach(listener -> listener.onEndTick(world));
        });
        ServerTickEvents.END_WORLD_TICK.register(this::onWorldTick);
        CommandRegistrationCallback.EVENT.register(this::registerCommands);

        // Only players added through method_14088 see the boss bar, so players who join or respawn
        // during a horde are added here and get the start title too.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> this.applyHordeEffects(newPlayer));
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> this.applyHordeEffects(handler.method_32311()));

        hordeBossBar.method_14091(false);
    }

    /**
     * Does nothing outside a horde.
     */
    private void applyHordeEffects(class_3222 player) {
        if (this.isHordeActive) {
            hordeBossBar.method_14088(player);
            player.field_13987.method_14364(new class_5904(class_2561.method_43470(this.config.startHordeTitle)));
        }
    }

    private void onWorldTick(class_3218 world) {
        // Only the world keyed field_25179, with game rule field_19396 on, advances the counters
        // or the horde; other worlds return at once.
        if (world.method_27983() != class_1937.field_25179 || !world.method_8450().method_8355(class_1928.field_19396)) {
            return;
        }
        // Warns on the day before a horde: at time 6000 within the day, when daysElapsed % 7 is 6.
        // With daysElapsed 6, 7 - 6 = 1, so the message goes out, and the next counted nightfall
        // makes it 7 and starts the horde.
        if (world.method_8532() % 24000 == 6000 && HORDE_INTERVAL_DAYS - (daysElapsed % HORDE_INTERVAL_DAYS) == 1) {
            notifyPlayers(world, this.config.noonNotificationMessage);
        }

        ticks++;
        // Checks if the day has updated (every 24000 ticks, at nightfall)
        if (ticks >= 24000 && isNightTime(world)) {
            ticks = 0;
            daysElapsed++;

            // With daysElapsed 3 this gives 7 - 3 = 4. On a horde day, daysElapsed 7 gives 7 - 0 =
            // 7, the full count to the next one.
            int daysUntilHorde = HORDE_INTERVAL_DAYS - (daysElapsed % HORDE_INTERVAL_DAYS);

            notifyPlayers(world, this.config.notificationMessage.replace("(d)", String.valueOf(daysUntilHorde)));

            // startHordeEvent checks for night again, which always holds here because this branch
            // requires it.
            if (daysElapsed % HORDE_INTERVAL_DAYS == 0) {
                startHordeEvent(world);
            }
        }
        // Runs every tick of a horde, including the tick it started on.
        if (this.isHordeActive) {
            spawnTicks++;
            // Uses >= so that lowering spawnDelayTicks below the current count fires a wave on the
            // next tick.
            if (spawnTicks >= this.config.spawnDelayTicks) {
                spawnTicks = 0;
                spawnZombiesAndPhantomsNearPlayers(world);
            }
            updateHordeBossBar(world);

            // The horde ends on the first tick whose time within the day is outside 13000 to
            // 22999. On that tick a wave and a bar update may still run first.
            if (!isNightTime(world)) {
                endHordeEvent(world);
            }
        }
    }

    /**
     * Night is the half-open window [13000, 23000) of the 24000-tick day.
     */
    private boolean isNightTime(class_3218 world) {
        long timeOfDay = world.method_8532() % 24000;
        return timeOfDay >= 13000 && timeOfDay < 23000;
    }

    /**
     * Reaches only players in the given world.
     */
    private void notifyPlayers(class_3218 world, String message) {
        for (class_3222 player : world.method_18456()) {
            player.method_7353(class_2561.method_43470(message), false);
        }
    }

    /**
     * Does nothing when the time within the day is outside the night window. Only players present
     * now are added to the bar; later arrivals go through applyHordeEffects.
     */
    private void startHordeEvent(class_3218 world) {
        if (isNightTime(world)) {
            System.out.println("Starting Horde Event...");
            this.isHordeActive = true;
            this.spawnTicks = 0;

            world.method_18456().forEach(player -> {
                player.field_13987.method_14364(new class_5904(class_2561.method_43470(this.config.startHordeTitle)));
                hordeBossBar.method_14088(player);
            });

            hordeBossBar.method_5413(class_2561.method_43470(config.bossBarName));
            hordeBossBar.method_14091(true);
            // A full bar at the start; updateHordeBossBar lowers it over the night.
            hordeBossBar.method_5408(1.0f);
        }
    }

    private void updateHordeBossBar(class_3218 world) {
        // Fraction of the night that has passed: at time 18000, (18000 - 13000) / 10000 = 0.5,
        // leaving a bar of 0.5. At 13000 the bar is 1.0, and it nears 0 at 22999.
        float progress = (world.method_8532() % 24000 - 13000) / 10000.0f;
        hordeBossBar.method_5408(1.0f - progress);
    }

    /**
     * Runs without checking isHordeActive, so forceStopHorde outside a horde still sends the end
     * title and sound to everyone in the world.
     */
    private void endHordeEvent(class_3218 world) {
        System.out.println("Ending Horde Event...");
        this.isHordeActive = false;

        hordeBossBar.method_14091(false);

        world.method_18456().forEach(player -> {
            player.field_13987.method_14364(new class_5904(class_2561.method_43470(this.config.endHordeTitle)));
            player.method_5783(class_3417.field_14709, 1.0f, 1.0f);
        });

        hordeBossBar.method_14094();
    }

    /**
     * One Random per wave. With the defaults, 10 * 2 = 20 zombie attempts per player per wave,
     * and, for a player above y 100, 20 phantoms at the same point 20 blocks overhead.
     */
    private void spawnZombiesAndPhantomsNearPlayers(class_3218 world) {
        Random random = new Random();

        for (class_3222 player : world.method_18456()) {
            for (int i = 0; i < this.config.zombiesPerWave * this.config.mobSpawnMultiplier; i++) {
                // The ground search may return null; the air search never does, so spawnPos is
                // always set before the zombie is spawned.
                class_2338 spawnPos = findGroundSpawnPositionInRadius(world, player.method_24515(), random);

                if (spawnPos == null) {
                    spawnPos = findAirSpawnPositionBelowPlayer(world, player.method_24515(), random);
                }

                spawnZombieWithLightning(world, spawnPos);

                // Sits inside the zombie loop, so a high player gets one phantom per iteration.
                if (player.method_23318() > 100) {
                    class_2338 phantomSpawnPos = player.method_24515().method_10086(20);
                    spawnPhantomWithBlockBreaking(world, phantomSpawnPos);
                }
            }
        }
    }

    /**
     * Skips the spawn when light at the position is at or above maxLightLevel (default 7). Ground
     * positions already passed this test; fallback air positions are tested only here.
     */
    private void spawnZombieWithLightning(class_3218 world, class_2338 spawnPos) {
        if (world.method_22339(spawnPos) >= this.config.maxLightLevel) {
            return;
        }

        class_1642 zombie = new class_1642(class_1299.field_6051, world);
        zombie.method_5725(spawnPos, 0, 0);
        zombie.method_5971();
        world.method_8649(zombie);

        class_1538 lightning = class_1299.field_6112.method_5883(world);
        if (lightning != null) {
            lightning.method_29498(true);
            lightning.method_29495(class_243.method_24955(spawnPos));
            world.method_8649(lightning);
        }

        // The zombie targets the nearest player within 50 blocks, but only when that player is a
        // class_3222.
        class_1657 nearestPlayerEntity = world.method_18460(zombie, 50);
        if (nearestPlayerEntity instanceof class_3222 nearestPlayer) {
            zombie.method_5980(nearestPlayer);
        }

        // Radius 3 scans a 7 × 7 × 7 cube, 343 positions, around the spawn point.
        breakNearbyTorches(world, spawnPos, 3);
    }

    private void breakNearbyTorches(class_3218 world, class_2338 pos, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    class_2338 targetPos = pos.method_10069(x, y, z);

                    // Matches any block whose method_9539 string contains "torch", not one fixed
                    // block.
                    if (world.method_8320(targetPos).method_26204().method_9539().contains("torch")) {
                        world.method_22352(targetPos, true);
                    }
                }
            }
        }
    }

    /**
     * The phantom is in the world before fluids are drained. Its listener is stored only
     * afterwards, so it first runs on a later world tick.
     */
    private void spawnPhantomWithBlockBreaking(class_3218 world, class_2338 spawnPos) {
        class_1593 phantom = new class_1593(class_1299.field_6078, world);
        phantom.method_5725(spawnPos, 0, 0);
        phantom.method_5971();
        world.method_8649(phantom);

        // Radius 10 scans 21 × 21 × 21 = 9261 positions around the spawn point.
        drainFluidsAroundPhantom(world, spawnPos, 10);

        phantoms.put(phantom, serverWorld -> {
            // Each tick the phantom lives in its own world, it breaks the block under it when that
            // block passes method_26212. If any qualifying block lies within two blocks, it
            // explodes with power 3.0 and calls method_31472 on itself.
            if (serverWorld == world && phantom.method_5805()) {
                class_2338 phantomPos = phantom.method_24515();
                class_2338 blockBelow = phantomPos.method_10074();

                if (world.method_8320(blockBelow).method_26212(world, blockBelow)) {
                    world.method_22352(blockBelow, true);
                }

                if (isNearBlockExceptWaterOrLava(world, phantomPos)) {
                    world.method_8537(null, phantom.method_23317(), phantom.method_23318(), phantom.method_23321(), 3.0f, false, class_1937.class_7867.field_40890);
                    phantom.method_31472();
                }
            }
        });
    }

    private void drainFluidsAroundPhantom(class_3218 world, class_2338 pos, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    class_2338 targetPos = pos.method_10069(x, y, z);
                    class_3610 fluidState = world.method_8316(targetPos);

                    // Tests the fluid state, so any position holding one of these four fluid types
                    // is set to field_10124's default state, whatever block contains the fluid.
                    if (fluidState.method_15772() == class_3612.field_15910 ||
                            fluidState.method_15772() == class_3612.field_15909 ||
                            fluidState.method_15772() == class_3612.field_15908 ||
                            fluidState.method_15772() == class_3612.field_15907) {

                        world.method_8501(targetPos, class_2246.field_10124.method_9564());
                    }
                }
            }
        }
    }

    /**
     * Scans the 5 × 5 × 5 cube around the phantom, skipping its own position. It returns on the
     * first block that fails method_26215 and holds none of the four fluid types.
     */
    private boolean isNearBlockExceptWaterOrLava(class_3218 world, class_2338 phantomPos) {
        for (int x = -2; x <= 2; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -2; z <= 2; z++) {
                    class_2338 checkPos = phantomPos.method_10069(x, y, z);
                    class_3610 fluidState = world.method_8316(checkPos);

                    if (!checkPos.equals(phantomPos) &&
                            !world.method_8320(checkPos).method_26215() &&
                            fluidState.method_15772() != class_3612.field_15910 &&
                            fluidState.method_15772() != class_3612.field_15909 &&
                            fluidState.method_15772() != class_3612.field_15908 &&
                            fluidState.method_15772() != class_3612.field_15907) {

                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Twenty tries on a ring around the player at the player's own height. Distance is drawn from
     * [10, max(10, spawnDistance)]: with spawnDistance 30, nextInt(21) gives 10 to 30. Values
     * below 10 collapse the ring to exactly 10. The casts to int truncate toward zero.
     */
    private class_2338 findGroundSpawnPositionInRadius(class_3218 world, class_2338 center, Random random) {
        int radiusMin = 10;
        int radiusMax = Math.max(radiusMin, this.config.spawnDistance);

        for (int attempt = 0; attempt < 20; attempt++) {
            int distance = radiusMin + random.nextInt(radiusMax - radiusMin + 1);
            double angle = random.nextDouble() * 2 * Math.PI;
            int x = center.method_10263() + (int) (distance * Math.cos(angle));
            int z = center.method_10260() + (int) (distance * Math.sin(angle));
            int y = center.method_10264();

            class_2338 spawnPos = new class_2338(x, y, z);

            if (isValidZombieSpawn(world, spawnPos)) {
                return spawnPos;
            }
        }
        return null;
    }

    /**
     * Same ring as the ground search, but lowered 0 to 9 blocks. It takes the first position whose
     * block passes method_26215, and if all twenty tries fail it returns the point 10 blocks under
     * the player, so the result is never null.
     */
    private class_2338 findAirSpawnPositionBelowPlayer(class_3218 world, class_2338 playerPos, Random random) {
        int radiusMin = 10;
        int radiusMax = Math.max(radiusMin, this.config.spawnDistance);

        for (int attempt = 0; attempt < 20; attempt++) {
            int distance = radiusMin + random.nextInt(radiusMax - radiusMin + 1);
            double angle = random.nextDouble() * 2 * Math.PI;
            int x = playerPos.method_10263() + (int) (distance * Math.cos(angle));
            int z = playerPos.method_10260() + (int) (distance * Math.sin(angle));
            int y = playerPos.method_10264() - random.nextInt(10);

            class_2338 spawnPos = new class_2338(x, y, z);

            if (world.method_8320(spawnPos).method_26215()) {
                return spawnPos;
            }
        }
        return playerPos.method_10087(10);
    }

    /**
     * Requires the position and the block above it to pass method_26215, light below
     * maxLightLevel, and the block beneath to pass method_26225.
     */
    private boolean isValidZombieSpawn(class_3218 world, class_2338 pos) {
        return world.method_8320(pos).method_26215() &&
                world.method_8320(pos.method_10084()).method_26215() &&
                world.method_22339(pos) < this.config.maxLightLevel &&
                world.method_8320(pos.method_10074()).method_26225();
    }

    /**
     * Only startHorde and stopHorde require permission level 2; the set subcommands carry no
     * requires check. Greedy strings take the rest of the input, and the integer floors reject
     * values below 1, or below 10 for distance, which matches radiusMin.
     */
    private void registerCommands(CommandDispatcher<class_2168> dispatcher,
                                  class_7157 registryAccess,
                                  class_2170.class_5364 environment) {
        dispatcher.register(
                class_2170.method_9247("apocalypse")
                        .then(class_2170.method_9247("startHorde")
                                .requires(source -> source.method_9259(2))
                                .executes(this::forceStartHorde)
                        )
                        .then(class_2170.method_9247("stopHorde")
                                .requires(source -> source.method_9259(2))
                                .executes(this::forceStopHorde)
                        )
                        .then(class_2170.method_9247("setNotificationMessage")
                                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                                        .executes(this::setNotificationMessage)
                                )
                        )
                        .then(class_2170.method_9247("setNoonNotificationMessage")
                                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                                        .executes(this::setNoonNotificationMessage)
                                )
                        )
                        .then(class_2170.method_9247("setStartHordeTitle")
                                .then(class_2170.method_9244("title", StringArgumentType.greedyString())
                                        .executes(this::setStartHordeTitle)
                                )
                        )
                        .then(class_2170.method_9247("setEndHordeTitle")
                                .then(class_2170.method_9244("title", StringArgumentType.greedyString())
                                        .executes(this::setEndHordeTitle)
                                )
                        )
                        .then(class_2170.method_9247("setBossBarName")
                                .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                                        .executes(this::setBossBarName)
                                )
                        )
                        .then(class_2170.method_9247("setZombiesPerWave")
                                .then(class_2170.method_9244("count", IntegerArgumentType.integer(1))
                                        .executes(this::setZombiesPerWave)
                                )
                        )
                        .then(class_2170.method_9247("setSpawnDistance")
                                .then(class_2170.method_9244("distance", IntegerArgumentType.integer(10))
                                        .executes(this::setSpawnDistance)
                                )
                        )
                        .then(class_2170.method_9247("setSpawnDelayTicks")
                                .then(class_2170.method_9244("ticks", IntegerArgumentType.integer(1))
                                        .executes(this::setSpawnDelayTicks)
                                )
                        )
                        .then(class_2170.method_9247("setMobSpawnMultiplier")
                                .then(class_2170.method_9244("multiplier", IntegerArgumentType.integer(1))
                                        .executes(this::setMobSpawnMultiplier)
                                )
                        )
        );
    }

    /**
     * 13000 is the first value isNightTime accepts, and startHordeEvent does nothing without it.
     * The day and tick counters are left unchanged.
     */
    private int forceStartHorde(CommandContext<class_2168> context) {
        class_3218 world = context.getSource().method_9225();
        world.method_29199(13000);
        startHordeEvent(world);
        context.getSource().method_9226(() -> class_2561.method_43470("Horde event started."), false);
        return 1;
    }

    private int forceStopHorde(CommandContext<class_2168> context) {
        class_3218 world = context.getSource().method_9225();
        endHordeEvent(world);
        context.getSource().method_9226(() -> class_2561.method_43470("Horde event stopped."), false);
        return 1;
    }

    /**
     * Each setter assigns one Config field and saves at once. The fields are read again on every
     * use, so changes apply from the next tick. The "(d)" in this message is replaced with the
     * countdown.
     */
    private int setNotificationMessage(CommandContext<class_2168> context) {
        this.config.notificationMessage = StringArgumentType.getString(context, "message");
        this.config.save();
        context.getSource().method_9226(() -> class_2561.method_43470("Notification message set."), false);
        return 1;
    }

    private int setNoonNotificationMessage(CommandContext<class_2168> context) {
        this.config.noonNotificationMessage = StringArgumentType.getString(context, "message");
        this.config.save();
        context.getSource().method_9226(() -> class_2561.method_43470("Noon notification message set."), false);
        return 1;
    }

    private int setStartHordeTitle(CommandContext<class_2168> context) {
        this.config.startHordeTitle = StringArgumentType.getString(context, "title");
        this.config.save();
        context.getSource().method_9226(() -> class_2561.method_43470("Start horde title set."), false);
        return 1;
    }

    private int setEndHordeTitle(CommandContext<class_2168> context) {
        this.config.endHordeTitle = StringArgumentType.getString(context, "title");
        this.config.save();
        context.getSource().method_9226(() -> class_2561.method_43470("End horde title set."), false);
        return 1;
    }

    private int setBossBarName(CommandContext<class_2168> context) {
        this.config.bossBarName = StringArgumentType.getString(context, "name");
        this.config.save();
        context.getSource().method_9226(() -> class_2561.method_43470("Boss bar name set."), false);
        return 1;
    }

    /**
     * The wave size per player is this count times mobSpawnMultiplier.
     */
    private int setZombiesPerWave(CommandContext<class_2168> context) {
        this.config.zombiesPerWave = IntegerArgumentType.getInteger(context, "count");
        this.config.save();
        context.getSource().method_9226(() -> class_2561.method_43470("Zombies per wave set."), false);
        return 1;
    }

    private int setSpawnDistance(CommandContext<class_2168> context) {
        this.config.spawnDistance = IntegerArgumentType.getInteger(context, "distance");
        this.config.save();
        context.getSource().method_9226(() -> class_2561.method_43470("Spawn distance set."), false);
        return 1;
    }

    private int setSpawnDelayTicks(CommandContext<class_2168> context) {
        this.config.spawnDelayTicks = IntegerArgumentType.getInteger(context, "ticks");
        this.config.save();
        context.getSource().method_9226(() -> class_2561.method_43470("Spawn delay ticks set."), false);
        return 1;
    }

    private int setMobSpawnMultiplier(CommandContext<class_2168> context) {
        this.config.mobSpawnMultiplier = IntegerArgumentType.getInteger(context, "multiplier");
        this.config.save();
        context.getSource().method_9226(() -> class_2561.method_43470("Mob spawn multiplier set."), false);
        return 1;
    }
}
