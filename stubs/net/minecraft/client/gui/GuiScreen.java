// Stand-in for Minecraft 1.8.9: the base of every screen.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen {
    protected List<GuiButton> field_146292_n = new ArrayList<>();
    protected boolean field_146291_p;
    protected Minecraft field_146297_k;
    protected int field_146294_l, field_146295_m;
    protected FontRenderer field_146289_q;

    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.fontRenderer;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public List<GuiButton> getButtons() {
        return field_146292_n;
    }

    /** A left click, as the game's mouse input hands it on. */
    public void click(int mouseX, int mouseY) throws IOException {
        func_73864_a(mouseX, mouseY, 0);
    }

    /** A key press, as the game's keyboard input hands it on. */
    public void press(char typedChar, int keyCode) throws IOException {
        func_73869_a(typedChar, keyCode);
    }

    public void func_73866_w_() {
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }

    public void func_146281_b() {
    }

    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) field_146297_k.func_147108_a(null);
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        for (GuiButton button : field_146292_n) {
            if (button.field_146124_l && button.isUnder(mouseX, mouseY)) {
                func_146284_a(button);
                return;
            }
        }
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    public boolean func_73868_f() {
        return true;
    }

    /**
     * Empty here, while the game draws the screen's darkened or dirt background.
     */
    public void func_146276_q_() {
    }

    /**
     * Only records the text on drawnText, ignoring font, position and colour, while the game draws
     * it centred.
     */
    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
        field_146297_k.drawnText.add(text);
    }
}
