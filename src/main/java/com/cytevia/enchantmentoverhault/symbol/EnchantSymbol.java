/*
 * Groups enchantments into five coloured symbols, each with a numeric id, a translation key suffix
 * and a predicate over enchantment identity. Lookups by id go through BY_ID, so each id is also
 * the symbol's position in declaration order. The static helpers test one enchantment against a
 * list of chosen symbols, either for any hit or for a count of hits.
 */
package com.cytevia.enchantmentoverhault.symbol;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;

public enum EnchantSymbol {
    /**
     * Membership is tested by reference equality with the listed Enchantments fields, so only
     * those exact registered instances match.
     */
    BLADE(0, "blade", ChatFormatting.RED, e ->
            e == Enchantments.f_44977_ || e == Enchantments.f_44978_ ||
            e == Enchantments.f_44979_ || e == Enchantments.f_44980_ ||
            e == Enchantments.f_44981_ || e == Enchantments.f_44982_ ||
            e == Enchantments.f_44983_ || e == Enchantments.f_44988_ ||
            e == Enchantments.f_44989_ || e == Enchantments.f_44990_ ||
            e == Enchantments.f_44959_ || e == Enchantments.f_44961_ ||
            e == Enchantments.f_44960_ || e == Enchantments.f_44956_ ||
            e == Enchantments.f_44958_ || e == Enchantments.f_44957_ ||
            e == Enchantments.f_44955_),
    SHIELD(1, "shield", ChatFormatting.BLUE, e ->
            e == Enchantments.f_44965_ || e == Enchantments.f_44966_ ||
            e == Enchantments.f_44968_ || e == Enchantments.f_44969_ ||
            e == Enchantments.f_44967_ || e == Enchantments.f_44970_ ||
            e == Enchantments.f_44971_ || e == Enchantments.f_44972_ ||
            e == Enchantments.f_44975_),
    PICKAXE(2, "pickaxe", ChatFormatting.GOLD, e ->
            e == Enchantments.f_44984_ || e == Enchantments.f_44985_ ||
            e == Enchantments.f_44986_ || e == Enchantments.f_44987_ ||
            e == Enchantments.f_44953_ || e == Enchantments.f_44954_ ||
            e == Enchantments.f_44962_),
    WING(3, "wing", ChatFormatting.AQUA, e ->
            e == Enchantments.f_44973_ || e == Enchantments.f_44974_ ||
            e == Enchantments.f_44976_ || e == Enchantments.f_220304_ ||
            e == Enchantments.f_44952_),
    /**
     * Besides the two listed fields, any enchantment for which m_6591_ returns true matches.
     * f_44975_ is also listed under SHIELD, so one enchantment can belong to two symbols.
     */
    CURSE(4, "curse", ChatFormatting.DARK_PURPLE, e ->
            e == Enchantments.f_44963_ || e == Enchantments.f_44975_ ||
            e.m_6591_());

    /**
     * Cached once because values() builds a new array on every call. byId relies on each
     * constructor id equalling its ordinal: byId(3) returns WING only because WING is declared
     * fourth.
     */
    private static final EnchantSymbol[] BY_ID = values();

    private final int id;
    private final String name;
    private final ChatFormatting color;
    private final Predicate<Enchantment> filter;

    EnchantSymbol(int id, String name, ChatFormatting color, Predicate<Enchantment> filter) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.filter = filter;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ChatFormatting getColor() {
        return color;
    }

    public boolean matches(Enchantment enchantment) {
        return filter.test(enchantment);
    }

    /**
     * Builds the key "symbol.enchantmentoverhault." plus the name, so BLADE gives
     * "symbol.enchantmentoverhault.blade", styled with the symbol's colour.
     */
    public Component getDisplayName() {
        return Component.m_237115_("symbol.enchantmentoverhault." + name)
                .m_130940_(color);
    }

    /**
     * Out-of-range ids such as -1 or 5 return null instead of throwing, so callers must check the
     * result.
     */
    public static EnchantSymbol byId(int id) {
        if (id >= 0 && id < BY_ID.length) {
            return BY_ID[id];
        }
        return null;
    }

    public static int count() {
        return BY_ID.length;
    }

    public static boolean anyMatches(List<EnchantSymbol> symbols, Enchantment enchantment) {
        for (EnchantSymbol symbol : symbols) {
            if (symbol.matches(enchantment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Duplicates in the list are counted too: [SHIELD, CURSE] against f_44975_ gives 2, and
     * [BLADE, BLADE] against f_44977_ gives 2.
     */
    public static int matchCount(List<EnchantSymbol> symbols, Enchantment enchantment) {
        int count = 0;
        for (EnchantSymbol symbol : symbols) {
            if (symbol.matches(enchantment)) {
                count++;
            }
        }
        return count;
    }

    public static EnchantmentCategory wildcardCategory() {
        return null;
    }
}
