// Stand-in for Minecraft 1.8.9: the player renderer; it starts with the game's cape layer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.entity.layers.LayerCape;
import net.minecraft.util.ResourceLocation;

public class RenderPlayer extends RendererLivingEntity<AbstractClientPlayer> {
    private final ModelPlayer model = new ModelPlayer();

    public RenderPlayer() {
        // Only the cape layer; the game's renderer also adds armour, held-item and other layers.
        func_177094_a(new LayerCape(this));
    }

    public ModelPlayer func_177087_b() {
        return model;
    }

    /** Binds a texture; a file missing from the class path would show as the missing texture. */
    public void func_110776_a(ResourceLocation location) {
        Minecraft.func_71410_x().boundTextures.add(location);
        String file = "/assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        if (RenderPlayer.class.getResource(file) == null) System.err.println("Missing texture: " + location);
    }
}
