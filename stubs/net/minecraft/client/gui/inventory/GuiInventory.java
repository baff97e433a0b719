// Stand-in for Minecraft 1.8.9: the inventory screen's entity drawing.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;

public class GuiInventory {
    public static void func_147046_a(int x, int y, int scale, float mouseX, float mouseY, EntityLivingBase entity) {
        // Ignores position, scale and mouse, unlike the game.
        Minecraft.func_71410_x().func_175598_ae().func_147940_a(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
    }
}
