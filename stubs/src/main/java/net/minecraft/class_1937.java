// Stand-in for Minecraft's World; the stand-in world itself is class_3218.
package net.minecraft;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>();

    public class_5321<class_1937> method_27983() { return field_25179; }
    public enum class_7867 { field_40890 }
}
