// Stand-in for Minecraft 1.20.1's ServerPlayer: opens menus on its client, uses blocks, picks items up.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final String name;
    /**
     * The client this player plays through, while it is connected.
     */
    public Minecraft connection;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) {
        super(level);
        this.name = name;
    }

    public void useBlock(BlockPos pos) {
        Block block = level().getBlock(pos);
        block.use(new BlockState(block), level(), pos, this);
    }

    public void openMenu(MenuProvider provider) {
        if (provider == null) {
            return;
        }
        if (f_36096_ != f_36095_) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        // A null menu is not checked here; Minecraft's openMenu returns OptionalInt.empty for it
        // and leaves the inventory menu open.
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        f_36096_ = menu;
        if (connection != null) {
            menu.clientCopy = connection.openMenuScreen(menu.getType(), menu.f_38840_, provider.m_5446_());
        }
        menu.m_38946_();
    }

    public void closeContainer() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
        if (connection != null) {
            connection.closeMenuScreen();
        }
    }

    public void pickUp(ItemStack stack) {
        getInventory().add(stack.m_41777_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemPickupEvent(this, stack));
    }

    /**
     * Sends the levels and the creative flag to the client's player, as the game's tick does.
     */
    public void syncToClient() {
        if (connection != null) {
            LocalPlayer client = connection.f_91074_;
            client.f_36078_ = f_36078_;
            client.m_150110_().f_35937_ = m_150110_().f_35937_;
        }
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (connection != null) {
            connection.f_91074_.m_5661_(message, actionBar);
        }
    }
}
