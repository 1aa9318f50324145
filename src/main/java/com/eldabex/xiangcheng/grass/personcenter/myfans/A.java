/*
 * Declares an empty public class in the fans package; it holds no members.
 */
package com.eldabex.xiangcheng.grass.personcenter.myfans;

public class A {
}
