// Stand-in for Minecraft 1.20.1's Entity: capabilities are attached when it is made and saved with it.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    private final Level level;

    protected Entity(Level level) {
        this.level = level;
        gatherCapabilities();
    }

    public Level level() {
        return level;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("ForgeCaps", serializeCaps());
        return tag;
    }

    public void load(CompoundTag tag) {
        deserializeCaps(tag.getCompound("ForgeCaps"));
    }
}
