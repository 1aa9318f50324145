package com.eldabex.xiangcheng.home.bean;

import java.io.Serializable;

/**
 * Payload of HomLoadDataBean. Nothing reads its fields.
 */
public class HomLoadBean implements Serializable {
}
