// Stand-in for Minecraft 1.20.1's Enchantment: rarity, levels, the cost range of a level, exclusions and the shown name.
package net.minecraft.world.item.enchantment;

import java.util.HashSet;
import java.util.Set;
import java.util.function.IntBinaryOperator;
import java.util.function.IntUnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Enchantment {
    public final EnchantmentCategory f_44672_;
    private final Rarity rarity;
    private final int maxLevel;
    private final boolean treasure;
    private final boolean curse;
    private final boolean discoverable;
    private final IntUnaryOperator minCost;
    private final IntBinaryOperator maxCost;
    final Set<Enchantment> excluded = new HashSet<>();

    public Enchantment(Rarity rarity, EnchantmentCategory category, int maxLevel, boolean treasure, boolean curse,
                       boolean discoverable, IntUnaryOperator minCost, IntBinaryOperator maxCost) {
        this.rarity = rarity;
        this.f_44672_ = category;
        this.maxLevel = maxLevel;
        this.treasure = treasure;
        this.curse = curse;
        this.discoverable = discoverable;
        this.minCost = minCost;
        this.maxCost = maxCost;
    }

    public int m_44702_() {
        return 1;
    }

    public int m_6586_() {
        return maxLevel;
    }

    public int m_6183_(int level) {
        return minCost.applyAsInt(level);
    }

    public int m_6175_(int level) {
        return maxCost.applyAsInt(level, m_6183_(level));
    }

    public boolean m_44695_(Enchantment other) {
        // Looks only at this enchantment's own exclusions; Minecraft also asks the other
        // enchantment, so either side can forbid the pair.
        return this != other && !excluded.contains(other);
    }

    public Component m_44700_(int level) {
        String id = BuiltInRegistries.f_256876_.m_7981_(this).getPath();
        // The namespace is fixed as minecraft; Minecraft builds the key from the registered id's
        // own namespace.
        MutableComponent name = Component.m_237115_("enchantment.minecraft." + id)
                .m_130940_(curse ? ChatFormatting.RED : ChatFormatting.GRAY);
        if (level != 1 || maxLevel != 1) {
            name.m_7220_(Component.m_237113_(" ")).m_7220_(Component.m_237115_("enchantment.level." + level));
        }
        return name;
    }

    public boolean m_6591_() {
        return treasure;
    }

    public boolean m_6592_() {
        return discoverable;
    }

    public Rarity m_44699_() {
        return rarity;
    }

    public enum Rarity {
        COMMON(10), UNCOMMON(5), RARE(2), VERY_RARE(1);

        private final int weight;

        Rarity(int weight) {
            this.weight = weight;
        }

        public int m_44716_() {
            return weight;
        }
    }
}
