package com.syledor.tapatalkpro.bean;

/**
 * An item of the user's ordered list (followed forums, create-forum items, chat rooms). The order
 * key matches local items to the stored ones; the list order is the stored priority.
 */
public interface OrderedItem {
    String getOrderKey();

    int getListOrder();

    void setListOrder(int listOrder);
}
