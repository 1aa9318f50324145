/*
 * Declares an empty class with no fields or methods.
 */
package com.eldabex.xiangcheng.before.core.custom.pics.bean;

public class TestBean {
}
