/*
 * Shares a web page link to WeChat: getBitmap fetches a thumbnail off the main thread, and
 * ImageObject wraps url, title, detail and that bitmap in a message and sends it through one API
 * object kept for the process.
 */
package com.example.takeabath.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Shares a web page to a WeChat chat through the WeChat SDK.
 */
public class WxShare {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created lazily by the first ImageObject call and then reused by every later share.
     */
    private static IWXAPI api;

    /**
     * Downloads an image; null when it can't be had. Runs network I/O, so not on the main thread.
     */
    public static Bitmap getBitmap(String url) {
        // Try-with-resources closes the stream even when decoding throws; any failure, a bad URL
        // included, gives null.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the page url with its title and detail to a chat; the thumbnail is the bitmap of the
     * icon, when it could be downloaded.
     */
    public static void ImageObject(Context context, String url, String title, String detail, String icon, Bitmap bm) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
            api.registerApp(APP_ID);
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = detail;
        if (bm != null) {
            // The bitmap is scaled to 120 by 120 pixels for the thumbnail; without a bitmap the
            // message goes out with no thumbnail.
            msg.setThumbImage(Bitmap.createScaledBitmap(bm, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond time keeps transaction tags apart for shares made at different moments.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
