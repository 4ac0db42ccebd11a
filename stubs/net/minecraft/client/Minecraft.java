// Stand-in for the game client: opens the OpenGL context in a hidden window, runs tasks at once.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.shader.Framebuffer;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public class Minecraft {

    private static Minecraft instance;

    public final EntityClientPlayerMP field_71439_g = new EntityClientPlayerMP();
    public final Object field_71466_p = null;
    public File field_71412_D = new File(System.getProperty("user.dir"));

    private Minecraft() {
        GLFW.glfwInit();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        GLFW.glfwMakeContextCurrent(GLFW.glfwCreateWindow(256, 256, "Minecraft", 0, 0));
        GL.createCapabilities();
    }

    public static Minecraft func_71410_x() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public Object func_110434_K() {
        return null;
    }

    /**
     * Builds a new framebuffer on each call, where the game returns its one main framebuffer.
     */
    public Framebuffer func_147110_a() {
        return new Framebuffer(256, 256, true);
    }

    public void func_152344_a(Runnable task) {
        task.run();
    }
}
