package com.jalletor.taxwen.taxwenfapiaoseach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.ApiServer;

/**
 * Shared setup of the job tests: the stand-in API server on a free port, with the app pointed at
 * it, helpers to call it as the app does, and helpers to wait for its answers on the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final OkHttpClient HTTP = new OkHttpClient();
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        online();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Each test starts online, with no call left pending from an earlier one (see {@link #settle()}). */
    @Before
    public void cancelStaleCalls() {
        online();
        OkGo.getInstance().cancelAll();
    }

    /**
     * Posts the form (name, value, ...) to the server as the app's presenters do and returns the JSON
     * answer. The server matches the path's last two segments and reads the query and the form alike.
     */
    protected static JsonObject call(String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        String url = "http://127.0.0.1:" + server.getPort() + (path.startsWith("/") ? "" : "/") + path;
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (okhttp3.Response answer = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(answer.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Points the app at a port where nothing listens, so that its requests fail. */
    protected static void offline() {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("okgo.baseUrl", "http://127.0.0.1:" + closed.getLocalPort());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A server's answer to a request, worked out from its path and query. */
    protected interface Answer {
        String to(URI request) throws IOException;
    }

    /** Starts a server on this machine that gives each request its answer, and points the app at it. */
    protected static HttpServer serve(Answer answer) throws IOException {
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.setExecutor(command -> new Thread(command).start());
        other.createContext("/", ex -> {
            byte[] body = answer.to(ex.getRequestURI()).getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        other.start();
        System.setProperty("okgo.baseUrl", "http://127.0.0.1:" + other.getAddress().getPort());
        return other;
    }

    /** Points the app back at the stand-in server. */
    protected static void online() {
        System.setProperty("okgo.baseUrl", "http://127.0.0.1:" + server.getPort());
    }

    /** Logs the phone in at the server (code, then login) and returns the user id; stores nothing. */
    protected static String serverLogin(String phone) {
        call("/user/logincode", "phone", phone);
        return call("/user/login", "phone", phone, "code", server.lastCode(phone))
                .getAsJsonObject("data").get("userid").getAsString();
    }

    /** Logs the phone in at the server and stores what LoginActivity stores; returns the user id. */
    protected static String logIn(String phone) {
        String id = serverLogin(phone);
        Prefer.getInstance().setUserid(id);
        Prefer.getInstance().setno(phone);
        return id;
    }

    /** Waits until every request the app made has had its answer handed to the app. */
    protected static void settle() {
        waitFor(() -> {
            try {
                Field f = OkGo.class.getDeclaredField("pending");
                f.setAccessible(true);
                Map<?, ?> pending = (Map<?, ?>) f.get(OkGo.getInstance());
                synchronized (pending) {
                    return pending.isEmpty();
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Runs posted work until the condition holds (answers come from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog popup() {
        return ShadowDialog.getLatestDialog();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
