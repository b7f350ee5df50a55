/*
 * onCreate stores this Application in a static field that getInstance and getContext both return,
 * then has UserSession open its preferences and restore the user. Both getters return null until
 * onCreate has run.
 */
package com.calretor.allways.slns.dealer;

import android.app.Application;
import android.content.Context;

import com.calretor.allways.slns.dealer.utils.UserSession;

/**
 * The application: keeps the one instance for code without a context of its own, and restores the
 * logged-in user before any screen starts.
 */
public class ApplicationContext extends Application {
    private static ApplicationContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // UserSession reads its preferences directly, so they are opened here, before any screen.
        UserSession.init(this);
        UserSession.restoreUser();
    }

    public static ApplicationContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
