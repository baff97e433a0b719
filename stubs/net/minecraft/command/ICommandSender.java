// Stand-in for Minecraft 1.8.9: whoever sends a command.
package net.minecraft.command;

/**
 * Declares no methods, unlike the game's interface.
 */
public interface ICommandSender {
}
