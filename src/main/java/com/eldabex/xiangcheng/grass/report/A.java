/*
 * Empty public class A, declaring no fields, constructors or methods.
 */
package com.eldabex.xiangcheng.grass.report;

public class A {
}
