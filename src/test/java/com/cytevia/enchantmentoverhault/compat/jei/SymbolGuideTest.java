/*
 * Checks the JEI symbol guide: the category's title, icon and width, one recipe page per distinct
 * symbol list, each page's weighted results, and how a page lays out slots and draws text and
 * tooltips. Each lookup calls Minecraft.start() first, then reads the maps Jei keeps: RECIPES by
 * recipe type, CATEGORIES, and CATALYSTS. recipe(...) finds the page whose symbol list equals the
 * arguments exactly.
 */
package com.cytevia.enchantmentoverhault.compat.jei;

import static com.cytevia.enchantmentoverhault.symbol.EnchantSymbol.BLADE;
import static com.cytevia.enchantmentoverhault.symbol.EnchantSymbol.CURSE;
import static com.cytevia.enchantmentoverhault.symbol.EnchantSymbol.PICKAXE;
import static com.cytevia.enchantmentoverhault.symbol.EnchantSymbol.SHIELD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.Jei;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.junit.jupiter.api.Test;

class SymbolGuideTest {

    @SuppressWarnings("unchecked")
    private static List<SymbolGuideRecipe> recipes() {
        Minecraft.start();
        return (List<SymbolGuideRecipe>) Jei.RECIPES.get(SymbolGuideCategory.RECIPE_TYPE);
    }

    private static SymbolGuideCategory category() {
        Minecraft.start();
        return (SymbolGuideCategory) Jei.CATEGORIES.stream()
                .filter(category -> category.getRecipeType().equals(SymbolGuideCategory.RECIPE_TYPE)).findFirst().orElseThrow();
    }

    private static SymbolGuideRecipe recipe(Object... symbols) {
        // The match uses List.equals, so the symbols must be given in the page's own order; for
        // example, SHIELD, CURSE, SHIELD would not find the same page as SHIELD, SHIELD, CURSE.
        return recipes().stream().filter(recipe -> recipe.symbols().equals(List.of(symbols))).findFirst().orElseThrow();
    }

    @Test
    void theGuideHasATitledCategoryAPageForEveryTripleAndBothBooksAsCatalysts() {
        SymbolGuideCategory category = category();
        assertEquals("Symbol Guide", category.getTitle().getString());
        assertTrue(((Jei.Drawable) category.getIcon()).item().m_150930_(Items.f_42100_));
        assertEquals(176, category.getBackground().getWidth());

        List<SymbolGuideRecipe> recipes = recipes();
        // There are 35 pages and 35 distinct symbol lists, so no triple has two pages.
        assertEquals(35, recipes.size());
        assertEquals(35, new HashSet<>(recipes.stream().map(SymbolGuideRecipe::symbols).toList()).size());
        for (SymbolGuideRecipe recipe : recipes) {
            List<SymbolGuideRecipe.Result> results = recipe.results();
            assertFalse(results.isEmpty());
            // On every page, totalWeight is the sum of the result weights and the weights never
            // rise from one result to the next. A result whose enchantment's m_6591_() is true
            // appears only on a page that holds CURSE.
            assertEquals(results.stream().mapToInt(SymbolGuideRecipe.Result::weight).sum(), recipe.totalWeight());
            for (int i = 1; i < results.size(); i++) {
                assertTrue(results.get(i - 1).weight() >= results.get(i).weight());
            }
            assertTrue(recipe.symbols().contains(CURSE) || results.stream().noneMatch(result -> result.enchantment().m_6591_()));
        }
        List<ItemStack> catalysts = Jei.CATALYSTS.get(SymbolGuideCategory.RECIPE_TYPE);
        // The catalysts are checked by position: Items.f_42517_ first, Items.f_42690_ second.
        assertTrue(catalysts.get(0).m_150930_(Items.f_42517_));
        assertTrue(catalysts.get(1).m_150930_(Items.f_42690_));
    }

