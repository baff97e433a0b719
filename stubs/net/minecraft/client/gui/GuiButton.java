// Stand-in for Minecraft 1.8.9: a button of a screen.
package net.minecraft.client.gui;

/**
 * Has no visible flag, unlike the game's button, so any enabled button in bounds takes clicks.
 */
public class GuiButton {
    public int field_146127_k;
    public boolean field_146124_l = true;
    public final int xPosition, yPosition, width, height;
    public final String displayString;

    public GuiButton(int id, int x, int y, int width, int height, String label) {
        this.field_146127_k = id;
        this.xPosition = x;
        this.yPosition = y;
        this.width = width;
        this.height = height;
        this.displayString = label;
    }

    public boolean isUnder(int x, int y) {
        return x >= xPosition && y >= yPosition && x < xPosition + width && y < yPosition + height;
    }
}
