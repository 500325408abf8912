/*
 * init opens the file and must come before put or get; every value is stored as its String.valueOf
 * text, e.g. 5 as "5", and read back as a String.
 */
package com.example.takeabath.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the app's string values in its SharedPreferences.
 */
public class SPUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("takeabath", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        sp.edit().putString(key, String.valueOf(value)).apply();
    }

    public static Object get(String key, Object defaultValue) {
        // The default must be a String or null, or this cast throws.
        return sp.getString(key, (String) defaultValue);
    }
}
