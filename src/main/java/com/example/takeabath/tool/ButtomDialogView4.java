/*
 * Adds no behaviour to ButtomDialogView1 and passes all four arguments through, so it is set up
 * and shown through show1.
 */
package com.example.takeabath.tool;

import android.content.Context;
import android.view.View;

/**
 * The bottom dialog of the shop screen's coupon list.
 */
public class ButtomDialogView4 extends ButtomDialogView1 {
    public ButtomDialogView4(Context context, View view, boolean outsideCloses, boolean backCloses) {
        super(context, view, outsideCloses, backCloses);
    }
}
