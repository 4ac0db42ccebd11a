// Stand-in for Minecraft's RenderItem: draws an item as the upper half of its 16x16 square.
package net.minecraft.client.renderer.entity;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class RenderItem {

    private static final RenderItem INSTANCE = new RenderItem();

    public static RenderItem getInstance() {
        return INSTANCE;
    }

    /** One opaque colour taken from the item's registry name. */
    public void func_82406_b(Object font, Object textures, ItemStack stack, int x, int y) {
        int rgb = Item.field_150901_e.func_148750_c(stack.func_77973_b()).hashCode();
        GL11.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) 255);
        GL11.glRecti(x, y, x + 16, y + 8);
    }
}
