package com.calretor.allways.slns.dealer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every helper uses the one private file named by PREF_NAME. Writes use commit, which blocks until
 * written and returns whether it succeeded. Missing keys read as defaults: null for strings, -1
 * for ints and true for booleans. A stored -1 or true therefore looks the same as an absent key.
 * resetBoolean stores false rather than removing the key.
 */
public final class PreferenceUtils {
    /**
     * This field is public and not final. Reassigning it sends every later read and write to
     * another file, and values already saved stay in the old one.
     */
    public static String PREF_NAME = "HHWPreference";

    /**
     * Write key-value to system preferences.
     *
     * @param context
     * @param key
     * @param value
     * @return 添加成功返回true, 否则返回false
     */
    public static boolean putString(Context context, String key, String value) {
        /**
         * 实例化SharedPreferences对象（第一步）
         */
        SharedPreferences mySharePreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        /**
         * 实例化SharedPreferences.Editor对象（第二步）
         */
        SharedPreferences.Editor editor = mySharePreferences.edit();
        /**
         * 用putString的方法保存数据
         */
        editor.putString(key, value);
        /**
         * 提交当前数据(不能注释)
         */
        return editor.commit();
    }

    /**
     * Read key-value from system preferences.
     *
     * @param context
     * @param key
     * @return String
     */
    public static String getString(Context context, String key) {
        /**
         * 使用getSharedPreferences创建一个SharedPreferences对象
         */
        SharedPreferences mySharePreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        /**
         * 用getString获取值
         */
        return mySharePreferences.getString(key, null);
    }

    /**
     * Write key-value to system preferences.
     *
     * @param context
     * @param key
     * @param value
     * @return 添加成功返回true, 否则返回false
     */
    public static boolean putInt(Context context, String key, int value) {
        /**
         * 实例化SharedPreferences对象（第一步）
         */
        SharedPreferences mySharePreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        /**
         * 实例化SharedPreferences.Editor对象（第二步）
         */
        SharedPreferences.Editor editor = mySharePreferences.edit();
        /**
         * 用putInt的方法保存数据
         */
        editor.putInt(key, value);
        /**
         * 提交当前数据(不能注释)
         */
        return editor.commit();
    }

    /**
     * Read key-value from system preferences.
     *
     * @param context
     * @param key
     * @return int
     */
    public static int getInt(Context context, String key) {
        /**
         * 使用getSharedPreferences创建一个SharedPreferences对象
         */
        SharedPreferences mySharePreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        /**
         * 用getInt获取值
         */
        return mySharePreferences.getInt(key, -1);
    }

    /**
     * Write key-value to system preferences.
     *
     * @param context
     * @param key
     * @return 重置成功返回true, 否则返回false
     */
    public static boolean resetBoolean(Context context, String key) {
        /**
         * 实例化SharedPreferences对象（第一步）
         */
        SharedPreferences mySharePreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        /**
         * 实例化SharedPreferences.Editor对象（第二步）
         */
        SharedPreferences.Editor editor = mySharePreferences.edit();
        /**
         * 用putBoolean的方法保存数据
         */

        editor.putBoolean(key, false);
        /**
         * 提交当前数据(不能注释)
         */
        return editor.commit();
    }

    /**
     * Read key-value from system preferences.
     *
     * @param context
     * @param key
     * @return boolean
     */
    public static boolean getBoolean(Context context, String key) {
        /**
         * 使用getSharedPreferences创建一个SharedPreferences对象
         */
        SharedPreferences mySharePreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        /**
         * 用getBoolean获取值
         */
        return mySharePreferences.getBoolean(key, true);
    }
}
