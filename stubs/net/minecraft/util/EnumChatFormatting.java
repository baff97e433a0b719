// Stand-in for Minecraft 1.8.9: chat formatting codes; in a string each becomes its code.
package net.minecraft.util;

public enum EnumChatFormatting {
    /**
     * Only six of the game's formatting codes are defined here.
     */
    GREEN('a'), YELLOW('e'), RED('c'), GOLD('6'), DARK_GRAY('8'), BOLD('l');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