    @Test
    void resultsAreWeighedByRaritySquaredMatchesThenSortedByName() {
        // On the Blade, Blade, Blade page the top three results are read by their names at each
        // enchantment's m_6586_() level, and the heaviest weighs 90.
        SymbolGuideRecipe blades = recipe(BLADE, BLADE, BLADE);
        assertEquals(List.of("Piercing IV", "Power V", "Sharpness V"), blades.topResults(3).stream()
                .map(result -> result.enchantment().m_44700_(result.enchantment().m_6586_()).getString()).toList());
        assertEquals(90, blades.results().get(0).weight());

        SymbolGuideRecipe mixed = recipe(SHIELD, SHIELD, CURSE);
        SymbolGuideRecipe.Result binding = mixed.results().stream()
                .filter(result -> result.enchantment().m_44700_(1).getString().equals("Curse of Binding")).findFirst().orElseThrow();
        // Curse of Binding on the Shield, Shield, Curse page counts 3 matches and weighs 9.
        // chanceShare gives its weight as a percentage of the page total; for example, 9 out of a
        // total of 180 would be 5.0.
        assertEquals(3, binding.matches());
        assertEquals(9, binding.weight());
        assertEquals(binding.weight() * 100.0 / mixed.totalWeight(), binding.chanceShare(mixed.totalWeight()));
    }

    @Test
    void aPageLaysOutTheResultBooksAndDrawsPicksResultsShareAndSymbolTooltips() {
        SymbolGuideCategory category = category();
        SymbolGuideRecipe recipe = recipe(BLADE, SHIELD, PICKAXE);
        // topResults(6) gives the results the page shows. layOut makes one output slot per result,
        // 13 pixels apart from y 43 (43, 56, 69, 82, 95, 108). Each slot's first stack carries
        // that enchantment at its m_6586_() level.
        List<SymbolGuideRecipe.Result> shown = recipe.topResults(6);

        List<Jei.Slot> slots = Jei.layOut(category, recipe);
        assertEquals(6, slots.size());
        for (int i = 0; i < slots.size(); i++) {
            Jei.Slot slot = slots.get(i);
            assertEquals(RecipeIngredientRole.OUTPUT, slot.role());
            assertEquals(43 + 13 * i, slot.y());
            assertEquals(Map.of(shown.get(i).enchantment(), shown.get(i).enchantment().m_6586_()),
                    EnchantmentHelper.m_44831_(slot.stacks().get(0)));
        }

        // With the mouse at (100, 100) the page draws exactly three glyph lines, a, b and c.
        // "Picks, in any order:" comes before "Likely results:". Each result's share follows its
        // name on the next line, formatted to one decimal place under Locale.ROOT; for example, 9
        // out of 180 prints "5.0%".
        List<String> drawn = Jei.draw(category, recipe, 100, 100).drawn;
        SymbolGuideRecipe.Result first = shown.get(0);
        int order = drawn.indexOf("text Picks, in any order:");
        assertEquals(List.of("glyph a", "glyph b", "glyph c"), drawn.stream().filter(line -> line.startsWith("glyph")).toList());
        assertTrue(order >= 0 && drawn.indexOf("text Likely results:") > order);
        int name = drawn.indexOf("text " + first.enchantment().m_44700_(first.enchantment().m_6586_()).getString());
        assertEquals("text " + String.format(Locale.ROOT, "%.1f%%", first.chanceShare(recipe.totalWeight())), drawn.get(name + 1));
        // Nothing on the page is hovered at (100, 100), so the frame holds no tooltip line; its
        // size is used below as the index of the line a hover adds.
        assertTrue(drawn.stream().noneMatch(line -> line.startsWith("tooltip")));

        // Hovering at (46, 20) adds one line at that index, the Shield glyph's tooltip.
        // getTooltipStrings at (40, 20) returns an empty list.
        assertEquals("tooltip Shield | A symbol offered at the enchanting table", Jei.draw(category, recipe, 46, 20).drawn.get(drawn.size()));
        assertEquals(List.of(), category.getTooltipStrings(recipe, null, 40, 20));
    }
}
