/*
 * Empty class with no fields or methods; only its type can carry meaning.
 */
package com.eldabex.xiangcheng.mine.msg;

public class MineRefreshMsg {
}
