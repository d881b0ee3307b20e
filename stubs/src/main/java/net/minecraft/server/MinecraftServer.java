// Stand-in for the Minecraft server with Fabric Loader: loads the mods of fabric.mod.json, then reads console lines.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class MinecraftServer {
    public static void main(String[] args) throws Exception {
        new File("config").mkdirs();
        // Only the main entrypoints listed in this one fabric.mod.json are loaded, in listed
        // order, unlike Fabric Loader, which gathers entrypoints from every mod.
        try (Reader modJson = new InputStreamReader(MinecraftServer.class.getResourceAsStream("/fabric.mod.json"))) {
            for (JsonElement entrypoint : JsonParser.parseReader(modJson).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
            }
        }
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // Commands register once, before any console input, with a null registry access where the
        // game passes a real one.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.field_25420);
        MinecraftServer server = new MinecraftServer();
        class_3218 world = new class_3218();
        List<class_3222> players = world.method_18456();

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "join" -> {
                    class_3222 player = new class_3222(world, words[1]);
                    player.method_29495(new class_243(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                    players.add(player);
                    ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, null, server);
                }
                case "respawn" -> {
                    class_3222 oldPlayer = players.stream().filter(p -> p.toString().equals(words[1])).findFirst().orElseThrow();
                    class_3222 newPlayer = new class_3222(world, words[1]);
                    newPlayer.method_29495(new class_243(oldPlayer.method_23317(), oldPlayer.method_23318(), oldPlayer.method_23321()));
                    players.set(players.indexOf(oldPlayer), newPlayer);
                    // The new player keeps the old position rather than going to a spawn point,
                    // and the event always gets false for its alive flag.
                    ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, false);
                }
                case "tick" -> {
                    for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                        if (world.method_8450().method_8355(class_1928.field_19396)) {
                            world.method_29199(world.method_8532() + 1);
                        }
                        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
                    }
                    System.out.println("time " + world.method_8532()
                            + class_3213.BARS.stream().filter(class_3213::isVisible).map(bar -> " | bossbar " + bar).collect(Collectors.joining())
                            + " | entities " + world.entities.stream().filter(class_1297::method_5805)
                                    .collect(Collectors.groupingBy(entity -> entity.type.toString(), TreeMap::new, Collectors.counting())));
                }
                case "time" -> world.method_29199(Long.parseLong(words[2]));
                case "gamerule" -> world.method_8450().rules.put(words[1], Boolean.parseBoolean(words[2]));
                case "setblock" -> world.method_8501(new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                        Integer.parseInt(words[3])), class_2246.BY_NAME.get(words[4]).method_9564());
                case "as" -> execute(dispatcher, line.trim().split("\\s+", 3)[2], new class_2168(0, world));
                default -> execute(dispatcher, line, new class_2168(4, world));
            }
        }
    }

    private static void execute(CommandDispatcher<class_2168> dispatcher, String command, class_2168 source) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        }
    }
}
