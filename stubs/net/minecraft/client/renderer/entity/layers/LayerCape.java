// Stand-in for Minecraft 1.8.9: the game's own cape layer.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.RenderPlayer;

/**
 * Only binds a present cape texture, skipping the game's visibility checks and never drawing the
 * model's cape.
 */
public class LayerCape implements LayerRenderer<AbstractClientPlayer> {
    private final RenderPlayer playerRenderer;

    public LayerCape(RenderPlayer playerRenderer) {
        this.playerRenderer = playerRenderer;
    }

    @Override
    public void func_177141_a(AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTicks,
            float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        if (player.getLocationCape() != null) playerRenderer.func_110776_a(player.getLocationCape());
    }

    @Override
    public boolean func_177142_b() {
        return false;
    }
}
