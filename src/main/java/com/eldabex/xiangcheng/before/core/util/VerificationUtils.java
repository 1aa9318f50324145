package com.eldabex.xiangcheng.before.core.util;

import com.eldabex.xiangcheng.Utils;

/**
 * 手机号校验, the same rule as Utils.isPhoneNumber.
 */
public class VerificationUtils {

    public static boolean matcherPhoneNum(String phone) {
        return Utils.isPhoneNumber(phone);
    }
}
