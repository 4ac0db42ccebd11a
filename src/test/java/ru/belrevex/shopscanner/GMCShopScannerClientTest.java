/*
 * Drives the GMCShopScanner client mod through the stub game. The fields get the shared Minecraft,
 * load the mod with Main.load and fetch the GMCShopScan channel. Tests push server packets through
 * server() and type /gmcitemicon through command(). They then check the result in the channel's
 * sentToServer list or in the player's chat lines. The constructor empties the player's hand so
 * that each test starts with nothing held.
 */
package ru.belrevex.shopscanner;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.network.FMLEventChannel;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.internal.FMLProxyPacket;

import io.netty.buffer.Unpooled;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.ClientCommandHandler;

import org.junit.Test;

public class GMCShopScannerClientTest {

    /**
     * func_71410_x keeps one Minecraft for the whole run, so chat lines pile up across tests and
     * the checks read only the last lines.
     */
    private final Minecraft mc = Minecraft.func_71410_x();
    private final List<String> chat = mc.field_71439_g.chat;
    private final Object mod = Main.load();
    private final FMLEventChannel channel = NetworkRegistry.INSTANCE.channels.get("GMCShopScan");

    public GMCShopScannerClientTest() throws Exception {
        mc.field_71439_g.held = null;
    }

    @Test
    public void startOpensTheChannelAndRegistersTheCommand() {
        assertEquals(Collections.singletonList(mod), channel.handlers);
        assertTrue(ClientCommandHandler.instance.commands.containsKey("gmcitemicon"));
    }

    @Test
    public void renderRequestIsAnsweredWithTheHeldItemAsPng() throws Exception {
        // With nothing held, this request and the ping must send nothing, since only one reply is
        // expected below.
        server("render\nx");
        mc.field_71439_g.held = new ItemStack(Item.field_150901_e.get("minecraft:diamond"), 0);
        server("ping");
        server("render\nop\n2");
        assertEquals(1, channel.sentToServer.size());
        String reply = channel.sentToServer.get(0).payload().toString(UTF_8);
        // The reply repeats the request's lines, then holds the Base64 PNG; substring(5) drops the
        // five characters of "op\n2\n".
        assertTrue(reply.startsWith("op\n2\n"));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(reply.substring(5))));
        assertEquals("64x64", image.getWidth() + "x" + image.getHeight());
        // The stub draws the top 8 of 16 rows, so at 64 pixels rows 0 to 31 are opaque and row 32
        // is transparent.
        assertEquals(255, image.getRGB(63, 31) >>> 24);
        assertEquals(0, image.getRGB(0, 32) >>> 24);
    }

    @Test
    public void iconCommandSavesPngsWithoutOverwritingAndTellsErrors() throws Exception {
        mc.field_71412_D = Files.createTempDirectory("game").toFile();
        File icons = new File(mc.field_71412_D, "gmc-shop-icons");
        command("§c\\[GMC] возьмите предмет в руку");
        assertFalse(icons.exists());
        // The name mod:a/b with damage 14 becomes the file part mod_a_b_14.
        mc.field_71439_g.held = new ItemStack(Item.field_150901_e.get("mod:a/b"), 14);
        command("§a\\[GMC] Иконка сохранена: .*/\\d{8}-\\d{6}-mod_a_b_14\\.png");
        // Files for this second and the next eight make the next save collide even if the clock
        // ticks, forcing the -2 suffix.
        for (int second = 0; second < 9; second++) {
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss").format(System.currentTimeMillis() + second * 1000);
            new File(icons, time + "-mod_a_b_14.png").createNewFile();
        }
        command("§a.*-mod_a_b_14-2\\.png");
        for (String line : chat.subList(chat.size() - 2, chat.size())) {
            BufferedImage image = ImageIO.read(new File(line.split(": ")[1]));
            assertEquals("256x256", image.getWidth() + "x" + image.getHeight());
        }
        // With a plain file as the game directory, creating the icon folder fails.
        mc.field_71412_D = File.createTempFile("game", "");
        command("§c\\[GMC] не удалось создать каталог");
    }

    private void server(String payload) throws Exception {
        channel.post(new FMLProxyPacket(Unpooled.copiedBuffer(payload, UTF_8), "GMCShopScan"));
    }

    private void command(String answer) {
        ClientCommandHandler.instance.func_71556_a(mc.field_71439_g, "/gmcitemicon");
        assertTrue(chat.get(chat.size() - 1).matches(answer));
    }
}
