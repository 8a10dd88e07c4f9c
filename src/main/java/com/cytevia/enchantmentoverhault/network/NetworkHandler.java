/*
 * Creates the mod's single network channel and registers its three packet types on it; register
 * has to run on both sides before any of them is sent.
 */
package com.cytevia.enchantmentoverhault.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String VERSION = "1";
    /**
     * Client and server accept each other only when both report exactly the version string "1".
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("enchantmentoverhault", "main"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals
    );
    /**
     * Each registration takes the next id, so SyncUnlocksPacket gets 0, CraftFromBookPacket 1 and
     * CraftBookResultPacket 2; reordering the calls changes these ids on both sides.
     */
    private static int id = 0;

    public static void register() {
        CHANNEL.messageBuilder(SyncUnlocksPacket.class, id++)
                .encoder(SyncUnlocksPacket::encode)
                .decoder(SyncUnlocksPacket::decode)
                .consumerMainThread(SyncUnlocksPacket::handle)
                .add();
        CHANNEL.messageBuilder(CraftFromBookPacket.class, id++)
                .encoder(CraftFromBookPacket::encode)
                .decoder(CraftFromBookPacket::decode)
                .consumerMainThread(CraftFromBookPacket::handle)
                .add();
        CHANNEL.messageBuilder(CraftBookResultPacket.class, id++)
                .encoder(CraftBookResultPacket::encode)
                .decoder(CraftBookResultPacket::decode)
                .consumerMainThread(CraftBookResultPacket::handle)
                .add();
    }
}
