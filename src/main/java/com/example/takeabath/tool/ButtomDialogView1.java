/*
 * Builds the bottom sheet only when show1 is called: the constructor just keeps the view and the
 * two flags, and show1 sets up the window and then shows it.
 */
package com.example.takeabath.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A full-width dialog at the bottom of the screen holding a view. The first flag lets a touch
 * outside close it, the second the Back key.
 */
public class ButtomDialogView1 extends Dialog {
    private final View view;
    private final boolean outsideCloses;
    private final boolean backCloses;

    public ButtomDialogView1(Context context, View view, boolean outsideCloses, boolean backCloses) {
        super(context);
        this.view = view;
        this.outsideCloses = outsideCloses;
        this.backCloses = backCloses;
    }

    public void show1() {
        // Android requires the no-title feature to be requested before any content is set, so this
        // call must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCanceledOnTouchOutside(outsideCloses);
        setCancelable(backCloses);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }
}
