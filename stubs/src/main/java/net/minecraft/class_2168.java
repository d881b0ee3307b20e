// Stand-in for Minecraft's ServerCommandSource: a permission level and a world; feedback is printed.
package net.minecraft;

import java.util.function.Supplier;

public class class_2168 {
    private final int level;
    private final class_3218 world;

    public class_2168(int level, class_3218 world) {
        this.level = level;
        this.world = world;
    }

    public boolean method_9259(int level) { return this.level >= level; }
    public class_3218 method_9225() { return world; }

    /**
     * broadcastToOps ignored; Minecraft honours it.
     */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        System.out.println(feedbackSupplier.get());
    }
}
