/*
 * One-method hook through which a component passes a value of type T upward.
 */
package com.eldabex.xiangcheng.common.activity;

// 向上callback
public interface Callback<T> {
    void call(T data);
}
