/*
 * Carries the outcome of a book-crafting request from server to client: the server builds it with
 * a success flag and a message, encode and decode move both fields through the buffer, and handle
 * passes the packet to ClientPacketHandlers.
 */
package com.cytevia.enchantmentoverhault.network;

import com.cytevia.enchantmentoverhault.client.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class CraftBookResultPacket {
    private final boolean success;
    private final Component message;

    public CraftBookResultPacket(boolean success, Component message) {
        this.success = success;
        this.message = message;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(success);
        buf.m_130083_(message);
    }

    /**
     * Reads the flag and then the message, the same order encode writes them; changing one side
     * without the other breaks decoding.
     */
    public static CraftBookResultPacket decode(FriendlyByteBuf buf) {
        return new CraftBookResultPacket(buf.readBoolean(), buf.m_130238_());
    }

    public static void handle(CraftBookResultPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The nested supplier means ClientPacketHandlers is only reached when running on the
        // client dist.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientPacketHandlers.handleCraftBookResult(pkt)
        ));
        ctx.get().setPacketHandled(true);
    }

    public boolean success() {
        return success;
    }

    public Component message() {
        return message;
    }
}
