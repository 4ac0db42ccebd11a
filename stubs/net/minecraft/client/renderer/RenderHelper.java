// Stand-in for Minecraft's RenderHelper: item lighting on and off; the stand-in draws unlit.
package net.minecraft.client.renderer;

public class RenderHelper {
    public static void func_74520_c() {
    }

    public static void func_74518_a() {
    }
}
