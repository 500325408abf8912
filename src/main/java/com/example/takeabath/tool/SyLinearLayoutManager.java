/*
 * Behaves exactly as LinearLayoutManager in its default vertical orientation; only the context
 * constructor is declared.
 */
package com.example.takeabath.tool;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The layout manager of the label rows.
 */
public class SyLinearLayoutManager extends LinearLayoutManager {
    public SyLinearLayoutManager(Context context) {
        super(context);
    }
}
