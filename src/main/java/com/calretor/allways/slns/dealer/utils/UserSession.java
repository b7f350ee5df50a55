/*
 * Keeps the login flag and the current user both in a private preferences file and in an in-memory
 * copy. init must run before isLoggedIn, getUserJson, logout or restoreUser, because those methods
 * use the static preferences and editor that init creates; saveUser calls init itself. saveUser
 * stores the user string and sets the flag, restoreUser parses that string back with Gson, and
 * logout wipes the file and the in-memory user.
 */
package com.calretor.allways.slns.dealer.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.Login.activity.LoginActivity_;
import com.calretor.allways.slns.dealer.model.loginbean.UserBean;
import com.google.gson.Gson;

/**
 * 用户登录信息接口
 */
public final class UserSession {
    private static String PREF_NAME = "DealerPreference"; // 文件名称
    private static UserBean user; // 用户信息存储类
    /**
     * Both fields stay null until init runs. Every write below shares the single editor, so
     * changes collect in it until a commit.
     */
    public static SharedPreferences preferences; // sp存储类
    public static SharedPreferences.Editor editor; // SharedPreferences 的编辑器类

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // Only the first call does anything; later calls keep the objects it created.
        if (preferences == null) {
            // 用getSharedPreferences创建一个SharedPreferences对象
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // 用实例化SharedPreferences.Editor对象
            editor = preferences.edit();
        }
    }

    /**
     * 用户登录信息更改提交
     */
    private static void commitChanges() {
        editor.commit();
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // On commit, clear is applied before any puts, so after logout the file holds only
        // hasLogin=false.
        editor.clear();
        user = null;
        setLoggedIn(false);
        commitChanges();
    }

    /**
     * 获取用户信息json
     *
     * @return 用户信息
     */
    public static String getUserJson() {
        return preferences.getString("1.0.12", "");
    }

    /**
     * 跳转登录界面
     */
    public static void jumpToLogin() {
        Intent intent = new Intent(ApplicationContext.getInstance(), LoginActivity_.class);
        // This flag is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationContext.getInstance().startActivity(intent);
    }


    /**
     * 是否登录
     *
     * @return 是否登录
     */
    public static boolean isLoggedIn() {
        // 默认登录状态为未登录
        return preferences.getBoolean("hasLogin", false);
    }

    /**
     * 设置登录状态
     *
     * @param loggedIn 是否登录
     */
    private static void setLoggedIn(boolean loggedIn) {
        editor.putBoolean("hasLogin", loggedIn);
        editor.commit();
    }

    /**
     * 是否有接车权限
     *
     * @return 是否有接车权限
     */
    public static boolean hasCarPermission() {
        if (user == null) {
            return false;
        }
        // Only the exact string "1" grants the permission, and with no user in memory the answer
        // is false.
        return "1".equals(user.getReceiveCarPermission());
    }

    /**
     * 保存用户信息
     *
     * @param user 经销商用户信息
     */
    public static void saveUser(UserBean user) {
        init(ApplicationContext.getInstance());
        setLoggedIn(true);
        UserSession.user = user;
        if (user != null) {
            // A null user still sets the login flag but leaves the stored user string unchanged.
            editor.putString("1.0.12", UserSession.user.toString());
        }
        commitChanges();
    }

    /**
     * Restores user.
     */
    public static void restoreUser() {
        if (isLoggedIn()) {
            String userJson = preferences.getString("1.0.12", "");
            user = new Gson().fromJson(userJson, UserBean.class);
        }
    }

    /**
     * @return user user
     */
    public static UserBean getUser() {
        // Never returns null, because a blank UserBean is created and cached; getUserName and
        // getUserMobile therefore do not throw when no user is loaded.
        if (user == null) {
            user = new UserBean();
        }
        return user;
    }

    /**
     * @return 用户登录的名称
     */
    public static String getUserName() {
        return getUser().getName();
    }

    /**
     * @return 用户的手机号码
     */
    public static String getUserMobile() {
        return getUser().getMobile();
    }
}
