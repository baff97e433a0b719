// Stand-in for Minecraft 1.8.9: the client-side player.
package net.minecraft.client.entity;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class AbstractClientPlayer extends EntityPlayer {
    private ResourceLocation locationCape;

    public AbstractClientPlayer(World world, UUID uuid) {
        super(world, uuid);
    }

    /**
     * This stub returns a field; in Minecraft 1.8.9 the cape comes from the player's network info
     * and is null without that info.
     */
    public ResourceLocation getLocationCape() {
        return locationCape;
    }
}
