// Stand-in for Minecraft's LivingEntity; it also holds MobEntity's persistence and target.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    public boolean persistent;
    public class_1309 target;

    protected class_1309(class_1299<?> type, class_1937 world) { super(type, world); }
    public void method_5971() { persistent = true; }
    public void method_5980(class_1309 target) { this.target = target; }
}
