// Stand-in for Minecraft 1.20.1's BuiltInRegistries: the enchantment registry, filled by Enchantments.
package net.minecraft.core.registries;

import java.util.Objects;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public class BuiltInRegistries {
    public static final Registry<Enchantment> f_256876_ = new MappedRegistry<>();

    static {
        // The game's bootstrap: the enchantments register themselves when their class loads.
        Objects.requireNonNull(Enchantments.f_44965_);
    }
}
