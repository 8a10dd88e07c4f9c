// Stand-in for Minecraft 1.20.1's MappedRegistry: a registry kept in lists and maps.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final List<T> byId = new ArrayList<>();
    private final Map<ResourceLocation, T> byKey = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        // A repeated id or value is added again here; Minecraft's registry refuses duplicates.
        byId.add(value);
        byKey.put(id, value);
        keys.put(value, id);
        return value;
    }

    @Override
    public T m_7745_(ResourceLocation id) {
        return byKey.get(id);
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        return keys.get(value);
    }

    @Override
    public int m_7447_(T value) {
        return byId.indexOf(value);
    }

    @Override
    public T m_7942_(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id) : null;
    }

    @Override
    public Iterator<T> iterator() {
        return byId.iterator();
    }
}
