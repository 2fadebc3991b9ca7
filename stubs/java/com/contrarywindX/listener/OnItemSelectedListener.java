/*
 * Stand-in for contrarywind's WheelView (com.contrarywindX, not served by the registry): only the
 * members this app calls.
 */
package com.contrarywindX.listener;

/** Called when a WheelView comes to rest on an item. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
