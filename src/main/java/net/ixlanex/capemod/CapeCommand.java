/*
 * Client command in two variants, chosen by the constructor flag; running either one does not open
 * a screen itself but queues a menu request for CapeEventHandler.
 */
package net.ixlanex.capemod;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;

public class CapeCommand extends CommandBase {

    /**
     * Selects both the command name and which menu value is queued.
     */
    private final boolean isGoldCommand;

    public CapeCommand(boolean isGoldCommand) {
        this.isGoldCommand = isGoldCommand;
    }

    @Override
    public String func_71517_b() {
        return isGoldCommand ? "netcapesgold" : "ixlanex";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return isGoldCommand ? "/netcapesgold" : "/ixlanex";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return true;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (sender instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) sender;
            // Only this branch acts. At the end of the next client tick,
            // CapeEventHandler.onClientTick opens GuiIxlaNexMenu with true for 2 or false for 1,
            // then resets the flag to 0.
            if (player.field_70170_p.field_72995_K) {
                // Set openMenuNextTick to 2 to open the Gold menu, or 1 to open the regular menu
                CapeEventHandler.openMenuNextTick = isGoldCommand ? 2 : 1;
            }
        }
    }

    @Override
    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos) {
        return Collections.emptyList();
    }
}
