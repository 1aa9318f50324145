package com.eldabex.xiangcheng.home;

/**
 * Two no-argument callbacks, leftButton and rightButton, that every implementer must supply.
 */
public interface Button4Listener {
    void leftButton();

    void rightButton();
}
