// Stand-in for Minecraft 1.20.1's EnchantedBookItem: keeps its enchantments under "StoredEnchantments".
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem() {
        super("enchanted_book", 1, 1, Set.of());
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return false;
    }

    /**
     * Adds the enchantment, or raises the level already stored for it.
     */
    public static void m_41153_(ItemStack stack, EnchantmentInstance instance) {
        CompoundTag tag = stack.getOrCreateTag();
        ListTag list = tag.m_128437_("StoredEnchantments", Tag.TAG_COMPOUND);
        tag.m_128365_("StoredEnchantments", list);
        String id = BuiltInRegistries.f_256876_.m_7981_(instance.f_44947_).toString();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            // Compares raw id strings, where Minecraft compares parsed ResourceLocations.
            if (entry.m_128461_("id").equals(id)) {
                entry.putInt("lvl", Math.max(entry.getInt("lvl"), instance.f_44948_));
                return;
            }
        }
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", id);
        // Written as an int here; Minecraft stores lvl as a short.
        entry.putInt("lvl", instance.f_44948_);
        list.add(entry);
    }
}
