/*
 * Plays the overhaul enchanting table through TableGame: the bookshelf count, three rounds of
 * symbol picks and the preview they produce, the item, lapis and level checks on picks and
 * rerolls, confirming, and moving items in and out by shift-click. Most checks read the server
 * menu through menu() and compare it with the client copy from clientMenu(), which also tests what
 * the menu syncs. Random offers and previews are handled by repeating a case or by rerolling until
 * a wanted symbol appears, not by fixing a seed.
 */
package com.cytevia.enchantmentoverhault.menu;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cytevia.enchantmentoverhault.TableGame;
import com.cytevia.enchantmentoverhault.client.EnchantmentOverhaulScreen;
import com.cytevia.enchantmentoverhault.symbol.EnchantSymbol;
import com.cytevia.enchantmentoverhault.unlock.ClientUnlocks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class EnchantingTableTest {

    /**
     * The offer is read on the client just before each click, so the returned list is what was
     * actually picked. round % 3 takes option positions 0, 1 and 2 in turn.
     */
    private static List<EnchantSymbol> pickThree(TableGame game) {
        List<EnchantSymbol> picked = new ArrayList<>();
        for (int round = 0; round < 3; round++) {
            picked.add(EnchantSymbol.byId(game.clientMenu().symbolOptions[round % 3]));
            game.clickOption(round % 3);
        }
        return picked;
    }

    @Test
    void usingTheTableOpensTheOverhaulMenuAndCountsTheShelvesThatReachIt() {
        TableGame game = new TableGame(3);
        // A shelf too high, and one whose path to the table is blocked, do not count.
        game.level.setBlock(TableGame.TABLE.offset(2, 2, 0), Blocks.BOOKSHELF);
        game.level.setBlock(TableGame.TABLE.offset(2, 0, 2), Blocks.BOOKSHELF);
        // The blocking shelf at (1, 0, 1) sits beside the table and does not add to the power
        // either, since the count stays at the 3 placed by TableGame.
        game.level.setBlock(TableGame.TABLE.offset(1, 0, 1), Blocks.BOOKSHELF);
        game.open();
        game.shiftIn(Items.f_42517_, 1);

        assertInstanceOf(EnchantmentOverhaulScreen.class, game.minecraft.f_91080_);
        assertEquals(3, game.menu().bookshelfPower[0]);
        // The same power on the server and the client shows that bookshelfPower is synced.
        assertEquals(3, game.clientMenu().bookshelfPower[0]);
    }

    @Test
    void threePicksGiveAPreviewThatFollowsThePickedSymbols() {
        TableGame game = TableGame.withItem(15, Items.f_42517_, 3);
        Set<Integer> offered = new HashSet<>();
        for (int option : game.clientMenu().symbolOptions) {
            offered.add(option);
        }
        // The three offered symbols are distinct, and none is -1, the value the options hold when
        // there is no item.
        assertEquals(3, offered.size());
        assertFalse(offered.contains(-1));

        List<EnchantSymbol> picked = pickThree(game);

        EnchantmentOverhaulMenu menu = game.menu();
        assertEquals(3, menu.currentRound[0]);
        // pickedSymbols keeps the ids in pick order. The first previewed enchantment must match at
        // least one pick through EnchantSymbol.anyMatches.
        assertArrayEquals(picked.stream().mapToInt(EnchantSymbol::getId).toArray(), menu.pickedSymbols);
        List<EnchantmentInstance> preview = menu.getPreviewEnchantments();
        assertFalse(preview.isEmpty());
        assertTrue(EnchantSymbol.anyMatches(picked, preview.get(0).f_44947_), preview.get(0) + " for " + picked);
        assertTrue(menu.previewCost[0] >= 1);
        // Comparing the previews as strings checks that the client received the same list, in the
        // same order.
        assertEquals(preview.toString(), game.clientMenu().getPreviewEnchantments().toString());
    }

    @Test
    void withoutShelvesThePreviewHoldsOnlyLevelsTheLowPowerReaches() {
        // No shelves give a power of 1 to 8, at most 10 after the book's variance.
        for (int table = 0; table < 20; table++) {
            // Twenty fresh tables are tried because each one rolls its options and preview anew.
            // Every previewed level's m_6183_ value must be 10 or less.
            TableGame game = TableGame.withItem(0, Items.f_42517_, 3);
            pickThree(game);
            for (EnchantmentInstance instance : game.menu().getPreviewEnchantments()) {
                assertTrue(instance.f_44947_.m_6183_(instance.f_44948_) <= 10, instance.toString());
            }
        }
    }

    @Test
    void aToolOnlyGetsEnchantmentsThatFitItEvenWhenThePicksMatchNoneOfThem() {
        // Blade matches enchantments a sword can take; Shield matches none, so a plain roll is used.
        for (EnchantSymbol symbol : List.of(EnchantSymbol.BLADE, EnchantSymbol.SHIELD)) {
            TableGame game = TableGame.withItem(15, Items.DIAMOND_SWORD, 3);
            // Free rerolls until the symbol is offered.
            game.creative();
            for (int round = 0; round < 3; round++) {
                int option = -1;
                // Looks for the symbol's id among the three options, rerolling up to 100 times per
                // round. Creative keeps those rerolls free of levels and lapis.
                for (int tries = 0; option < 0 && tries < 100; tries++) {
                    option = Arrays.stream(game.clientMenu().symbolOptions).boxed().toList().indexOf(symbol.getId());
                    if (option < 0) {
                        game.clickReroll();
                    }
                }
                game.clickOption(option);
            }

            List<EnchantmentInstance> preview = game.menu().getPreviewEnchantments();
            assertFalse(preview.isEmpty(), symbol.getName());
            for (EnchantmentInstance instance : preview) {
                // Every previewed enchantment's f_44672_ must accept Items.DIAMOND_SWORD through
                // m_7454_, whichever symbol was picked.
                assertTrue(instance.f_44947_.f_44672_.m_7454_(Items.DIAMOND_SWORD), instance.toString());
            }
        }
    }

    @Test
    void aPickIsRefusedWithoutAnItemOrWithTooLittleLapisUnlessCreative() {
        TableGame game = new TableGame(0);
        game.open();
        game.shiftIn(Items.f_42534_, 2);
        // With lapis but no item, every option is -1 and button 0 is refused.
        assertArrayEquals(new int[]{-1, -1, -1}, game.clientMenu().symbolOptions);
        assertFalse(game.menu().m_6366_(game.player, 0));

        game.shiftIn(Items.f_42517_, 1);
        game.clickOption(0);
        // With Items.f_42517_ in the table but only 2 lapis, canPickSymbol refuses option 0 and
        // the round stays at 0. Creative lets the same click through.
        assertFalse(game.menu().canPickSymbol(game.player, 0));
        assertEquals(0, game.menu().currentRound[0]);

        game.creative();
        game.clickOption(0);
        assertEquals(1, game.menu().currentRound[0]);
    }

    @Test
    void aRerollChangesTheRoundsOptionsForALevelAndALapisUnlessCreative() {
        TableGame game = TableGame.withItem(0, Items.f_42517_, 6);
        // The test starts with 5 levels and 6 lapis. The pick itself costs nothing, so each of the
        // three rerolls takes one level and one lapis, leaving 2 and 3, and the round stays at 1.
        game.levels(5);
        game.clickOption(0);
        Set<String> seen = new HashSet<>();
        seen.add(Arrays.toString(game.menu().symbolOptions));
        for (int i = 0; i < 3; i++) {
            game.clickReroll();
            seen.add(Arrays.toString(game.menu().symbolOptions));
        }

        assertTrue(seen.size() > 1);
        assertEquals(1, game.menu().currentRound[0]);
        assertEquals(2, game.player.f_36078_);
        assertEquals(3, game.menu().getLapisCount());
        // Of these two rerolls only the first is charged, leaving 1 level and 2 lapis.
        game.clickReroll();
        game.clickReroll();
        assertEquals(1, game.player.f_36078_, "below three lapis no reroll is offered");
        assertEquals(2, game.menu().getLapisCount());

        // In creative, rerolls still change the options but take neither levels nor lapis.
        game.creative();
        seen.clear();
        for (int i = 0; i < 3; i++) {
            game.clickReroll();
            seen.add(Arrays.toString(game.menu().symbolOptions));
        }
        assertTrue(seen.size() > 1);
        assertEquals(1, game.player.f_36078_);
        assertEquals(2, game.menu().getLapisCount());
    }

    @Test
    void confirmingEnchantsTheBookChargesItAndUnlocksWhatItGave() {
        // The test starts with 5 lapis and 30 levels. Confirming turns the item into
        // Items.f_42690_ carrying exactly the previewed enchantments and levels. It takes the
        // preview cost in levels and 3 lapis (5 to 2), and marks each enchantment level as
        // unlocked in ClientUnlocks.
        TableGame game = TableGame.withItem(15, Items.f_42517_, 5);
        game.levels(30);
        pickThree(game);
        List<EnchantmentInstance> preview = game.menu().getPreviewEnchantments();
        int cost = game.menu().previewCost[0];
        // The seed is saved before confirming. Afterwards it must differ from the saved one and
        // equal the player's m_36322_() value.
        int seed = game.menu().getEnchantmentSeed();

        game.clickConfirm();

        ItemStack result = game.menu().m_38853_(0).m_7993_();
        assertTrue(result.m_150930_(Items.f_42690_));
        Map<Enchantment, Integer> expected = new LinkedHashMap<>();
        preview.forEach(instance -> expected.put(instance.f_44947_, instance.f_44948_));
        assertEquals(expected, EnchantmentHelper.m_44831_(result));
        assertEquals(30 - cost, game.player.f_36078_);
        assertEquals(2, game.menu().getLapisCount());
        expected.forEach((enchantment, level) -> assertTrue(ClientUnlocks.isUnlocked(enchantment, level)));
        // Confirming also raises the Stats.f_12964_ count to 1, fires CriteriaTriggers.f_10575_
        // for this player, and plays SoundEvents.f_11887_. It posts a chat message naming the
        // first previewed enchantment and resets the client round to 0.
        assertEquals(1, game.player.stats.get(Stats.f_12964_));
        assertEquals(game.player, CriteriaTriggers.f_10575_.firings.get(CriteriaTriggers.f_10575_.firings.size() - 1).player());
        assertTrue(game.level.playedSounds.contains(SoundEvents.f_11887_));
        assertTrue(game.lastMessage().contains(preview.get(0).toString()), game.lastMessage());
        assertNotEquals(seed, game.menu().getEnchantmentSeed());
        assertEquals(game.player.m_36322_(), game.menu().getEnchantmentSeed());
        assertEquals(0, game.clientMenu().currentRound[0]);
    }

    @Test
    void shiftClicksFillTheTableAndClosingGivesItsItemsBack() {
        TableGame game = new TableGame(0);
        game.open();
        game.shiftIn(Items.f_42517_, 2);
        // Shift-clicking a stack of 2 moves one into slot 0 and leaves one in hotbar slot 0. Menu
        // slot 31 is hotbar slot 2, and a second item sent there stays out because slot 0 is full.
        assertEquals(1, game.menu().m_38853_(0).m_7993_().m_41613_());
        assertEquals(1, game.player.getInventory().m_8020_(0).m_41613_());
        game.player.getInventory().m_6836_(2, new ItemStack(Items.DIAMOND_SWORD));
        game.minecraft.f_91072_.shiftClickSlot(game.menu().f_38840_, 31);
        assertTrue(game.menu().m_38853_(0).m_7993_().m_150930_(Items.f_42517_), "a full input slot takes nothing");
        game.player.getInventory().m_6836_(1, new ItemStack(Items.f_42534_, 10));
        game.minecraft.f_91072_.shiftClickSlot(game.menu().f_38840_, 30);
        // Menu slot 30 is hotbar slot 1, and all 10 of its Items.f_42534_ go into the table.
        assertEquals(10, game.menu().getLapisCount());

        // Shift-clicking menu slot 1 sends all 10 lapis back to the inventory.
        game.minecraft.f_91072_.shiftClickSlot(game.menu().f_38840_, 1);
        assertEquals(0, game.menu().getLapisCount());
        assertEquals(10, game.player.getInventory().countItem(Items.f_42534_));

        game.player.closeContainer();
        // Closing returns the table's item, so the one from slot 0 and the one left in the hotbar
        // make 2. No screen stays open afterwards.
        assertEquals(2, game.player.getInventory().countItem(Items.f_42517_));
        assertEquals(null, game.minecraft.f_91080_);
    }
}
