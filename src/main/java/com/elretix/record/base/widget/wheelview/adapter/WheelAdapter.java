package com.elretix.record.base.widget.wheelview.adapter;

/** Items of a WheelView. */
public interface WheelAdapter {
    /** Number of items. */
    int getItemsCount();

    /** The item at index, shown with its toString(). */
    Object getItem(int index);
}
