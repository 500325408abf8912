/*
 * Holds one shared static list, to which addActivity appends each activity it is passed, in call
 * order and duplicates included.
 */
package com.example.takeabath.tool;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities the app has opened.
 */
public class ActivityCollector {
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }
}
