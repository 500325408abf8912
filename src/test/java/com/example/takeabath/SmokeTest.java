package com.example.takeabath;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.example.takeabath.NewActivity.ConfirmOrderTicketingActivity;
import com.example.takeabath.NewActivity.PhysicalGoodsActivity;
import com.example.takeabath.NewActivity.StoreDetailsNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    @Test
    public void screensOpen() throws Exception {
        PhysicalGoodsActivity a = Robolectric.setupActivity(PhysicalGoodsActivity.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoreDetailsNewActivity.class).putExtra("dianpu", "1");
        StoreDetailsNewActivity b = Robolectric.buildActivity(StoreDetailsNewActivity.class, i).setup().get();
        Intent j = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderTicketingActivity.class).putExtra("pid", "1").putExtra("num", "1");
        ConfirmOrderTicketingActivity c = Robolectric.buildActivity(ConfirmOrderTicketingActivity.class, j).setup().get();
        Backend.waitFor(() -> Backend.requests.size() >= 4);
        Thread.sleep(300);
        Backend.waitFor(() -> true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.loading_rl).getVisibility());
    }
}
