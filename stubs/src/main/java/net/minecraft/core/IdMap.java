// Stand-in for Minecraft 1.20.1's IdMap: values with int ids, in id order.
package net.minecraft.core;

public interface IdMap<T> extends Iterable<T> {
    int m_7447_(T value);

    T m_7942_(int id);
}
