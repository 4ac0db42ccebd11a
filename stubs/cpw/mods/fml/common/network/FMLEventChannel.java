// Stand-in for FML's event-driven channel: posts server packets to handlers, keeps what goes back.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.internal.FMLProxyPacket;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FMLEventChannel {

    public final List<Object> handlers = new ArrayList<>();
    public final List<FMLProxyPacket> sentToServer = new ArrayList<>();

    public void register(Object handler) {
        handlers.add(handler);
    }

    /**
     * Only records the packet in sentToServer, where FML's channel sends it over the network to
     * the server.
     */
    public void sendToServer(FMLProxyPacket packet) {
        sentToServer.add(packet);
    }

    /** Host side: a packet from the server. */
    public void post(FMLProxyPacket packet) throws Exception {
        Object event = new FMLNetworkEvent.ClientCustomPacketEvent(packet);
        for (Object handler : handlers) {
            for (Method method : handler.getClass().getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(handler, event);
                }
            }
        }
    }
}
