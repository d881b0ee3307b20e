// Stand-in for Minecraft's TitleS2CPacket.
package net.minecraft;

/**
 * Only holds the title; the game's packet also serializes it for sending.
 */
public class class_5904 implements class_2596 {
    private final class_2561 title;

    public class_5904(class_2561 title) { this.title = title; }

    @Override
    public String toString() { return "title: " + title; }
}
