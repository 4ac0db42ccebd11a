/*
 * Client-side mod that answers server requests on a custom channel with a PNG icon of the item the
 * player holds, and adds a chat command that saves a larger icon of it to disk. The init handler
 * creates the channel and registers the command; the channel field it sets must exist before any
 * packet arrives. The packet handler checks for a "render" request and moves the work onto the
 * client thread. There the shared renderer draws the item into an offscreen framebuffer, reads the
 * pixels back, flips the rows and encodes a PNG. The reply is the request id and the Base64 PNG,
 * sent back on the same channel.
 */
package ru.belrevex.shopscanner;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLEventChannel;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.internal.FMLProxyPacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.ClientCommandHandler;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * The "*" remote version lets the client connect to servers whatever version of this mod they run,
 * or none.
 */
@Mod(
    modid = "gmcshopscannerclient",
    name = "GMC Shop Scanner Client",
    version = "0.1.0",
    acceptableRemoteVersions = "*"
)
public final class GMCShopScannerClient {

    /**
     * Used both to open the channel and to address replies, so the server must use the same name.
     */
    private static final String CHANNEL = "GMCShopScan";
    private FMLEventChannel channel;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // The channel is registered with this instance so that onPacket receives its packets.
        this.channel = NetworkRegistry.INSTANCE.newEventDrivenChannel(CHANNEL);
        this.channel.register(this);
        ClientCommandHandler.instance.func_71560_a(new SaveIconCommand());
    }

    @SubscribeEvent
    public void onPacket(FMLNetworkEvent.ClientCustomPacketEvent event) {
        ByteBuf payload = event.packet.payload();
        byte[] bytes = new byte[payload.readableBytes()];
        payload.readBytes(bytes);
        String request = new String(bytes, StandardCharsets.UTF_8);
        // Any payload without this exact prefix is dropped without a reply.
        if (!request.startsWith("render\n")) {
            return;
        }
        // Everything after the prefix is the operation id, e.g. "render\nabc" gives "abc"; it is
        // echoed back so the server can match the reply.
        final String operationId = request.substring("render\n".length());
        // Rendering uses GL state, so the work is queued as a task for the client thread instead
        // of running where the packet arrived.
        Minecraft.func_71410_x().func_152344_a(new Runnable() {
            @Override
            public void run() {
                try {
                    ItemStack stack = Minecraft.func_71410_x().field_71439_g.func_70694_bm();
                    // With an empty hand no reply is sent at all.
                    if (stack == null) {
                        return;
                    }
                    byte[] png = renderPng(stack, 64);
                    // Reply format is "<id>\n<Base64 PNG>", encoded as UTF-8.
                    byte[] response = (operationId + "\n"
                        + Base64.getEncoder().encodeToString(png))
                        .getBytes(StandardCharsets.UTF_8);
                    channel.sendToServer(new FMLProxyPacket(
                        Unpooled.wrappedBuffer(response), CHANNEL
                    ));
                } catch (Throwable ex) {
                    // On failure the server gets no reply; the player sees the error in chat
                    // instead.
                    Minecraft.func_71410_x().field_71439_g.func_145747_a(
                        new ChatComponentText(
                            "§c[GMC] Не удалось отрисовать иконку: "
                                + ex.getMessage()
                        )
                    );
                }
            }
        });
    }

    /**
     * Draws the stack at size x size pixels and returns PNG bytes; it changes GL matrices and the
     * bound framebuffer, so it restores both before returning.
     */
    private static byte[] renderPng(ItemStack stack, int size) throws Exception {
        Minecraft mc = Minecraft.func_71410_x();
        Framebuffer fbo = new Framebuffer(size, size, true);
        fbo.func_147610_a(true);
        GL11.glViewport(0, 0, size, size);
        GL11.glClearColor(0f, 0f, 0f, 0f);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glPushMatrix();
        GL11.glLoadIdentity();
        // Orthographic projection with the origin at the top-left and y growing downward.
        GL11.glOrtho(0.0D, size, size, 0.0D, -1000.0D, 1000.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glPushMatrix();
        GL11.glLoadIdentity();
        // Item icons are laid out on a 16-unit grid, so scaling by size/16 fills the target, e.g.
        // 64/16 = 4.
        GL11.glScalef(size / 16.0f, size / 16.0f, 1.0f);
        GL11.glColor4f(1f, 1f, 1f, 1f);
        RenderHelper.func_74520_c();
        RenderItem.getInstance().func_82406_b(
            mc.field_71466_p, mc.func_110434_K(), stack, 0, 0
        );

        // Four bytes per RGBA pixel: for size 64 that is 64*64*4 = 16384 bytes.
        ByteBuffer pixelBuffer = BufferUtils.createByteBuffer(size * size * 4);
        GL11.glReadPixels(
            0, 0, size, size, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixelBuffer
        );

        BufferedImage image = new BufferedImage(
            size, size, BufferedImage.TYPE_INT_ARGB
        );
        // OpenGL rows start at the bottom, so the image is flipped vertically
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Byte offset of pixel (x, y), e.g. x=1, y=2, size 64 gives (1+128)*4 = 516.
                int i = (x + y * size) * 4;
                int r = pixelBuffer.get(i) & 0xFF;
                int g = pixelBuffer.get(i + 1) & 0xFF;
                int b = pixelBuffer.get(i + 2) & 0xFF;
                int a = pixelBuffer.get(i + 3) & 0xFF;
                // Packs the bytes as ARGB and writes GL row y to image row size-y-1, so with size
                // 64 GL row 0 becomes image row 63.
                image.setRGB(x, size - y - 1, a << 24 | r << 16 | g << 8 | b);
            }
        }

        RenderHelper.func_74518_a();
        // Pops modelview first and then projection, matching the push order above.
        GL11.glPopMatrix();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glPopMatrix();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        // Frees the offscreen buffer and rebinds the game's main framebuffer so normal drawing
        // continues there.
        fbo.func_147608_a();
        mc.func_147110_a().func_147610_a(true);

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ImageIO.write(image, "png", output);
        return output.toByteArray();
    }

    /**
     * Chat command that saves a 256-pixel icon of the held item as a PNG file and reports the
     * path.
     */
    private static final class SaveIconCommand extends CommandBase {

        @Override
        public String func_71517_b() {
            return "gmcitemicon";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/gmcitemicon";
        }

        @Override
        public int func_82362_a() {
            return 0;
        }

        @Override
        public void func_71515_b(ICommandSender sender, String[] args) {
            try {
                Minecraft mc = Minecraft.func_71410_x();
                ItemStack stack = mc.field_71439_g.func_70694_bm();
                if (stack == null) {
                    throw new IllegalArgumentException("возьмите предмет в руку");
                }
                // The PNG bytes are decoded back into an image so ImageIO can write it straight to
                // a file.
                byte[] original = renderPng(stack, 256);
                BufferedImage image = ImageIO.read(
                    new ByteArrayInputStream(original)
                );
                File directory = new File(mc.field_71412_D, "gmc-shop-icons");
                // An existing directory is reused; creation is tried only when it is missing.
                if (!directory.isDirectory() && !directory.mkdirs()) {
                    throw new IllegalStateException("не удалось создать каталог");
                }
                // Separators in the registry name become underscores so the name is safe in a file
                // name, e.g. "a:b/c" gives "a_b_c".
                String itemName = Item.field_150901_e
                    .func_148750_c(stack.func_77973_b())
                    .replace(':', '_').replace('/', '_');
                // The name takes the form yyyyMMdd-HHmmss-<item>_<damage>.
                String base = new SimpleDateFormat("yyyyMMdd-HHmmss-")
                    .format(new Date())
                    + itemName
                    + "_" + stack.func_77960_j();
                File file = uniquePng(directory, base);
                ImageIO.write(image, "png", file);
                mc.field_71439_g.func_145747_a(
                    new ChatComponentText(
                        "§a[GMC] Иконка сохранена: "
                            + file.getAbsolutePath()
                    )
                );
            } catch (Throwable ex) {
                Minecraft.func_71410_x().field_71439_g.func_145747_a(
                    new ChatComponentText("§c[GMC] " + ex.getMessage())
                );
            }
        }

        /**
         * Returns the first free name, e.g. if "base.png" exists it tries "base-2.png", then
         * "base-3.png" and so on.
         */
        private static File uniquePng(File directory, String base) {
            File file = new File(directory, base + ".png");
            int i = 2;
            while (file.exists()) {
                file = new File(directory, base + "-" + i++ + ".png");
            }
            return file;
        }
    }
}
