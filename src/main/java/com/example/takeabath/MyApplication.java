/*
 * Calls SPUtils.init in onCreate after super, which runs before any activity is created, so
 * SPUtils has the application context before a screen reads or writes through it.
 */
package com.example.takeabath;

import android.app.Application;

import com.example.takeabath.utils.SPUtils;

/**
 * The app's Application: hands SPUtils the application context.
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SPUtils.init(this);
    }
}
