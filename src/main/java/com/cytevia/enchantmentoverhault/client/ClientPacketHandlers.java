/*
 * Handles a craft-result packet on the client: it passes the packet's message and true to
 * mc.f_91074_ when that field is set, and on success sends an open RecipeBookScreen back to its
 * parent.
 */
package com.cytevia.enchantmentoverhault.client;

import com.cytevia.enchantmentoverhault.network.CraftBookResultPacket;

import net.minecraft.client.Minecraft;

public class ClientPacketHandlers {
    public static void handleCraftBookResult(CraftBookResultPacket pkt) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(pkt.message(), true);
        }
        if (pkt.success() && mc.f_91080_ instanceof RecipeBookScreen recipeBookScreen) {
            recipeBookScreen.closeAfterCraft();
        }
    }
}
