/*
 * Builds the data behind the guide: one record for each unordered triple of symbols, holding the
 * enchantments those symbols can lead to, each with a weight, plus the sum of those weights.
 * allRecipes walks every triple, and buildResults scores the registered enchantments against that
 * triple and sorts them. The category then reads topResults and chanceShare to show the heaviest
 * entries as percentages of totalWeight.
 */
package com.cytevia.enchantmentoverhault.compat.jei;

import com.cytevia.enchantmentoverhault.symbol.EnchantSymbol;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.enchantment.Enchantment;

public record SymbolGuideRecipe(List<EnchantSymbol> symbols, List<SymbolGuideRecipe.Result> results, int totalWeight) {
    private SymbolGuideRecipe(List<EnchantSymbol> symbols, List<Result> results) {
        // totalWeight sums every result, so a combination with no matching enchantment gets 0, and
        // chanceShare then returns 0.0.
        this(symbols, results, results.stream().mapToInt(Result::weight).sum());
    }

    public static List<SymbolGuideRecipe> allRecipes() {
        List<SymbolGuideRecipe> all = new ArrayList<>();
        EnchantSymbol[] symbols = EnchantSymbol.values();
        // Requiring first <= second <= third yields each unordered triple once, repeats allowed.
        // Five symbols give 5*6*7/6 = 35 recipes.
        for (int first = 0; first < symbols.length; first++) {
            for (int second = first; second < symbols.length; second++) {
                for (int third = second; third < symbols.length; third++) {
                    List<EnchantSymbol> combination = List.of(symbols[first], symbols[second], symbols[third]);
                    all.add(new SymbolGuideRecipe(combination, buildResults(combination)));
                }
            }
        }
        return all;
    }

    public List<Result> topResults(int limit) {
        // Returns a view of the first entries of the sorted list; a limit above the size yields
        // the whole list.
        return results.subList(0, Math.min(limit, results.size()));
    }

    private static List<Result> buildResults(List<EnchantSymbol> symbols) {
        List<Result> results = new ArrayList<>();
        // Treasure enchantments are considered only when CURSE is one of the three symbols.
        boolean allowsTreasure = symbols.contains(EnchantSymbol.CURSE);

        for (Enchantment enchantment : BuiltInRegistries.f_256876_) {
            if (!enchantment.m_6592_()) {
                continue;
            }
            if (enchantment.m_6591_() && !allowsTreasure) {
                continue;
            }

            int matches = EnchantSymbol.matchCount(symbols, enchantment);
            // Enchantments that no symbol matches are left out entirely.
            if (matches <= 0) {
                continue;
            }

            // Rarity weight scaled by the square of matching symbols
            int weight = enchantment.m_44699_().m_44716_() * matches * matches;
            // For example, a rarity weight of 10 with two matches gives 10*2*2 = 40.
            results.add(new Result(enchantment, weight, matches));
        }

        // Heaviest first, with ties ordered by display name, so topResults takes the most likely
        // entries in a fixed order.
        results.sort(Comparator.comparingInt(Result::weight).reversed()
                .thenComparing(result -> result.enchantment().m_44700_(result.enchantment().m_6586_()).getString()));
        return results;
    }

    public record Result(Enchantment enchantment, int weight, int matches) {
        /**
         * Percentage of the total, for example 40 of 160 gives 25.0; a total of zero or less gives
         * 0.0 instead of dividing.
         */
        public double chanceShare(int totalWeight) {
            if (totalWeight <= 0) {
                return 0.0;
            }
            return weight * 100.0 / totalWeight;
        }
    }
}
