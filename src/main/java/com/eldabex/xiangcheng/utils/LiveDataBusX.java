package com.eldabex.xiangcheng.utils;

/**
 * The same bus as LiveDataBus with its own set of keys (the hotline and ad screens).
 */
public class LiveDataBusX extends LiveDataBus {

    private static final LiveDataBusX INSTANCE = new LiveDataBusX();

    private LiveDataBusX() {
    }

    public static LiveDataBusX get() {
        return INSTANCE;
    }
}
