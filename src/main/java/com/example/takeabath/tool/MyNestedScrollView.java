/*
 * Adds nothing to NestedScrollView except the constructor used when inflating from layout XML with
 * attributes.
 */
package com.example.takeabath.tool;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The goods list's scroll view.
 */
public class MyNestedScrollView extends NestedScrollView {
    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
