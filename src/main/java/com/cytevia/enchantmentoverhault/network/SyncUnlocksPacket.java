/*
 * Sends a player's unlocked enchantment levels to the client as a map from enchantment id to a set
 * of levels. The public constructor snapshots the server-side UnlockedEnchants, encode and decode
 * move the map through the buffer, and handle queues the decoded map into ClientUnlocks.
 */
package com.cytevia.enchantmentoverhault.network;

import com.cytevia.enchantmentoverhault.unlock.ClientUnlocks;
import com.cytevia.enchantmentoverhault.unlock.UnlockedEnchants;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class SyncUnlocksPacket {
    private final Map<ResourceLocation, Set<Integer>> data;

    public SyncUnlocksPacket(UnlockedEnchants cap) {
        this.data = new HashMap<>();
        // Each level set is copied into a new HashSet, so later changes to the capability do not
        // alter a packet already built.
        for (Map.Entry<ResourceLocation, Set<Integer>> entry : cap.getAll().entrySet()) {
            this.data.put(entry.getKey(), new HashSet<>(entry.getValue()));
        }
    }

    private SyncUnlocksPacket(Map<ResourceLocation, Set<Integer>> data) {
        this.data = data;
    }

    public void encode(FriendlyByteBuf buf) {
        // Layout is the entry count, then per entry the id, its level count and each level; one id
        // with levels 1 and 2 writes 1, the id, 2, then both levels in set order, and an empty map
        // writes just 0.
        buf.m_130130_(data.size());
        for (Map.Entry<ResourceLocation, Set<Integer>> entry : data.entrySet()) {
            buf.m_130085_(entry.getKey());
            buf.m_130130_(entry.getValue().size());
            for (int level : entry.getValue()) {
                buf.m_130130_(level);
            }
        }
    }

    public static SyncUnlocksPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        Map<ResourceLocation, Set<Integer>> data = new HashMap<>();
        for (int i = 0; i < size; i++) {
            ResourceLocation id = buf.m_130281_();
            int levelCount = buf.m_130242_();
            Set<Integer> levels = new HashSet<>();
            for (int j = 0; j < levelCount; j++) {
                levels.add(buf.m_130242_());
            }
            data.put(id, levels);
        }
        return new SyncUnlocksPacket(data);
    }

    public static void handle(SyncUnlocksPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientUnlocks.set(pkt.data));
        ctx.get().setPacketHandled(true);
    }
}
