/*
 * Sends craft-book requests over the mod's network channel and checks the message the game shows
 * after each one. The requests walk the server's checks in order: an unknown id or a level such as
 * 6 or 0, a level not unlocked, no book in the table, too little lapis, then too few levels. In
 * creative mode the same request enchants the item in slot 0, and lapis and levels stay where they
 * were.
 */
package com.cytevia.enchantmentoverhault.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cytevia.enchantmentoverhault.TableGame;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.Test;

class CraftFromBookPacketTest {
    private static final ResourceLocation SHARPNESS = new ResourceLocation("sharpness");

    /**
     * Reads lastMessage straight after sending, so each assertion relies on the request being
     * handled, and its message recorded, before sendToServer returns.
     */
    private static String craft(TableGame game, ResourceLocation id, int level) {
        NetworkHandler.CHANNEL.sendToServer(new CraftFromBookPacket(id, level));
        return game.lastMessage();
    }

    @Test
    void theServerRefusesEachBadCraftWithItsOwnMessageAndCreativeCraftsForFree() {
        TableGame game = new TableGame(0);
        game.player.pickUp(TableGame.book(Enchantments.f_44977_, 3));
        game.open();

        assertEquals("That book can't be crafted.", craft(game, new ResourceLocation("enchantmentoverhault", "nothing"), 1));
        assertEquals("That book can't be crafted.", craft(game, SHARPNESS, 6));
        assertEquals("That book can't be crafted.", craft(game, SHARPNESS, 0));
        assertEquals("You haven't unlocked that enchantment level.", craft(game, SHARPNESS, 2));
        assertEquals("Put a book in the table.", craft(game, SHARPNESS, 3));
        game.shiftIn(Items.f_42517_, 1);
        game.shiftIn(Items.f_42534_, 5);
        // Five lapis are one short of the 6 that level III asks for. Adding one and then setting
        // 22 levels moves the refusal on to levels, one short of 23.
        assertEquals("Needs 6 Lapis Lazuli.", craft(game, SHARPNESS, 3));
        game.shiftIn(Items.f_42534_, 1);
        game.levels(22);
        assertEquals("Needs 23 levels.", craft(game, SHARPNESS, 3));
        assertTrue(game.menu().m_38853_(0).m_7993_().m_150930_(Items.f_42517_));

        game.creative();
        assertEquals("Crafted Sharpness III.", craft(game, SHARPNESS, 3));
        assertEquals(Map.of(Enchantments.f_44977_, 3), EnchantmentHelper.m_44831_(game.menu().m_38853_(0).m_7993_()));
        assertEquals(6, game.menu().getLapisCount());
        assertEquals(22, game.player.f_36078_);
    }
}
