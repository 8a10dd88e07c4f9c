// Stand-in for Minecraft 1.20.1's Enchantments: the 39 enchantments, registered in the game's order
// with the cost range of each level: min cost from the level, max cost from the level and the min cost.
package net.minecraft.world.item.enchantment;

import java.util.function.IntBinaryOperator;
import java.util.function.IntUnaryOperator;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment.Rarity;

public class Enchantments {
    public static final Enchantment f_44965_ = register("protection", Rarity.COMMON, 4, EnchantmentCategory.ARMOR, false, false, true,
            level -> 1 + 11 * (level - 1), (level, min) -> min + 11);
    public static final Enchantment f_44966_ = register("fire_protection", Rarity.UNCOMMON, 4, EnchantmentCategory.ARMOR, false, false, true,
            level -> 10 + 8 * (level - 1), (level, min) -> min + 8);
    public static final Enchantment f_44967_ = register("feather_falling", Rarity.UNCOMMON, 4, EnchantmentCategory.ARMOR_FEET, false, false, true,
            level -> 5 + 6 * (level - 1), (level, min) -> min + 6);
    public static final Enchantment f_44968_ = register("blast_protection", Rarity.RARE, 4, EnchantmentCategory.ARMOR, false, false, true,
            level -> 5 + 8 * (level - 1), (level, min) -> min + 8);
    public static final Enchantment f_44969_ = register("projectile_protection", Rarity.UNCOMMON, 4, EnchantmentCategory.ARMOR, false, false, true,
            level -> 3 + 6 * (level - 1), (level, min) -> min + 6);
    public static final Enchantment f_44970_ = register("respiration", Rarity.RARE, 3, EnchantmentCategory.ARMOR_HEAD, false, false, true,
            level -> 10 * level, (level, min) -> min + 30);
    public static final Enchantment f_44971_ = register("aqua_affinity", Rarity.RARE, 1, EnchantmentCategory.ARMOR_HEAD, false, false, true,
            level -> 1, (level, min) -> min + 40);
    public static final Enchantment f_44972_ = register("thorns", Rarity.VERY_RARE, 3, EnchantmentCategory.ARMOR_CHEST, false, false, true,
            level -> 10 + 20 * (level - 1), (level, min) -> 1 + 10 * level + 50);
    public static final Enchantment f_44973_ = register("depth_strider", Rarity.RARE, 3, EnchantmentCategory.ARMOR_FEET, false, false, true,
            level -> 10 * level, (level, min) -> min + 15);
    public static final Enchantment f_44974_ = register("frost_walker", Rarity.RARE, 2, EnchantmentCategory.ARMOR_FEET, true, false, true,
            level -> 10 * level, (level, min) -> min + 15);
    public static final Enchantment f_44975_ = register("binding_curse", Rarity.VERY_RARE, 1, EnchantmentCategory.WEARABLE, true, true, true,
            level -> 25, (level, min) -> 50);
    public static final Enchantment f_44976_ = register("soul_speed", Rarity.VERY_RARE, 3, EnchantmentCategory.ARMOR_FEET, true, false, false,
            level -> 10 * level, (level, min) -> min + 15);
    public static final Enchantment f_220304_ = register("swift_sneak", Rarity.VERY_RARE, 3, EnchantmentCategory.ARMOR_LEGS, true, false, false,
            level -> 25 * level, (level, min) -> min + 50);
    public static final Enchantment f_44977_ = register("sharpness", Rarity.COMMON, 5, EnchantmentCategory.WEAPON, false, false, true,
            level -> 1 + 11 * (level - 1), (level, min) -> min + 20);
    public static final Enchantment f_44978_ = register("smite", Rarity.UNCOMMON, 5, EnchantmentCategory.WEAPON, false, false, true,
            level -> 5 + 8 * (level - 1), (level, min) -> min + 20);
    public static final Enchantment f_44979_ = register("bane_of_arthropods", Rarity.UNCOMMON, 5, EnchantmentCategory.WEAPON, false, false, true,
            level -> 5 + 8 * (level - 1), (level, min) -> min + 20);
    public static final Enchantment f_44980_ = register("knockback", Rarity.UNCOMMON, 2, EnchantmentCategory.WEAPON, false, false, true,
            level -> 5 + 20 * (level - 1), (level, min) -> 1 + 10 * level + 50);
    public static final Enchantment f_44981_ = register("fire_aspect", Rarity.RARE, 2, EnchantmentCategory.WEAPON, false, false, true,
            level -> 10 + 20 * (level - 1), (level, min) -> 1 + 10 * level + 50);
    public static final Enchantment f_44982_ = register("looting", Rarity.RARE, 3, EnchantmentCategory.WEAPON, false, false, true,
            level -> 15 + 9 * (level - 1), (level, min) -> 1 + 10 * level + 50);
    public static final Enchantment f_44983_ = register("sweeping", Rarity.RARE, 3, EnchantmentCategory.WEAPON, false, false, true,
            level -> 5 + 9 * (level - 1), (level, min) -> min + 15);
    public static final Enchantment f_44984_ = register("efficiency", Rarity.COMMON, 5, EnchantmentCategory.DIGGER, false, false, true,
            level -> 1 + 10 * (level - 1), (level, min) -> 1 + 10 * level + 50);
    public static final Enchantment f_44985_ = register("silk_touch", Rarity.VERY_RARE, 1, EnchantmentCategory.DIGGER, false, false, true,
            level -> 15, (level, min) -> 1 + 10 * level + 50);
    public static final Enchantment f_44986_ = register("unbreaking", Rarity.UNCOMMON, 3, EnchantmentCategory.BREAKABLE, false, false, true,
            level -> 5 + 8 * (level - 1), (level, min) -> 1 + 10 * level + 50);
    public static final Enchantment f_44987_ = register("fortune", Rarity.RARE, 3, EnchantmentCategory.DIGGER, false, false, true,
            level -> 15 + 9 * (level - 1), (level, min) -> 1 + 10 * level + 50);
    public static final Enchantment f_44988_ = register("power", Rarity.COMMON, 5, EnchantmentCategory.BOW, false, false, true,
            level -> 1 + 10 * (level - 1), (level, min) -> min + 15);
    public static final Enchantment f_44989_ = register("punch", Rarity.RARE, 2, EnchantmentCategory.BOW, false, false, true,
            level -> 12 + 20 * (level - 1), (level, min) -> min + 25);
    public static final Enchantment f_44990_ = register("flame", Rarity.RARE, 1, EnchantmentCategory.BOW, false, false, true,
            level -> 20, (level, min) -> 50);
    public static final Enchantment f_44952_ = register("infinity", Rarity.VERY_RARE, 1, EnchantmentCategory.BOW, false, false, true,
            level -> 20, (level, min) -> 50);
    public static final Enchantment f_44953_ = register("luck_of_the_sea", Rarity.RARE, 3, EnchantmentCategory.FISHING_ROD, false, false, true,
            level -> 15 + 9 * (level - 1), (level, min) -> 1 + 10 * level + 50);
    public static final Enchantment f_44954_ = register("lure", Rarity.RARE, 3, EnchantmentCategory.FISHING_ROD, false, false, true,
            level -> 15 + 9 * (level - 1), (level, min) -> 1 + 10 * level + 50);
    public static final Enchantment f_44955_ = register("loyalty", Rarity.UNCOMMON, 3, EnchantmentCategory.TRIDENT, false, false, true,
            level -> 5 + 7 * level, (level, min) -> 50);
    public static final Enchantment f_44956_ = register("impaling", Rarity.RARE, 5, EnchantmentCategory.TRIDENT, false, false, true,
            level -> 1 + 8 * (level - 1), (level, min) -> min + 20);
    public static final Enchantment f_44957_ = register("riptide", Rarity.RARE, 3, EnchantmentCategory.TRIDENT, false, false, true,
            level -> 10 + 7 * level, (level, min) -> 50);
    public static final Enchantment f_44958_ = register("channeling", Rarity.VERY_RARE, 1, EnchantmentCategory.TRIDENT, false, false, true,
            level -> 25, (level, min) -> 50);
    public static final Enchantment f_44959_ = register("multishot", Rarity.RARE, 1, EnchantmentCategory.CROSSBOW, false, false, true,
            level -> 20, (level, min) -> 50);
    public static final Enchantment f_44960_ = register("quick_charge", Rarity.UNCOMMON, 3, EnchantmentCategory.CROSSBOW, false, false, true,
            level -> 12 + 20 * (level - 1), (level, min) -> 50);
    public static final Enchantment f_44961_ = register("piercing", Rarity.COMMON, 4, EnchantmentCategory.CROSSBOW, false, false, true,
            level -> 1 + 10 * (level - 1), (level, min) -> 50);
    public static final Enchantment f_44962_ = register("mending", Rarity.RARE, 1, EnchantmentCategory.BREAKABLE, true, false, true,
            level -> 25 * level, (level, min) -> min + 50);
    public static final Enchantment f_44963_ = register("vanishing_curse", Rarity.VERY_RARE, 1, EnchantmentCategory.VANISHABLE, true, true, true,
            level -> 25, (level, min) -> 50);

