// Stand-in for Minecraft's ServerBossBar; BARS lists every bar made.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_3213 extends class_1259 {
    /**
     * BARS has no counterpart in Minecraft.
     */
    public static final List<class_3213> BARS = new ArrayList<>();
    private final Set<class_3222> players = new LinkedHashSet<>();
    private class_2561 name;
    private float percent = 1.0f;
    private boolean visible = true;

    /**
     * Color and style are dropped here; Minecraft's bar keeps both.
     */
    public class_3213(class_2561 displayName, class_1260 color, class_1261 style) {
        this.name = displayName;
        BARS.add(this);
    }

    public void method_5408(float percent) { this.percent = percent; }

    public void method_5413(class_2561 name) {
        this.name = name;
        System.out.println("bossbar renamed: " + name);
    }

    public void method_14088(class_3222 player) {
        players.add(player);
        System.out.println("[" + player + "] bossbar: " + name);
    }

    public void method_14091(boolean visible) {
        this.visible = visible;
        System.out.println("bossbar " + (visible ? "shown" : "hidden"));
    }

    public void method_14094() { players.clear(); }
    public boolean isVisible() { return visible; }

    @Override
    public String toString() { return name + String.format(" %.2f ", percent) + players; }
}
