// Stand-in for Minecraft's ServerWorld: one flat world, stone below y=64 and air above unless set, lit by torches.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_3218 extends class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    private final List<class_3222> players = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_1928 gameRules = new class_1928();
    private long timeOfDay;

    public class_2680 method_8320(class_2338 pos) {
        class_2248 ground = pos.method_10264() < 64 ? class_2246.field_10340 : class_2246.field_10124;
        return blocks.getOrDefault(pos, ground.method_9564());
    }

    public class_3610 method_8316(class_2338 pos) {
        class_2248 block = method_8320(pos).method_26204();
        return new class_3610(block == class_2246.field_10382 ? class_3612.field_15910
                : block == class_2246.field_10164 ? class_3612.field_15908 : class_3612.field_15906);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        System.out.println("block " + pos + " -> " + state.method_26204());
        return true;
    }

    public boolean method_22352(class_2338 pos, boolean drop) {
        return method_8501(pos, class_2246.field_10124.method_9564());
    }

    /**
     * Only torch light counts here, as 14 minus the taxicab distance; for example, a torch 9
     * blocks away gives 5. Minecraft's light level also counts sky light.
     */
    public int method_22339(class_2338 pos) {
        int light = 0;
        for (Map.Entry<class_2338, class_2680> block : blocks.entrySet()) {
            class_2338 source = block.getKey();
            int distance = Math.abs(source.method_10263() - pos.method_10263())
                    + Math.abs(source.method_10264() - pos.method_10264())
                    + Math.abs(source.method_10260() - pos.method_10260());
            class_2248 torch = block.getValue().method_26204();
            if (torch == class_2246.field_10336 || torch == class_2246.field_10099) {
                light = Math.max(light, 14 - distance);
            }
        }
        return light;
    }

    public class_1928 method_8450() { return gameRules; }
    public long method_8532() { return timeOfDay; }
    public void method_29199(long timeOfDay) { this.timeOfDay = timeOfDay; }
    public List<class_3222> method_18456() { return players; }

    /**
     * A negative maxDistance finds no one here, while Minecraft treats it as no limit.
     */
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 closest = null;
        for (class_3222 player : players) {
            double distance = Math.hypot(Math.hypot(player.method_23317() - entity.method_23317(),
                    player.method_23318() - entity.method_23318()), player.method_23321() - entity.method_23321());
            if (distance < maxDistance) {
                maxDistance = distance;
                closest = player;
            }
        }
        return closest;
    }

    public boolean method_8649(class_1297 entity) { return entities.add(entity); }

    /**
     * Only prints; unlike Minecraft, no block or entity is affected.
     */
    public class_1927 method_8537(class_1297 entity, double x, double y, double z, float power, boolean createFire, class_7867 explosionSourceType) {
        System.out.println("explosion at " + x + "," + y + "," + z + " power " + power);
        return new class_1927();
    }
}
