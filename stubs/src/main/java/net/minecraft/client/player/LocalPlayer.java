// Stand-in for Minecraft 1.20.1's LocalPlayer: the client's player; keeps the messages shown to it.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final List<Component> shownMessages = new ArrayList<>();

    public LocalPlayer() {
        super(null);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        shownMessages.add(message);
    }
}
