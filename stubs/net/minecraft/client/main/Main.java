// Stand-in for the game's start: loads the mod as Forge does, then plays the player and the server.
package net.minecraft.client.main;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.network.FMLEventChannel;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.internal.FMLProxyPacket;

import io.netty.buffer.Unpooled;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.ClientCommandHandler;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Main {

    public static Object load() throws Exception {
        Class<?> type = Class.forName("ru.belrevex.shopscanner.GMCShopScannerClient");
        if (!type.isAnnotationPresent(Mod.class)) {
            throw new IllegalStateException(type + " has no @Mod");
        }
        Object mod = type.getConstructor().newInstance();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class)) {
                // Every @Mod.EventHandler method gets an FMLInitializationEvent, whatever its
                // parameter type, where FML passes each handler only the event type it declares.
                method.invoke(mod, new FMLInitializationEvent());
            }
        }
        return mod;
    }

    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.func_71410_x();
        load();
        FMLEventChannel channel = NetworkRegistry.INSTANCE.channels.get("GMCShopScan");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ");
            if (words[0].equals("hold")) {
                mc.field_71439_g.held = words.length < 3 ? null
                    : new ItemStack(Item.field_150901_e.get(words[1]), Integer.parseInt(words[2]));
            } else if (line.startsWith("server ")) {
                String payload = line.substring(7).replace("\\n", "\n");
                channel.post(new FMLProxyPacket(Unpooled.copiedBuffer(payload, UTF_8), "GMCShopScan"));
            } else if (line.startsWith("/")) {
                ClientCommandHandler.instance.func_71556_a(mc.field_71439_g, line);
            }
            for (FMLProxyPacket packet : channel.sentToServer) {
                System.out.println("[to server " + packet.channel + "] " + packet.payload().toString(UTF_8));
            }
            channel.sentToServer.clear();
        }
    }
}
