// Stand-in for Minecraft's BlockPos.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) { super(x, y, z); }

    public class_2338 method_10069(int x, int y, int z) {
        return new class_2338(method_10263() + x, method_10264() + y, method_10260() + z);
    }

    public class_2338 method_10074() { return method_10087(1); }
    public class_2338 method_10084() { return method_10086(1); }
    public class_2338 method_10086(int distance) { return method_10069(0, distance, 0); }
    public class_2338 method_10087(int distance) { return method_10069(0, -distance, 0); }
}
