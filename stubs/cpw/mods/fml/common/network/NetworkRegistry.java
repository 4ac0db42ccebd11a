// Stand-in for FML's NetworkRegistry: keeps the channels by name.
package cpw.mods.fml.common.network;

import java.util.HashMap;
import java.util.Map;

public enum NetworkRegistry {
    INSTANCE;

    public final Map<String, FMLEventChannel> channels = new HashMap<>();

    public FMLEventChannel newEventDrivenChannel(String name) {
        channels.put(name, new FMLEventChannel());
        return channels.get(name);
    }
}
