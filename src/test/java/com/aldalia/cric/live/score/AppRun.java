package com.aldalia.cric.live.score;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import scoreserver.ScoreServer;

/** Runs the app as a user would: the score stand-in behind the HTTP proxy, launches, taps and waits. */
public final class AppRun {

    private static ScoreServer server;
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private static final List<Runnable> held = new ArrayList<>();
    private static ProxySelector proxies;

    private AppRun() {
    }

    /** Starts the score stand-in once and sends the app's http requests to it. */
    public static ScoreServer serve() throws IOException {
        if (server == null) {
            server = ScoreServer.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** Sets the default time zone so that a match starting this many hours after the stand-in's start starts at 12 o'clock. */
    public static void startAtTwelve(int hours) throws IOException {
        long secondOfHalfDay = (serve().epoch + hours * 3600L) % 43200;
        TimeZone.setDefault(new SimpleTimeZone((int) (secondOfHalfDay % 3600 - secondOfHalfDay) * 1000, "twelve"));
    }

    /** Takes the device off the network. */
    public static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Makes the app's requests whose URL holds this text fail to connect, as when the network drops; null ends that. */
    public static void failRequests(String part) throws IOException {
        if (proxies == null) {
            proxies = ProxySelector.getDefault();
        }
        int closed;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        Proxy nowhere = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), closed));
        ProxySelector.setDefault(part == null ? proxies : new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return uri.toString().contains(part) ? Collections.singletonList(nowhere) : proxies.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                proxies.connectFailed(uri, address, e);
            }
        });
    }

    /** The launcher activity of the manifest, started the way the launcher starts it. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /** Launches the app, taps More in the bottom bar and then the row; returns the main screen. */
    public static Activity moreRow(String row) throws ClassNotFoundException {
        Activity main = launch();
        tap(main.findViewById(R.id.action_item5));
        tap(viewWithText(main, row));
        return main;
    }

    /** Starts the activity that the app asked for last, with the intent it built. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Starts the activity that the app asked for last, leaves it before its loads have started and comes back. */
    public static Activity followLeavingWhileLoading(Activity from) throws ClassNotFoundException {
        holdTasks();
        Activity activity = follow(from);
        leaveAndReturn(activity);
        return activity;
    }

    /** Holds the app's background tasks back, unstarted, until leaveAndReturn. */
    public static void holdTasks() {
        ShadowPausedAsyncTask.overrideExecutor(held::add);
    }

    /** Leaves the screen for the home screen and comes back to it; then lets the held tasks run. */
    public static void leaveAndReturn(Activity activity) {
        leave(activity);
        comeBack(activity);
    }

    /** Closes every screen that the test opened, so that no timer or receiver of theirs runs into the next test. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : controllers.values()) {
            controller.pause().stop().destroy();
        }
        controllers.clear();
    }

    /** Leaves the screen for the home screen. */
    public static void leave(Activity activity) {
        controllers.get(activity).pause().stop();
    }

    /** Comes back to the screen that was left; then lets the held tasks run. */
    public static void comeBack(Activity activity) {
        controllers.get(activity).restart().resume();
        ShadowPausedAsyncTask.reset();
        held.forEach(AsyncTask.SERIAL_EXECUTOR::execute);
        held.clear();
    }

    /** Lets the main looper, the app's background tasks and the clock run until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Waits until the screen shows the text. */
    public static boolean waitForText(Activity activity, String text, long millis) {
        return waitFor(() -> texts(activity).contains(text), millis);
    }

    /** The texts that the visible views of the activity show, in screen order. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts that the view and its visible children show. */
    public static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join("\n", out);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Finds the visible view that shows exactly this text. */
    public static View viewWithText(Activity activity, String text) {
        return viewWithText(activity.getWindow().getDecorView(), text);
    }

    /** Finds the visible view under this one that shows exactly this text. */
    public static View viewWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest clickable view that holds it. */
    public static void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        waitFor(() -> false, 100);
    }

    /** Draws the activity's window into a PNG file. */
    public static File picture(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
