// Stand-in for Minecraft's CommandBase: name, usage, permission level, run.
package net.minecraft.command;

public abstract class CommandBase {
    public abstract String func_71517_b();

    public abstract String func_71518_a(ICommandSender sender);

    public abstract int func_82362_a();

    public abstract void func_71515_b(ICommandSender sender, String[] args);
}
