// Stand-in for Forge 1.8.9: runs the client's own chat commands.
package net.minecraftforge.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

public class ClientCommandHandler {
    public static final ClientCommandHandler instance = new ClientCommandHandler();
    private final Map<String, CommandBase> commands = new HashMap<>();

    public CommandBase func_71560_a(CommandBase command) {
        commands.put(command.func_71517_b(), command);
        return command;
    }

    /** Runs a typed "/name args"; answers 1 when a command of that name ran, else 0. */
    public int executeCommand(ICommandSender sender, String message) {
        // Drops the first character unconditionally; the game strips only a leading slash.
        String[] words = message.trim().substring(1).split(" ");
        CommandBase command = commands.get(words[0]);
        if (command == null || !command.func_71519_b(sender)) return 0;
        command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
        return 1;
    }
}
