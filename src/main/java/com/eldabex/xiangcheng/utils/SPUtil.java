/*
 * Keeps user and app state as key-value pairs in one private SharedPreferences file. Every getter
 * and setter reopens it through the application instance, so the application must exist before any
 * call. Writes use apply, which updates the in-memory values at once and saves to disk later, so a
 * read right after a save sees the new value. logout removes only the four profile keys. Flags
 * such as first use, privacy, the client id and version data are kept.
 */
package com.eldabex.xiangcheng.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldabex.xiangcheng.XiangChengApplication;

/**
 * 本地保存的用户与应用状态 (one SharedPreferences file, read through the application, so no
 * Context is passed). String getters never return null.
 */
public class SPUtil {

    /**
     * Renaming the file or any KEY_ constant loses data already stored on devices, since old
     * values stay under the old names.
     */
    private static final String PREFS = "xiangcheng";

    private static final String KEY_CID = "cid";
    private static final String KEY_AUTHORIZATION = "authorization";
    private static final String KEY_DELECT = "delect";
    private static final String KEY_PRIVACY = "privacy";
    private static final String KEY_IS_FIRST = "is_first";
    private static final String KEY_IM_UNREAD = "im_msg_unread_count";
    private static final String KEY_USER_LEVEL = "user_level";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_ICON_TYPE = "icon_type_name";
    private static final String KEY_IGNORE_VERSION = "ignore_version";
    private static final String KEY_NEW_VERSION = "new_version";
    private static final String KEY_LAST_NOTICE_TIME = "last_notice_time";

    /**
     * getSharedPreferences returns the same cached instance for a given name within a process, so
     * calling it on each access does not reload the file.
     */
    private static SharedPreferences sp() {
        return XiangChengApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 个推 client id, sent as Api-Device-Id.
     */
    public static String getCID() {
        // saveCID(null) removes the key, because putString with null acts as remove, so this falls
        // back to "" again.
        return sp().getString(KEY_CID, "");
    }

    public static void saveCID(String cid) {
        sp().edit().putString(KEY_CID, cid).apply();
    }

    /**
     * Whether the user has authorised Taobao/PDD (is_tbk_pdd_user of the home data).
     */
    public static boolean geAuthorization() {
        return sp().getBoolean(KEY_AUTHORIZATION, false);
    }

    public static void saveAuthorization(boolean authorization) {
        sp().edit().putBoolean(KEY_AUTHORIZATION, authorization).apply();
    }

    /**
     * The order privacy notice was closed by the user.
     */
    public static boolean getDelect() {
        return sp().getBoolean(KEY_DELECT, false);
    }

    public static void saveDelect(boolean delect) {
        sp().edit().putBoolean(KEY_DELECT, delect).apply();
    }

    public static boolean getPrivacy() {
        return sp().getBoolean(KEY_PRIVACY, false);
    }

    public static void savePrivacy(boolean privacy) {
        sp().edit().putBoolean(KEY_PRIVACY, privacy).apply();
    }

    /**
     * True until the privacy agreement has been accepted (first use of the app).
     */
    public static boolean getIsFirst() {
        // The default is true, so a fresh install reads true until saveIsFirst(false) has been
        // stored.
        return sp().getBoolean(KEY_IS_FIRST, true);
    }

    public static void saveIsFirst(boolean isFirst) {
        sp().edit().putBoolean(KEY_IS_FIRST, isFirst).apply();
    }

    /**
     * Returns 0 until an int has been stored under the unread-count key.
     */
    public static int getIMMsgUnReadCount() {
        return sp().getInt(KEY_IM_UNREAD, 0);
    }

    public static int getUserLevel() {
        return sp().getInt(KEY_USER_LEVEL, 0);
    }

    public static void saveUserLevel(int level) {
        sp().edit().putInt(KEY_USER_LEVEL, level).apply();
    }

    public static String getUserId() {
        return sp().getString(KEY_USER_ID, "");
    }

    public static void saveUserId(String userId) {
        sp().edit().putString(KEY_USER_ID, userId).apply();
    }

    /**
     * logout removes this value again.
     */
    public static void saveMoblie(String mobile) {
        sp().edit().putString(KEY_MOBILE, mobile).apply();
    }

    public static void savenickname(String nickname) {
        sp().edit().putString(KEY_NICKNAME, nickname).apply();
    }

    /**
     * icon_type of the home data; the guide flags are kept per icon type.
     */
    public static int getIconTypeName() {
        return sp().getInt(KEY_ICON_TYPE, 0);
    }

    public static void savenIconTypeName(int iconType) {
        sp().edit().putInt(KEY_ICON_TYPE, iconType).apply();
    }

    /**
     * key is chosen by the caller and shares the file with the named keys above. Passing one of
     * their strings, for example "privacy", overwrites that entry.
     */
    public static void savenIconBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Returns "" when no version has been stored.
     */
    public static String getIgnoreVersion() {
        return sp().getString(KEY_IGNORE_VERSION, "");
    }

    public static String getnewVersion() {
        return sp().getString(KEY_NEW_VERSION, "");
    }

    public static void setnewVersion(String version) {
        sp().edit().putString(KEY_NEW_VERSION, version).apply();
    }

    public static void setLastNoticeTime(long time) {
        sp().edit().putLong(KEY_LAST_NOTICE_TIME, time).apply();
    }

    /**
     * 退出登录: forgets the user's id, level, phone and nickname.
     */
    public static void logout() {
        // All four removals go through one editor, so they are committed together in a single
        // apply.
        sp().edit()
                .remove(KEY_USER_ID)
                .remove(KEY_USER_LEVEL)
                .remove(KEY_MOBILE)
                .remove(KEY_NICKNAME)
                .apply();
    }
}
