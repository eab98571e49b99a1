/*
 * Application entry point. It keeps a static application Context and initialises the utilcode
 * library and Realm before any activity runs, which BaseActivity relies on when it calls
 * Realm.getDefaultInstance. It also watches every activity's creation to pick up the launch mode
 * passed by the reminder notification.
 */
package com.vr9.cv62.tvl.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

import io.realm.Realm;

public class App extends Application {
    public static Context context;
    /** 有新版本 */
    public static boolean hasNewVersion;
    /** 启动方式：0 正常启动，1 点击提醒通知进入 */
    public static int launchMode;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Utils.init(this);
        Realm.init(this);
        // The reminder notification starts MainActivity with "launchMode"; it is read here before
        // the activity's initView runs.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The current value serves as the default, so an activity started without the
                // extra leaves it unchanged: after a notification tap sets 1, later activities in
                // the same process still see 1.
                launchMode = activity.getIntent().getIntExtra("launchMode", launchMode);
            }

            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }
}
