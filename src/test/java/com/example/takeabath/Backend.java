/*
 * Keeps one MockWebServer for the whole test run plus helpers that drive Robolectric screens
 * against it. Tests fill answers by path, and unknown paths get a 404. OkHttp calls run on their
 * own threads while their results land on the main looper, so settle and waitFor alternate idling
 * the looper with sleeping. reset must come first, since the other helpers need the started
 * server.
 */
package com.example.takeabath;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The tests' backend: one MockWebServer for the run, which ServerApi points at, answering each
 * path with the body a test gives it and recording the requests.
 */
public class Backend {
    /**
     * Keyed by request path including any query, e.g. "/getBuyItemOne"; it is concurrent because
     * the server thread reads it.
     */
    public static final Map<String, String> answers = new ConcurrentHashMap<>();
    public static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private static MockWebServer server;

    /** Starts the server once and forgets the answers and requests of earlier tests. */
    public static void reset() throws IOException {
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // Recorded before answering, so lastForm also sees requests that got a 404.
                    requests.add(request);
                    String body = answers.get(request.getPath());
                    return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
                }
            });
            server.start();
            // The base URL, ending in "/", is published once as the takeabath.server system
            // property.
            System.setProperty("takeabath.server", server.url("/").toString());
        }
        answers.clear();
        requests.clear();
    }

    /** A URL on the test server, for the images and links in answers. */
    public static String url(String path) {
        return server.url(path).toString();
    }

    /** Writes string prefs into a SharedPreferences file, as the login screens would. */
    public static void prefs(String file, String... keysAndValues) {
        Context app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Each pair is committed on its own and synchronously, so the values are stored before
            // a screen reads them; an odd number of arguments throws.
            app.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
                    .putString(keysAndValues[i], keysAndValues[i + 1]).commit();
        }
    }

    /**
     * Starts a screen with string extras as an Intent does, and lets its requests answer before
     * its first layout, as a fast backend does.
     */
    public static <T extends Activity> T start(Class<T> screen, String... extrasKeysAndValues) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extrasKeysAndValues.length; i += 2) {
            intent.putExtra(extrasKeysAndValues[i], extrasKeysAndValues[i + 1]);
        }
        // Runs the lifecycle up to resume without making the window visible, so no layout has
        // happened yet.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create().start().postCreate(null).resume();
        // Answers to requests made in onCreate or onResume are handled here, before visible
        // triggers the first layout; the second settle covers requests started by that layout.
        settle();
        T activity = controller.visible().get();
        settle();
        return activity;
    }

    /** Waits until every request the app made has been answered and its answer handled. */
    public static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = OkHttpUtils.getOkHttpClient().dispatcher();
        // Short-circuit: the looper is idled only once no call is running, and the count is read
        // again afterwards, since handled callbacks may start new calls.
        waitFor(() -> calls.runningCallsCount() == 0 && idleThenCount(calls) == 0);
    }

    private static int idleThenCount(okhttp3.Dispatcher calls) {
        shadowOf(Looper.getMainLooper()).idle();
        return calls.runningCallsCount();
    }

    /**
     * Puts a WeChat API that records what it is sent in a field (static when owner is null), for
     * there is no WeChat app here; returns the list of sent requests.
     */
    public static List<Object> weChatSends(Class<?> type, Object owner, String field) throws Exception {
        List<Object> sent = new ArrayList<>();
        Field api = type.getDeclaredField(field);
        api.setAccessible(true);
        // The proxy replaces the real API so nothing reaches WeChat; the field's type must accept
        // an IWXAPI, or set throws.
        api.set(owner, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add(args[0]);
                    }
                    // Methods returning boolean report success with true; every other method
                    // returns null.
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        return sent;
    }

    /** The form fields of the last request to a path, e.g. "p=1&pxtype=0", or null. */
    public static String lastForm(String path) {
        // Scans newest first, so the latest matching request wins.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).getPath().equals(path)) {
                // Reading a clone leaves the recorded body unread, so the same request can be read
                // again.
                return requests.get(i).getBody().clone().readUtf8();
            }
        }
        return null;
    }

    /** The item view at a position of a list, once laid out. */
    public static View item(RecyclerView list, int position) throws InterruptedException {
        // Advancing the looper clock by 50 ms runs delayed posts, such as a pending layout, before
        // polling for the holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, since the awaited work may be running on OkHttp
        // threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The sleep gives background threads time to deliver before the next idle.
            Thread.sleep(20);
        }
    }
}
