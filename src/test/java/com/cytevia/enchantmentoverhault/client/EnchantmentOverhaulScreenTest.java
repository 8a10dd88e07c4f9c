/*
 * Drives the overhaul table's screen through TableGame and checks what its frames draw: the three
 * offered symbols with their glyphs, the option tooltip as the lapis changes, the picked glyph on
 * the book, the confirm panel's preview and costs, and the recipe book button. Every check reads
 * TableGame.frame, a list of drawn lines such as "text …", "glyph …" and "tooltip …" for a given
 * mouse position, so a change in the drawn wording or layout breaks these tests.
 */
package com.cytevia.enchantmentoverhault.client;

import static com.cytevia.enchantmentoverhault.TableGame.LEFT;
import static com.cytevia.enchantmentoverhault.TableGame.TOP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cytevia.enchantmentoverhault.TableGame;
import com.cytevia.enchantmentoverhault.symbol.EnchantSymbol;

import java.util.List;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.junit.jupiter.api.Test;

class EnchantmentOverhaulScreenTest {

    @Test
    void theScreenShowsTheOptionsTheirTooltipsAndThePickedGlyphsOnTheBook() {
        // With fifteen shelves and 2 lapis, the first option's tooltip asks for 3 lapis, so the
        // options stay closed until the one lapis added below.
        TableGame game = TableGame.withItem(15, Items.f_42517_, 2);
        List<String> frame = game.frame(0, 0);
        for (int option : game.clientMenu().symbolOptions) {
            EnchantSymbol symbol = EnchantSymbol.byId(option);
            int name = frame.indexOf("text " + symbol.getDisplayName().getString());
            assertTrue(name >= 0, frame.toString());
            // Each option's name is drawn just before its glyph, whose letter is 'a' plus the
            // symbol's id; for example, id 2 draws "glyph c".
            assertEquals("glyph " + (char) ('a' + option), frame.get(name + 1));
        }
        // (LEFT + 65, TOP + 20) is the first option row, the same point clickOption(0) uses.
        assertEquals("tooltip Needs 3 Lapis Lazuli.", TableGame.tooltip(game.frame(LEFT + 65, TOP + 20)));

        game.shiftIn(Items.f_42534_, 1);
        EnchantSymbol first = EnchantSymbol.byId(game.clientMenu().symbolOptions[0]);
        String contents = TableGame.tooltip(game.frame(LEFT + 65, TOP + 20));
        assertTrue(contents.startsWith("tooltip " + first.getDisplayName().getString() + " | Can bring: |  • "), contents);

        game.clickOption(0);
        // The round counter moves on the server menu and on the client copy alike, which shows the
        // pick reached the server and was synced back.
        assertEquals(1, game.menu().currentRound[0]);
        assertEquals(1, game.clientMenu().currentRound[0]);
        for (int tick = 0; tick < 5; tick++) {
            game.minecraft.tick();
        }
        assertTrue(game.frame(0, 0).contains("glyph " + (char) ('a' + first.getId())));
        boolean glyphTooltip = false;
        // Scans a 60x60 area from the screen's top-left corner, one frame per point, and stops at
        // the first hover whose tooltip starts with the picked symbol's name.
        for (int x = LEFT; x < LEFT + 60 && !glyphTooltip; x++) {
            for (int y = TOP; y < TOP + 60 && !glyphTooltip; y++) {
                glyphTooltip = TableGame.tooltip(game.frame(x, y)).startsWith("tooltip " + first.getDisplayName().getString() + " |");
            }
        }
        assertTrue(glyphTooltip, "hovering the glyph on the book names its symbol");
    }

    @Test
    void theConfirmPanelShowsThePreviewWithItsCostsOrTheLevelRequirement() {
        TableGame game = TableGame.withItem(15, Items.f_42517_, 3);
        // Three picks fill all three rounds, so the client menu has a preview and a cost to show.
        for (int round = 0; round < 3; round++) {
            game.clickOption(0);
        }
        List<EnchantmentInstance> preview = game.clientMenu().getPreviewEnchantments();
        int cost = game.clientMenu().previewCost[0];
        assertTrue(game.frame(0, 0).contains("text XP " + cost));

        String requirement = TableGame.tooltip(game.frame(LEFT + 80, TOP + 40));
        assertTrue(requirement.startsWith("tooltip " + preview.get(0) + " . . .?"), requirement);
        // At zero levels the confirm tooltip ends with a level requirement equal to the preview
        // cost. With 30 levels it lists 3 lapis and the levels instead, using the singular only
        // when the cost is 1.
        assertTrue(requirement.endsWith(" |  | Level Requirement: " + cost), requirement);

        game.levels(30);
        String costs = TableGame.tooltip(game.frame(LEFT + 80, TOP + 40));
        assertTrue(costs.endsWith(" | 3 Lapis Lazuli | " + (cost == 1 ? "1 Enchantment Level" : cost + " Enchantment Levels")), costs);

        game.creative();
        assertFalse(TableGame.tooltip(game.frame(LEFT + 80, TOP + 40)).contains("Lapis"));
    }

    @Test
    void theRecipeBookButtonOpensTheRecipeBook() {
        TableGame game = TableGame.withItem(15, Items.f_42517_, 3);
        assertEquals("tooltip Enchantment Recipe Book", TableGame.tooltip(game.frame(LEFT + 183, TOP + 38)));
        game.clickRecipeBook();
        assertInstanceOf(RecipeBookScreen.class, game.minecraft.f_91080_);
    }
}
