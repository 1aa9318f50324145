package com.eldabex.xiangcheng.before.bean;

/**
 * Payload of Appwxauthor; no field of it is read.
 */
public class WixLogdion {
}
