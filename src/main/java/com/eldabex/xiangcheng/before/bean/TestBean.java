/*
 * Declares an empty class with no fields or methods.
 */
package com.eldabex.xiangcheng.before.bean;

public class TestBean {
}
