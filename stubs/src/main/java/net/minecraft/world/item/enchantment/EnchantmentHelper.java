// Stand-in for Minecraft 1.20.1's EnchantmentHelper: reads and writes enchantment tags, and the table's rolls.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentHelper {
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> result = new LinkedHashMap<>();
        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            return result;
        }
        ListTag list = tag.m_128437_(stack.m_150930_(Items.f_42690_) ? "StoredEnchantments" : "Enchantments", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            ResourceLocation id = ResourceLocation.m_135820_(list.m_128728_(i).m_128461_("id"));
            Enchantment enchantment = id == null ? null : BuiltInRegistries.f_256876_.m_7745_(id);
            if (enchantment != null) {
                // The game clamps a stored level to the range 0 to 255 when reading it, while this
                // stub returns the int exactly as stored.
                result.put(enchantment, list.m_128728_(i).getInt("lvl"));
            }
        }
        return result;
    }

    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        if (stack.m_150930_(Items.f_42690_)) {
            // Unlike the game, which adds to the book's stored list and keeps entries the map
            // lacks, this stub first clears the stored enchantments.
            stack.getOrCreateTag().remove("StoredEnchantments");
            enchantments.forEach((enchantment, level) -> EnchantedBookItem.m_41153_(stack, new EnchantmentInstance(enchantment, level)));
            return;
        }
        ListTag list = new ListTag();
        enchantments.forEach((enchantment, level) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("id", BuiltInRegistries.f_256876_.m_7981_(enchantment).toString());
            // The game stores the level as a short, while this stub stores an int.
            entry.putInt("lvl", level);
            list.add(entry);
        });
        if (list.isEmpty()) {
            if (stack.m_41783_() != null) {
                stack.m_41783_().remove("Enchantments");
            }
        } else {
            stack.getOrCreateTag().m_128365_("Enchantments", list);
        }
    }

    /**
     * For each enchantment that fits the item (a book fits all), its highest level whose cost range holds the power.
     */
    public static List<EnchantmentInstance> m_44817_(int power, ItemStack stack, boolean treasure) {
        List<EnchantmentInstance> result = new ArrayList<>();
        boolean book = stack.m_150930_(Items.f_42517_);
        for (Enchantment enchantment : BuiltInRegistries.f_256876_) {
            if ((enchantment.m_6591_() && !treasure) || !enchantment.m_6592_()
                    || !(book || enchantment.f_44672_.m_7454_(stack.m_41720_()))) {
                continue;
            }
            for (int level = enchantment.m_6586_(); level >= enchantment.m_44702_(); level--) {
                if (power >= enchantment.m_6183_(level) && power <= enchantment.m_6175_(level)) {
                    result.add(new EnchantmentInstance(enchantment, level));
                    break;
                }
            }
        }
        return result;
    }

    public static void m_44862_(List<EnchantmentInstance> list, EnchantmentInstance picked) {
        list.removeIf(instance -> !picked.f_44947_.m_44695_(instance.f_44947_));
    }

    /**
     * The table's level for one of its three rows (slot 0 to 2), from up to 15 shelves.
     */
    public static int m_220287_(RandomSource random, int slot, int shelves, ItemStack stack) {
        if (stack.m_41720_().m_6473_() <= 0) {
            return 0;
        }
        shelves = Math.min(shelves, 15);
        int base = random.m_188503_(8) + 1 + (shelves >> 1) + random.m_188503_(shelves + 1);
        if (slot == 0) {
            return Math.max(base / 3, 1);
        }
        return slot == 1 ? base * 2 / 3 + 1 : Math.max(base, shelves * 2);
    }
}
