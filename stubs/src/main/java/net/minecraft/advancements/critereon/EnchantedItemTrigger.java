// Stand-in for Minecraft 1.20.1's EnchantedItemTrigger: keeps each firing, as advancements would see it.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class EnchantedItemTrigger {
    public record Firing(ServerPlayer player, ItemStack item, int levels) {}

    public final List<Firing> firings = new ArrayList<>();

    public void m_27668_(ServerPlayer player, ItemStack item, int levels) {
        firings.add(new Firing(player, item.m_41777_(), levels));
    }
}
