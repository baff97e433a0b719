// Stand-in for Minecraft 1.8.9: a living entity's renderer, which draws its layers in order.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;

/**
 * doRender only runs each layer with zero motion values, while the game also draws the model.
 */
public class RendererLivingEntity<T extends EntityLivingBase> {
    private List<LayerRenderer<T>> layerRenderers = new ArrayList<>();

    public boolean func_177094_a(LayerRenderer<T> layer) {
        return layerRenderers.add(layer);
    }

    public void doRender(T entity, float partialTicks) {
        for (LayerRenderer<T> layer : layerRenderers) {
            layer.func_177141_a(entity, 0.0F, 0.0F, partialTicks, 0.0F, 0.0F, 0.0F, 0.0625F);
        }
    }
}
