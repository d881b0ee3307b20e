// Stand-in for Minecraft's BossBar; the stand-in bar itself is class_3213.
package net.minecraft;

public abstract class class_1259 {
    public enum class_1260 { field_5784 }

    public enum class_1261 { field_5795 }
}
