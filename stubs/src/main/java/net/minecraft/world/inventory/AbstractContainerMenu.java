// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: slots and data slots; broadcastChanges copies both to the client's copy.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = new NonNullList<>();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    /**
     * The client's copy of this server menu, while a client has it open.
     */
    public AbstractContainerMenu clientCopy;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public void m_38946_() {
        if (clientCopy == null) {
            return;
        }
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(stack, clientCopy.f_38839_.get(i).m_7993_())) {
                clientCopy.f_38839_.get(i).m_5852_(stack.m_41777_());
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            clientCopy.dataSlots.get(i).m_6422_(dataSlots.get(i).m_6501_());
        }
    }

    /**
     * Empty here; Minecraft's base slotsChanged calls broadcastChanges.
     */
    public void m_6199_(Container container) {
    }

    public boolean m_6366_(Player player, int id) {
        return false;
    }

    public void m_6877_(Player player) {
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /**
     * A shift-click: moves the slot's stack until nothing more moves.
     */
    public void quickMove(Player player, int index) {
        ItemStack moved = m_7648_(player, index);
        while (!moved.m_41619_() && ItemStack.isSameItemSameTags(f_38839_.get(index).m_7993_(), moved)) {
            moved = m_7648_(player, index);
        }
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.getMaxStackSize() > 1) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                int max = Math.min(slot.m_6641_(), stack.getMaxStackSize());
                if (!target.m_41619_() && ItemStack.isSameItemSameTags(stack, target) && target.m_41613_() < max) {
                    int amount = Math.min(stack.m_41613_(), max - target.m_41613_());
                    target.grow(amount);
                    stack.m_41774_(amount);
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
            Slot slot = f_38839_.get(i);
            if (!slot.m_6657_() && slot.m_5857_(stack)) {
                slot.m_269060_(stack.split(Math.min(slot.m_6641_(), stack.getMaxStackSize())));
                moved = true;
                break;
            }
        }
        return moved;
    }

    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            // Whatever does not fit is lost here; Minecraft's clearContainer places items back so
            // that leftovers drop, or drops everything when the player is dead or has left.
            player.getInventory().add(container.removeItemNoUpdate(i));
        }
    }

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        boolean[] valid = {true};
        // Only the block is checked; Minecraft also needs the player within 8 blocks of it.
        access.m_39292_((level, pos) -> valid[0] = level.getBlock(pos) == block);
        return valid[0];
    }
}
