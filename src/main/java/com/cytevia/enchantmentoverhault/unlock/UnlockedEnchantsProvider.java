package com.cytevia.enchantmentoverhault.unlock;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to each player by UnlockedEvents. It serves that player's one UnlockedEnchants instance and saves it with
 * the player.
 */
public class UnlockedEnchantsProvider implements ICapabilitySerializable<CompoundTag> {
    private final UnlockedEnchants unlocked = new UnlockedEnchants();
    private LazyOptional<UnlockedEnchants> optional = LazyOptional.of(() -> unlocked);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (cap != UnlockedEnchants.CAPABILITY) {
            return LazyOptional.empty();
        }
        // Asked again after the player's capabilities were revived, the same instance is served anew.
        if (!optional.isPresent()) {
            optional = LazyOptional.of(() -> unlocked);
        }
        return optional.cast();
    }

    public void invalidate() {
        optional.invalidate();
    }

    @Override
    public CompoundTag serializeNBT() {
        return unlocked.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        unlocked.deserializeNBT(tag);
    }
}
