/*
 * Checks the recipe book screen that opens from the overhaul table. It lists the enchantment
 * levels the player unlocked by picking up enchanted books, each with its level and lapis cost. It
 * filters the list by typed text, scrolls it, and returns to the table. The tests also cover a
 * blocked craft, whose reason shows as the button's tooltip and in chat, and a successful craft,
 * which turns the table's item into the chosen level and charges for it.
 */
package com.cytevia.enchantmentoverhault.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cytevia.enchantmentoverhault.TableGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.Test;

class RecipeBookScreenTest {
    // The list starts at (48, 56) in rows 24 high; a row's craft button is 48x16, 5 in from the right edge at 378.
    private static final int CRAFT_X = 330;
    /**
     * The first row's craft button spans x 325 to 372 (378 - 5 - 48 = 325) and y 56 to 71, so
     * (330, 62) lies inside it.
     */
    private static final int CRAFT_Y = 62;

    /**
     * The recipe book button sits on the table screen, so the table is opened first. Calling this
     * again after a pickup reopens the book with the new rows.
     */
    private static TableGame recipeBook(TableGame game) {
        game.open();
        game.clickRecipeBook();
        return game;
    }

    /**
     * The shown rows: each name is drawn right after the row's book icon, and its cost line after it.
     */
    private static List<String> rows(List<String> frame) {
        // A row is reported as "name / cost". substring(5) strips the "text " prefix from the two
        // lines that follow each enchanted_book item line.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < frame.size(); i++) {
            if (frame.get(i).equals("item 1 enchanted_book")) {
                rows.add(frame.get(i + 1).substring(5) + " / " + frame.get(i + 2).substring(5));
            }
        }
        return rows;
    }

    @Test
    void theRecipeBookListsTheUnlockedLevelsByNameFiltersScrollsAndGoesBack() {
        TableGame game = new TableGame(0);
        // Unlocks five levels of Enchantments.f_44977_ and one level each of three more books,
        // eight rows in all. The list below is ordered by name and then level, not by pickup
        // order. In every row the lapis is twice the level number, and the Sharpness rows rise by
        // 11 levels each.
        for (int level = 5; level >= 1; level--) {
            game.player.pickUp(TableGame.book(Enchantments.f_44977_, level));
        }
        game.player.pickUp(TableGame.book(Enchantments.f_44986_, 3));
        game.player.pickUp(TableGame.book(Enchantments.f_44978_, 1));
        game.player.pickUp(TableGame.book(Enchantments.f_44984_, 2));
        recipeBook(game);

        assertEquals(List.of("Efficiency II / 11 levels, 4 Lapis Lazuli", "Sharpness I / 1 levels, 2 Lapis Lazuli",
                "Sharpness II / 12 levels, 4 Lapis Lazuli", "Sharpness III / 23 levels, 6 Lapis Lazuli",
                "Sharpness IV / 34 levels, 8 Lapis Lazuli", "Sharpness V / 45 levels, 10 Lapis Lazuli"), rows(game.frame(0, 0)));

        // A turn of the wheel at (10, 10), off the list, is refused. Over the list each of the
        // three turns is taken. Eight rows with six shown leave two to scroll, so the view stops
        // at Sharpness II even though the third turn still reports true.
        assertFalse(game.minecraft.scroll(10, 10, -1));
        assertTrue(game.minecraft.scroll(100, 100, -1));
        assertTrue(game.minecraft.scroll(100, 100, -1));
        assertTrue(game.minecraft.scroll(100, 100, -1));
        List<String> scrolled = rows(game.frame(0, 0));
        assertEquals("Sharpness II / 12 levels, 4 Lapis Lazuli", scrolled.get(0), "the wheel stops at the last page");
        assertEquals("Unbreaking III / 21 levels, 6 Lapis Lazuli", scrolled.get(5));

        game.minecraft.click(60, 35);
        game.minecraft.type("SHARPNESS I");
        assertEquals(List.of("Sharpness I", "Sharpness II", "Sharpness III", "Sharpness IV"),
                rows(game.frame(0, 0)).stream().map(row -> row.substring(0, row.indexOf(" / "))).toList());
        // "SHARPNESS IX" matches nothing, so the list draws a placeholder line instead of rows.
        game.minecraft.type("X");
        assertTrue(game.frame(0, 0).contains("text Nothing matches."));

        // The click at (200, 220) leads back to the table's screen.
        game.minecraft.click(200, 220);
        assertInstanceOf(EnchantmentOverhaulScreen.class, game.minecraft.f_91080_);
    }

    @Test
    void aBlockedCraftSaysWhyAsTheButtonsTooltipAndOnAClick() {
        TableGame game = new TableGame(0);
        recipeBook(game);
        // With nothing unlocked the list draws a hint. After the pickup the book is reopened so
        // that the Sharpness III row appears.
        assertTrue(game.frame(0, 0).contains("text No unlocked enchantments yet: pick up enchanted books to unlock them."));
        game.player.pickUp(TableGame.book(Enchantments.f_44977_, 3));
        recipeBook(game);

        // The tooltip and the click give the same reason. The checks run in order: no item, then
        // too little lapis, then too few levels. Sharpness III costs 6 lapis and 23 levels, so 2
        // lapis fails on lapis, 6 lapis at zero levels fails on levels, and 23 levels passes.
        assertEquals("tooltip Put a book in the table.", TableGame.tooltip(game.frame(CRAFT_X, CRAFT_Y)));
        game.minecraft.click(CRAFT_X, CRAFT_Y);
        assertEquals("Put a book in the table.", game.lastMessage());

        game.shiftIn(Items.f_42517_, 1);
        game.shiftIn(Items.f_42534_, 2);
        assertEquals("tooltip Needs 6 Lapis Lazuli.", TableGame.tooltip(game.frame(CRAFT_X, CRAFT_Y)));
        game.shiftIn(Items.f_42534_, 4);
        assertEquals("tooltip Needs 23 levels.", TableGame.tooltip(game.frame(CRAFT_X, CRAFT_Y)));
        game.levels(23);
        assertEquals("tooltip 23 levels, 6 Lapis Lazuli", TableGame.tooltip(game.frame(CRAFT_X, CRAFT_Y)));
    }

    @Test
    void craftingARowTurnsTheBookIntoThatLevelAndReturnsToTheTable() {
        TableGame game = new TableGame(0);
        game.player.pickUp(TableGame.book(Enchantments.f_44977_, 3));
        recipeBook(game);
        game.shiftIn(Items.f_42517_, 1);
        game.shiftIn(Items.f_42534_, 8);
        game.levels(40);

        // The craft makes the Sharpness III row's level. The item becomes one carrying f_44977_ at
        // 3, the lapis drops from 8 to 2 (6 spent) and the levels from 40 to 17 (23 spent),
        // matching the row's cost.
        game.minecraft.click(CRAFT_X, CRAFT_Y);

        assertEquals(Map.of(Enchantments.f_44977_, 3), EnchantmentHelper.m_44831_(game.menu().m_38853_(0).m_7993_()));
        assertEquals(2, game.menu().getLapisCount());
        assertEquals(17, game.player.f_36078_);
        assertEquals("Crafted Sharpness III.", game.lastMessage());
        // The screen returns to the table, and the client's slot 0 holding Items.f_42690_ shows
        // the change was synced.
        assertInstanceOf(EnchantmentOverhaulScreen.class, game.minecraft.f_91080_);
        assertTrue(game.clientMenu().m_38853_(0).m_7993_().m_150930_(Items.f_42690_));
    }
}
