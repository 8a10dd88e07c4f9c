// Stand-in for Minecraft 1.20.1's BookItem: a single book can be enchanted.
package net.minecraft.world.item;

import java.util.Set;

public class BookItem extends Item {
    public BookItem() {
        super("book", 64, 1, Set.of());
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return stack.m_41613_() == 1;
    }
}
