package com.kr.fingerprint.custom.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's Application: one instance for the whole process, holding the preferences that Utils
 * and every screen read and write under the keys of Constants.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        return getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    }
}
