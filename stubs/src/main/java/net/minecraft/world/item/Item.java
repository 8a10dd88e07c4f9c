// Stand-in for Minecraft 1.20.1's Item: stack size, enchantability and the enchantment categories it fits.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final String name;
    private final int maxStackSize;
    private final int enchantability;
    private final Set<EnchantmentCategory> categories;

    public Item(String name, int maxStackSize, int enchantability, Set<EnchantmentCategory> categories) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.enchantability = enchantability;
        this.categories = categories;
    }

    public int m_6473_() {
        return enchantability;
    }

    public boolean isEnchantable(ItemStack stack) {
        // Minecraft checks that the item can take damage rather than that its enchantability is
        // above zero.
        return maxStackSize == 1 && enchantability > 0;
    }

    public boolean fits(EnchantmentCategory category) {
        return categories.contains(category);
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return name;
    }
}
