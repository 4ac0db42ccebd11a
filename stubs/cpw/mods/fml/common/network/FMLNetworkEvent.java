// Stand-in for FML's network events.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.network.internal.FMLProxyPacket;

public class FMLNetworkEvent {

    /**
     * Unlike FML's version, extends no event class.
     */
    public static class ClientCustomPacketEvent {
        public final FMLProxyPacket packet;

        public ClientCustomPacketEvent(FMLProxyPacket packet) {
            this.packet = packet;
        }
    }
}
