/*
 * Stand-in for contrarywind's WheelView (com.contrarywindX, not served by the registry): the type
 * WheelView.setAdapter takes; only the members the wheel reads.
 */
package com.contrarywindX.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
