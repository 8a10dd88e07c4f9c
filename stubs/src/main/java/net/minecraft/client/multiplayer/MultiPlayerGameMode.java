// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode: the client's clicks in a menu, carried out on the server's menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = minecraft.connection.f_36096_;
        // Runs the button on the local menu at once, where Minecraft's sends a packet to the
        // server.
        if (menu.f_38840_ == containerId && menu.m_6366_(minecraft.connection, buttonId)) {
            menu.m_38946_();
        }
    }

    public void shiftClickSlot(int containerId, int slot) {
        AbstractContainerMenu menu = minecraft.connection.f_36096_;
        if (menu.f_38840_ == containerId) {
            menu.quickMove(minecraft.connection, slot);
            menu.m_38946_();
        }
    }
}
