// Stand-in for Minecraft 1.8.9: a player on the server side.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer {
    public EntityPlayerMP(World world, UUID uuid) {
        super(world, uuid);
    }
}
