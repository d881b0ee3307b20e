// Stand-in for Minecraft's World; the stand-in world itself is class_3218.
package net.minecraft;

public abstract class class_1937 implements class_1922 {
    public enum class_7867 { field_40890 }
}
