// Stand-in for Minecraft 1.20.1's Inventory: the player's 36 slots, hotbar first.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player f_35978_;

    public Inventory(Player player) {
        super(36);
        this.f_35978_ = player;
    }

    /**
     * Tops up stacks of the same item, then fills empty slots; what does not fit stays in the given stack.
     */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < getContainerSize() && !stack.m_41619_(); i++) {
                ItemStack slot = m_8020_(i);
                if (pass == 0 && !slot.m_41619_() && ItemStack.isSameItemSameTags(slot, stack)) {
                    int amount = Math.min(stack.m_41613_(), stack.getMaxStackSize() - slot.m_41613_());
                    slot.grow(amount);
                    stack.m_41774_(amount);
                } else if (pass == 1 && slot.m_41619_()) {
                    m_6836_(i, stack.split(stack.m_41613_()));
                }
            }
        }
        return stack.m_41619_();
    }

    public int countItem(Item item) {
        int count = 0;
        for (int i = 0; i < getContainerSize(); i++) {
            count += m_8020_(i).m_150930_(item) ? m_8020_(i).m_41613_() : 0;
        }
        return count;
    }
}
