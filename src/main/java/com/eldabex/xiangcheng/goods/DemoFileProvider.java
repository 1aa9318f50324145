/*
 * Subclasses the support library's file provider without adding any members.
 */
package com.eldabex.xiangcheng.goods;

import androidx.core.content.FileProvider;

public class DemoFileProvider extends FileProvider {
}
