// Stand-in for Minecraft's Item and its registry of names.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

public class Item {

    public static final Registry field_150901_e = new Registry();

    public static final class Registry {
        private final Map<String, Item> items = new HashMap<>();
        private final Map<Item, String> names = new HashMap<>();

        /**
         * Unknown names get a new Item here, where the game's registry returns null.
         */
        public Item get(String name) {
            names.put(items.computeIfAbsent(name, n -> new Item()), name);
            return items.get(name);
        }

        public String func_148750_c(Item item) {
            return names.get(item);
        }
    }
}
