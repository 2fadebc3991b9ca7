/*
 * Stand-in for the pickerview wheel adapter (com.cn.pickerview, not served by the registry): only
 * the members this app calls.
 */
package com.cn.pickerview.adapter;

import com.contrarywindX.adapter.WheelAdapter;

import java.util.List;

/** Wheel items straight from a list. */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
