/*
 * Per-player capability that records unlocked enchantment levels as a map from registry id to a
 * set of levels, saved to and loaded from NBT. The static unlock adds a pair on the server and,
 * only when the pair was new, sends the whole map to that player's client in a SyncUnlocksPacket.
 * of reads the capability and falls back to an empty instance.
 */
package com.cytevia.enchantmentoverhault.unlock;

import com.cytevia.enchantmentoverhault.network.NetworkHandler;
import com.cytevia.enchantmentoverhault.network.SyncUnlocksPacket;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.network.PacketDistributor;

@AutoRegisterCapability
public class UnlockedEnchants implements INBTSerializable<CompoundTag> {

    /**
     * The capability is resolved from the token's type argument, and the auto-register annotation
     * has Forge register it.
     */
    public static final Capability<UnlockedEnchants> CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    /**
     * Key under which the provider is attached to each player.
     */
    public static final ResourceLocation ID = new ResourceLocation("enchantmentoverhault", "unlocked_enchants");

    private final Map<ResourceLocation, Set<Integer>> unlocked = new HashMap<>();

    /**
     * An enchantment with no registry id reports false. After unlocking only level 2, levels 1 and
     * 3 report false.
     */
    public boolean isUnlocked(Enchantment enchantment, int level) {
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(enchantment);
        if (id == null) {
            return false;
        }
        Set<Integer> levels = unlocked.get(id);
        return levels != null && levels.contains(level);
    }

    /**
     * @return true if this call freshly unlocked the {id, level} pair (i.e. it wasn't already known).
     */
    public boolean unlock(Enchantment enchantment, int level) {
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(enchantment);
        if (id == null) {
            return false;
        }
        // Creates the level set the first time an id is seen. Set.add returns false on a repeat,
        // so unlocking level 2 twice yields true and then false.
        return unlocked.computeIfAbsent(id, k -> new HashSet<>()).add(level);
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<ResourceLocation, Set<Integer>> getAll() {
        return unlocked;
    }

    /**
     * Copies each level set, so the two instances never share a set and later unlocks on one do
     * not show in the other.
     */
    public void copyFrom(UnlockedEnchants other) {
        unlocked.clear();
        for (Map.Entry<ResourceLocation, Set<Integer>> entry : other.unlocked.entrySet()) {
            unlocked.put(entry.getKey(), new HashSet<>(entry.getValue()));
        }
    }

    @Override
    public CompoundTag serializeNBT() {
        // The layout is a compound with an "entries" list. Each entry holds the id string under
        // "id" and an int array under "levels", such as levels [1, 3]. Array order follows the
        // set's iteration order, which is unspecified.
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (Map.Entry<ResourceLocation, Set<Integer>> entry : unlocked.entrySet()) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128359_("id", entry.getKey().toString());
            int[] levels = entry.getValue().stream().mapToInt(Integer::intValue).toArray();
            entryTag.m_128385_("levels", levels);
            list.add(entryTag);
        }
        tag.m_128365_("entries", list);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Loading replaces the current data rather than merging into it, and entries whose id
        // string does not parse are dropped.
        unlocked.clear();
        // 10 = compound tag type
        ListTag list = tag.m_128437_("entries", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entryTag = list.m_128728_(i);
            ResourceLocation id = ResourceLocation.m_135820_(entryTag.m_128461_("id"));
            if (id != null) {
                Set<Integer> levels = new HashSet<>();
                for (int lvl : entryTag.m_128465_("levels")) {
                    levels.add(lvl);
                }
                unlocked.put(id, levels);
            }
        }
    }

    /**
     * Unlock and, if this was new, sync the player's client.
     */
    public static void unlock(ServerPlayer player, Enchantment enchantment, int level) {
        // Without the capability, nothing is unlocked and no packet is sent.
        player.getCapability(CAPABILITY).ifPresent(cap -> {
            if (cap.unlock(enchantment, level)) {
                NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncUnlocksPacket(cap));
            }
        });
    }

    /**
     * When the player has no capability, a new empty instance is returned, so unlocks made on it
     * are stored nowhere.
     */
    public static UnlockedEnchants of(Player player) {
        return player.getCapability(CAPABILITY).orElse(new UnlockedEnchants());
    }
}
