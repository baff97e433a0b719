// Stand-in for Minecraft 1.8.9: draws players through the player renderers of its skin map.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.entity.Entity;

/**
 * Renders any player with the default renderer whatever its skin type, ignoring position and yaw,
 * unlike the game.
 */
public class RenderManager {
    private final Map<String, RenderPlayer> skinMap = new HashMap<>();

    public RenderManager() {
        skinMap.put("default", new RenderPlayer());
        skinMap.put("slim", new RenderPlayer());
    }

    public Map<String, RenderPlayer> getSkinMap() {
        return skinMap;
    }

    public void func_178631_a(float playerViewY) {}

    public void func_178633_a(boolean renderShadow) {}

    public boolean func_147940_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        if (entity instanceof AbstractClientPlayer) skinMap.get("default").doRender((AbstractClientPlayer) entity, partialTicks);
        return true;
    }
}
