// Stand-in for Minecraft 1.20.1's Items: the items the mod and its runs use.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class Items {
    public static final Item f_42517_ = new BookItem();
    public static final Item f_42690_ = new EnchantedBookItem();
    public static final Item f_42534_ = new Item("lapis_lazuli", 64, 0, Set.of());
    public static final Item f_42100_ = new Item("enchanting_table", 64, 0, Set.of());
    public static final Item DIAMOND_SWORD = new Item("diamond_sword", 1, 10,
            Set.of(EnchantmentCategory.WEAPON, EnchantmentCategory.BREAKABLE, EnchantmentCategory.VANISHABLE));
}
