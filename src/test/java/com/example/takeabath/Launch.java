package com.example.takeabath;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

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
        Context app = RuntimeEnvironment.getApplication();
        for (String pref : System.getProperty("prefs", "").split(",")) {
            if (pref.contains("=")) {
                String[] kv = pref.split("=", 2);
                String file = kv[0].substring(0, kv[0].indexOf('.'));
                app.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
                        .putString(kv[0].substring(file.length() + 1), kv[1]).commit();
            }
        }
        String screen = System.getProperty("screen", "PhysicalGoodsActivity");
        Intent intent = new Intent(app, Class.forName("com.example.takeabath.NewActivity." + screen));
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                String[] kv = extra.split("=", 2);
                intent.putExtra(kv[0], kv[1]);
            }
        }
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getAbsolutePath());
    }
}
