// Stand-in for Minecraft 1.8.9: a one-line text field.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiTextField {
    private final int x, y, width, height;
    private String text = "";
    private int maxLength = 32;
    private boolean focused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void func_146203_f(int length) {
        maxLength = length;
    }

    public void func_146180_a(String value) {
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public void func_146195_b(boolean focus) {
        focused = focus;
    }

    public String func_146179_b() {
        return text;
    }

    /** Takes Backspace (14) and printable characters while focused. */
    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!focused) return false;
        if (keyCode == 14) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
            return true;
        }
        if (typedChar < 32 || typedChar == 127 || typedChar == '\u00a7') return false;
        // Appends at the end only; the game's field inserts at its cursor.
        if (text.length() < maxLength) text += typedChar;
        return true;
    }

    public void func_146192_a(int mouseX, int mouseY, int mouseButton) {
        focused = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Records the text in brackets rather than drawing the box as the game does.
     */
    public void func_146194_f() {
        Minecraft.func_71410_x().drawnText.add("[" + text + "]");
    }
}
