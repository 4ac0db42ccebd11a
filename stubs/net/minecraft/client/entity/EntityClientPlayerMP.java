// Stand-in for the client's player: holds a stack and shows chat lines.
package net.minecraft.client.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.ICommandSender;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;

public class EntityClientPlayerMP implements ICommandSender {

    public ItemStack held;
    public final List<String> chat = new ArrayList<>();

    public ItemStack func_70694_bm() {
        return held;
    }

    @Override
    public void func_145747_a(ChatComponentText line) {
        chat.add(line.text);
        System.out.println("[chat] " + line.text);
    }
}
