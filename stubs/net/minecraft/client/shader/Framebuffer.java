// Stand-in for Minecraft's Framebuffer: all drawing goes to the hidden window's own framebuffer.
package net.minecraft.client.shader;

public class Framebuffer {
    public Framebuffer(int width, int height, boolean depth) {
    }

    public void func_147610_a(boolean viewport) {
    }

    public void func_147608_a() {
    }
}
