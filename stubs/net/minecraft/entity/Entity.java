// Stand-in for Minecraft 1.8.9: an entity in a world.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.world.World;

/**
 * Takes its UUID as given instead of generating one.
 */
public class Entity {
    public World field_70170_p;
    public float field_70177_z, field_70125_A;
    private final UUID uuid;

    public Entity(World world, UUID uuid) {
        this.field_70170_p = world;
        this.uuid = uuid;
    }

    public UUID func_110124_au() {
        return uuid;
    }
}
