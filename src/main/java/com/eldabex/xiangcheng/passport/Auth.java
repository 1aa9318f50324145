package com.eldabex.xiangcheng.passport;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.eldabex.xiangcheng.XiangChengApplication;

/**
 * 登录状态. The token and user are sent as the Api-User-Token / Api-User headers and cookies, so
 * both read "" rather than null while logged out.
 */
public class Auth {

    private static final String PREFS = "auth";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_USER = "token_user";
    private static final String KEY_USER_LEVEL = "user_level";
    private static final String KEY_XC_MEMBER = "xc_member";

    private static SharedPreferences prefs(Context context) {
        // Request hands in a weakly held context that may already be gone.
        Context ctx = context != null ? context : XiangChengApplication.instance;
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogined(Context context) {
        return !TextUtils.isEmpty(token(context)) && !TextUtils.isEmpty(tokenUser(context));
    }

    public static String token(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    public static String tokenUser(Context context) {
        return prefs(context).getString(KEY_TOKEN_USER, "");
    }

    public static void setTokenUser(Context context, String tokenUser) {
        prefs(context).edit().putString(KEY_TOKEN_USER, tokenUser).apply();
    }

    /**
     * 用户等级. 0 while logged out.
     */
    public static int getUser_level(Context context) {
        return prefs(context).getInt(KEY_USER_LEVEL, 0);
    }

    public static void setUser_level(Context context, int level) {
        prefs(context).edit().putInt(KEY_USER_LEVEL, level).apply();
    }

    /**
     * 会员状态 as the server sends it; "0" (or "0.0") is not a member.
     */
    public static String xcMember(Context context) {
        return prefs(context).getString(KEY_XC_MEMBER, "0");
    }

    public static void setXcMember(Context context, String xcMember) {
        prefs(context).edit().putString(KEY_XC_MEMBER, xcMember).apply();
    }

    /**
     * 退出登录: drops token, user, level and member state.
     */
    public static void clearAuth(Context context) {
        prefs(context).edit().clear().apply();
    }
}
