// Stand-in for Minecraft 1.8.9: a world and its players.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;

public class World {
    public final boolean field_72995_K;
    public final List<EntityPlayer> playerEntities = new ArrayList<>();

    public World(boolean isRemote) {
        this.field_72995_K = isRemote;
    }

    public EntityPlayer func_152378_a(UUID uuid) {
        for (EntityPlayer player : playerEntities) {
            if (player.func_110124_au().equals(uuid)) return player;
        }
        return null;
    }
}
