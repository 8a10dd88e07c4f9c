// Stand-in for Minecraft 1.20.1's NonNullList: a growable list that refuses null.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list = new ArrayList<>();

    @Override
    public E get(int index) {
        return list.get(index);
    }


    @Override
    public void add(int index, E value) {
        list.add(index, Objects.requireNonNull(value));
    }


    @Override
    public int size() {
        return list.size();
    }
}
