// Stand-in for Minecraft's PlayerEntity: chat messages and sounds reach the player as printed lines.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final String name;

    protected class_1657(class_1937 world, String name) {
        super(null, world);
        this.name = name;
    }

    /**
     * Overlay flag ignored; Minecraft honours it.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[" + name + "] chat: " + message);
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        System.out.println("[" + name + "] sound: " + sound);
    }

    @Override
    public String toString() { return name; }
}
