// Stand-in for Minecraft 1.8.9: the base of a command.
package net.minecraft.command;

import java.util.List;

import net.minecraft.util.BlockPos;

/**
 * All six methods are abstract here, while the game's base class supplies defaults for some.
 */
public abstract class CommandBase {
    public abstract String func_71517_b();

    public abstract String func_71518_a(ICommandSender sender);

    public abstract int func_82362_a();

    public abstract boolean func_71519_b(ICommandSender sender);

    public abstract void func_71515_b(ICommandSender sender, String[] args);

    public abstract List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos);
}
