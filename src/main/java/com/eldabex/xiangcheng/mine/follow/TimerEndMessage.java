/*
 * Declares an empty class with no fields or methods.
 */
package com.eldabex.xiangcheng.mine.follow;

public class TimerEndMessage {
}
