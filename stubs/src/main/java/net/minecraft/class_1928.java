// Stand-in for Minecraft's GameRules: boolean rules by name, on until set off.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313<class_4310> field_19396 = new class_4313<>("doDaylightCycle");
    public final Map<String, Boolean> rules = new HashMap<>();

    public boolean method_8355(class_4313<class_4310> rule) { return rules.getOrDefault(rule.name, true); }

    public record class_4313<T>(String name) {
    }

    public static class class_4310 {
    }
}
