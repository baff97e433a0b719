// Stand-in for Minecraft 1.8.9: a player; its chat lines are kept and printed.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {
    public final List<String> chatLines = new ArrayList<>();

    public EntityPlayer(World world, UUID uuid) {
        super(world, uuid);
    }

    /**
     * Keeps and prints the line; the game's players send it to the client or show it in chat.
     */
    public void func_145747_a(ChatComponentText message) {
        chatLines.add(message.text);
        System.out.println("[chat] " + message.text);
    }
}
