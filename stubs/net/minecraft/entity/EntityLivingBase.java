// Stand-in for Minecraft 1.8.9: a living entity.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
    public float field_70761_aq, field_70758_at, field_70759_as;

    public EntityLivingBase(World world, UUID uuid) {
        super(world, uuid);
    }
}
