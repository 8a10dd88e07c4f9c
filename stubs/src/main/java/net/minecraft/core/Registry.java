// Stand-in for Minecraft 1.20.1's Registry: values by id, iterated in registration order.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends IdMap<T> {
    T m_7745_(ResourceLocation id);

    ResourceLocation m_7981_(T value);
}
