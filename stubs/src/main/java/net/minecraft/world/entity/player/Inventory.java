// Stand-in for Minecraft 1.20.1's Inventory: the player's 36 slots, hotbar first.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player f_35978_;
    private final ItemStack[] items = new ItemStack[36];

    public Inventory(Player player) {
        this.f_35978_ = player;
        Arrays.fill(items, ItemStack.f_41583_);
    }

    /**
     * Tops up stacks of the same item, then fills empty slots; what does not fit stays in the given stack.
     */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
                if (pass == 0 && !items[i].m_41619_() && ItemStack.isSameItemSameTags(items[i], stack)) {
                    int amount = Math.min(stack.m_41613_(), stack.getMaxStackSize() - items[i].m_41613_());
                    items[i].grow(amount);
                    stack.m_41774_(amount);
                } else if (pass == 1 && items[i].m_41619_()) {
                    items[i] = stack.split(stack.m_41613_());
                }
            }
        }
        return stack.m_41619_();
    }

    public int countItem(Item item) {
        return Arrays.stream(items).filter(stack -> stack.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = items[slot];
        items[slot] = ItemStack.f_41583_;
        return stack;
    }

    @Override
    public void m_6596_() {
    }
}
