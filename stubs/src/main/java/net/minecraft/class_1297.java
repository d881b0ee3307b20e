// Stand-in for Minecraft's Entity: a type, a position, alive until discarded.
package net.minecraft;

public abstract class class_1297 {
    public final class_1299<?> type;
    private double x, y, z;
    private boolean removed;

    /**
     * The world argument is not kept.
     */
    protected class_1297(class_1299<?> type, class_1937 world) { this.type = type; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Yaw and pitch are ignored here; only the position moves.
     */
    public void method_5725(class_2338 pos, float yaw, float pitch) { method_29495(class_243.method_24955(pos)); }

    public void method_29495(class_243 pos) {
        x = pos.x;
        y = pos.y;
        z = pos.z;
    }

    public boolean method_5805() { return !removed; }
    public void method_31472() { removed = true; }
}
