/*
 * Draws each player's custom cape as a render layer. For the client's own player it first asks
 * GuiIxlaNexMenu for a previewed cape, and otherwise takes CapeHandler's current cape. Nothing is
 * drawn when there is no cape or when CapeSecurityProtection rejects its texture.
 */
package net.ixlanex.capemod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.util.ResourceLocation;

/**
 * Cape layer that takes the place of the vanilla LayerCape and draws each player's custom cape.
 */
public class CapeRenderer implements LayerRenderer<AbstractClientPlayer> {
    private final RenderPlayer playerRenderer;

    public CapeRenderer(RenderPlayer playerRenderer) {
        this.playerRenderer = playerRenderer;
    }

    @Override
    public void func_177141_a(AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTicks,
            float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // While the menu is open, the local player shows the cape being previewed there.
        CustomCape cape = null;
        // Only the player held in field_71439_g gets the menu preview, so other players keep
        // showing their real cape while the menu is open.
        if (player == Minecraft.func_71410_x().field_71439_g) cape = GuiIxlaNexMenu.getPreviewCapeOverride();
        if (cape == null) cape = CapeHandler.getCurrentCape(player);
        if (cape == null) return;

        ResourceLocation texture = cape.getResourceLocation();
        // As RulesTest checks, only ixlanex textures under textures/capes/ ending in .png pass,
        // and a null texture fails.
        if (!CapeSecurityProtection.validateCapeResource(texture)) return;

        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        playerRenderer.func_110776_a(texture);
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(0.0F, 0.0F, 0.125F);
        GlStateManager.func_179114_b(180.0F, 0.0F, 1.0F, 0.0F);
        playerRenderer.func_177087_b().func_178728_c(scale);
        GlStateManager.func_179121_F();
    }

    @Override
    public boolean func_177142_b() {
        return false;
    }
}
