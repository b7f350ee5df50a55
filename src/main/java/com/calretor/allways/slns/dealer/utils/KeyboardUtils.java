/*
 * Static helpers that forward to one another. dpToPx and dp2px share one conversion, both
 * hideKeyboard forms end in hideSoftInput, and logout and setPasswordChanged both end in
 * setLoggedOut, which clears the session through UserSession. The input checks return booleans,
 * and isValidPassword also shows a toast when it rejects a password.
 */
package com.calretor.allways.slns.dealer.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘、尺寸换算和输入校验，以及退出登录的帮助方法
 */
public final class KeyboardUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 5dp at
        // density 1.5 gives 7.5 + 0.5 = 8.0, so 8px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStatusBarHeight() {
        return StatusBarUtils.getStatusBarHeight();
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view) {
        // Uses the view's own context; the two-argument form lets the caller pass a different one.
        hideSoftInput(view.getContext(), view);
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input service or no view, nothing is hidden and no error is raised.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 光标移到输入框末尾
     */
    public static void moveCursorToEnd(EditText editText) {
        // A selection at the text length puts the cursor after the last character, for example
        // index 5 for "hello".
        editText.setSelection(editText.getText().length());
    }

    /**
     * 是否为11位手机号码(以1开头)
     */
    public static boolean isMobileNumber(String mobile) {
        // matches() needs the whole string to fit: a 1 followed by exactly ten digits, so 11
        // characters with no spaces or prefix.
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    /**
     * 密码为6-16位且不含空白字符；不符合时提示并返回false
     */
    public static boolean isValidPassword(Context context, String password) {
        if (StringUtils.isNullOrEmpty(password)) {
            ToastUtils.showToast(context, "请输入密码");
            return false;
        }
        // This runs only after the empty case; for example "abc 1234" is long enough but fails
        // because of the space.
        if (password.length() < 6 || password.length() > 16 || !password.matches("^\\S+$")) {
            ToastUtils.showToast(context, "密码为6-16位，不能包含空格");
            return false;
        }
        return true;
    }

    /**
     * 退出登录：清除保存的用户信息，登录状态改为未登录，然后打开登录页（调用处随后关闭自己的页面）。
     * loggedOut为false时不做任何事。
     */
    public static void setLoggedOut(Context context, boolean loggedOut) {
        if (loggedOut) {
            UserSession.init(context);
            UserSession.logout();
            UserSession.jumpToLogin();
        }
    }

    public static void logout(Context context, boolean loggedOut) {
        setLoggedOut(context, loggedOut);
    }

    /**
     * 密码已修改：原来的登录失效，退出登录，下次需要登录时重新登录
     */
    public static void setPasswordChanged(Context context, boolean changed) {
        setLoggedOut(context, changed);
    }
}
