// Stand-in for Minecraft's EntityType.
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1642> field_6051 = new class_1299<>("zombie", class_1642::new);
    public static final class_1299<class_1593> field_6078 = new class_1299<>("phantom", class_1593::new);
    public static final class_1299<class_1538> field_6112 = new class_1299<>("lightning_bolt", class_1538::new);

    private final String name;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    private class_1299(String name, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.name = name;
        this.factory = factory;
    }

    /**
     * Always builds an entity; Minecraft's create can return null for a type that is not enabled.
     */
    public T method_5883(class_1937 world) { return factory.apply(this, world); }

    @Override
    public String toString() { return name; }
}
