/*
 * Routes a banner tap to a screen by its type string, passing url on as the shop or goods id
 * extra.
 */
package com.example.takeabath.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.takeabath.NewActivity.NewCommodityDetailsActivity;
import com.example.takeabath.NewActivity.StoreDetailsNewActivity;

/**
 * Opens a banner's link: type "0" a shop, "1" a goods item, any other a web page.
 */
public class ActivityIntent {
    public static void Intent1(Context context, String type, String url, String title) {
        Intent intent;
        if ("0".equals(type)) {
            intent = new Intent(context, StoreDetailsNewActivity.class);
            intent.putExtra("dianpu", url);
        } else if ("1".equals(type)) {
            intent = new Intent(context, NewCommodityDetailsActivity.class);
            intent.putExtra("bid", url);
        } else {
            // Any type other than the exact strings "0" and "1", null included, opens url with the
            // system view action, for example in a browser.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        context.startActivity(intent);
    }
}
