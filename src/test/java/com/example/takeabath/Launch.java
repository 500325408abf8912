/*
 * Turns system properties into stored preferences, a screen class and intent extras, then starts
 * that screen against the backend and saves a PNG of its window. Preferences are written before
 * the screen starts, so they are already in place when it launches. The extras become a flat list
 * of keys and values. The main looper is then run in steps, and the laid-out decor view is drawn
 * into a bitmap and written to target/screens under the screen's name.
 */
package com.example.takeabath;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts one screen as the phone would, against the backend at takeabath.server (by default this
 * machine's stubs/server), and saves a PNG of its window under target/screens/. Not part of the
 * test run: mvn -q test -Dtest=Launch -Dscreen=StoreDetailsNewActivity -Dextras=dianpu=1
 * -Dprefs=logInfo.userid=1,logInfo.phone=13800000001
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Launch {
    @Test
    public void launch() throws Exception {
        // Each entry has the form file.key=value. Entries without "=" are skipped, and so is the
        // single empty string that the empty default splits into.
        for (String pref : System.getProperty("prefs", "").split(",")) {
            if (pref.contains("=")) {
                // The split limit of 2 keeps any further "=" inside the value.
                String[] kv = pref.split("=", 2);
                // The file name runs up to the first dot, so "logInfo.userid=1" writes key
                // "userid" with value "1" to file "logInfo". A key with no dot makes indexOf
                // return -1, and substring then throws.
                String file = kv[0].substring(0, kv[0].indexOf('.'));
                Backend.prefs(file, kv[0].substring(file.length() + 1), kv[1]);
            }
        }
        String screen = System.getProperty("screen", "PhysicalGoodsActivity");
        List<String> extras = new ArrayList<>();
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                // Extras are flattened into key, value, key, value order, so "dianpu=1" adds
                // "dianpu" and then "1".
                extras.addAll(List.of(extra.split("=", 2)));
            }
        }
        // The screen name must be a class in the NewActivity package that extends Activity.
        // Otherwise Class.forName or asSubclass throws.
        Activity activity = Backend.start(Class.forName("com.example.takeabath.NewActivity." + screen)
                .asSubclass(Activity.class), extras.toArray(new String[0]));
        // Forty rounds of 100 ms move the paused main looper on by four seconds in all. The real
        // sleep gives work on other threads wall time to finish and post back.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the w411dp-h891dp
        // qualifiers. A zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getAbsolutePath());
    }
}
