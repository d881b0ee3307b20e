// Stand-in for Minecraft's Blocks: the blocks of the stand-in world, also found by name.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2246 {
    /**
     * BY_NAME has no counterpart in Minecraft's Blocks.
     */
    public static final Map<String, class_2248> BY_NAME = new HashMap<>();
    public static final class_2248 field_10124 = register("air");
    public static final class_2248 field_10340 = register("stone");
    public static final class_2248 field_10336 = register("torch");
    public static final class_2248 field_10099 = register("wall_torch");
    public static final class_2248 field_10382 = register("water");
    public static final class_2248 field_10164 = register("lava");

    private static class_2248 register(String name) {
        class_2248 block = new class_2248(name);
        BY_NAME.put(name, block);
        return block;
    }
}
