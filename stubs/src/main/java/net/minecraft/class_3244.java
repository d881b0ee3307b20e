// Stand-in for Minecraft's ServerPlayNetworkHandler: a packet sent to the player is printed.
package net.minecraft;

public class class_3244 {
    public final class_3222 field_14140;

    public class_3244(class_3222 player) { this.field_14140 = player; }
    public void method_14364(class_2596 packet) { System.out.println("[" + field_14140 + "] " + packet); }
    public class_3222 method_32311() { return field_14140; }
}
