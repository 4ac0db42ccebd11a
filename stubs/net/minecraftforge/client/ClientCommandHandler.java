// Stand-in for Forge's ClientCommandHandler: keeps client commands and runs a typed line.
package net.minecraftforge.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

public class ClientCommandHandler {

    public static final ClientCommandHandler instance = new ClientCommandHandler();

    public final Map<String, CommandBase> commands = new HashMap<>();

    public void func_71560_a(CommandBase command) {
        commands.put(command.func_71517_b(), command);
    }

    /** Host side: runs a typed "/name args" line. */
    public void func_71556_a(ICommandSender sender, String line) {
        String[] words = line.substring(1).split(" ");
        CommandBase command = commands.get(words[0]);
        // This stub answers in chat, where Forge's handler returns 0 and the line goes on to the
        // server.
        if (command == null) {
            sender.func_145747_a(new ChatComponentText("No such client command: /" + words[0]));
        } else {
            command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
        }
    }
}