    static {
        // Minecraft settles these pairs in each enchantment class's compatibility check; this stub
        // keeps the same pairs as two-way exclusion sets.
        exclusive(f_44965_, f_44966_, f_44968_, f_44969_);
        exclusive(f_44977_, f_44978_, f_44979_);
        exclusive(f_44985_, f_44987_);
        exclusive(f_44973_, f_44974_);
        exclusive(f_44952_, f_44962_);
        exclusive(f_44957_, f_44955_);
        exclusive(f_44957_, f_44958_);
        exclusive(f_44959_, f_44961_);
    }

    private static Enchantment register(String id, Rarity rarity, int maxLevel, EnchantmentCategory category,
                                        boolean treasure, boolean curse, boolean discoverable,
                                        IntUnaryOperator minCost, IntBinaryOperator maxCost) {
        return ((MappedRegistry<Enchantment>) BuiltInRegistries.f_256876_).register(new ResourceLocation(id),
                new Enchantment(rarity, category, maxLevel, treasure, curse, discoverable, minCost, maxCost));
    }

    /**
     * Every two of the given enchantments exclude each other.
     */
    private static void exclusive(Enchantment... group) {
        for (Enchantment a : group) {
            for (Enchantment b : group) {
                if (a != b) {
                    a.excluded.add(b);
                }
            }
        }
    }
}
