// Stand-in for Minecraft's LivingEntity; MobEntity's persistence and target calls change nothing here.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1299<?> type, class_1937 world) { super(type, world); }
    public void method_5971() { }
    public void method_5980(class_1309 target) { }
}
