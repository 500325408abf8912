package com.example.takeabath;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.example.takeabath.NewActivity.ConfirmOrderTicketingActivity;
import com.example.takeabath.NewActivity.PhysicalGoodsActivity;
import com.example.takeabath.NewActivity.StoreDetailsNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each screen opens, and keeps its loading overlay without crashing, when its requests fail. */
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    @Test
    public void screensOpenWhenTheBackendFails() throws Exception {
        Activity[] screens = {
                Backend.start(PhysicalGoodsActivity.class),
                Backend.start(StoreDetailsNewActivity.class, "dianpu", "1"),
                Backend.start(ConfirmOrderTicketingActivity.class, "pid", "1", "num", "1")};
        assertEquals(4, Backend.requests.size());
        for (Activity screen : screens) {
            assertEquals(View.VISIBLE, screen.findViewById(R.id.loading_rl).getVisibility());
        }
    }
}
