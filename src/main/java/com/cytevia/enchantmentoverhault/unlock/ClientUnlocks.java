/*
 * Holds the client's view of unlocked enchantment levels in one static map, keyed by registry id.
 * set replaces the map's contents wholesale and isUnlocked reads from it.
 */
package com.cytevia.enchantmentoverhault.unlock;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Client-side cache of which enchantment levels the local player has unlocked.
 */
public class ClientUnlocks {

    private static final Map<ResourceLocation, Set<Integer>> UNLOCKED = new HashMap<>();

    public static void set(Map<ResourceLocation, Set<Integer>> data) {
        // Clearing first means ids missing from the new data stop counting as unlocked. The level
        // sets stored are the ones passed in.
        UNLOCKED.clear();
        UNLOCKED.putAll(data);
    }

    public static boolean isUnlocked(Enchantment enchantment, int level) {
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(enchantment);
        if (id == null) {
            return false;
        }
        Set<Integer> levels = UNLOCKED.get(id);
        return levels != null && levels.contains(level);
    }

    /**
     * Returns the live map, so changes made by callers alter what isUnlocked reports.
     */
    public static Map<ResourceLocation, Set<Integer>> getAll() {
        return UNLOCKED;
    }
}
