// Stand-in for wheelview's (com.contrarywind) WheelAdapter: the items a WheelView scrolls through.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
