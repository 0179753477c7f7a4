package com.dratevel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.dratevel.http.AppNetWork;
import com.dratevel.http.IdiomHttpInterceptor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xuexiang.xutil.data.SPUtils;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.StubServer;

/** Starts the server stand-in once per sandbox, points the app at it, and signs users in over its API. */
final class AppServer {
    static StubServer server;

    static void start() throws Exception {
        if (server != null) return;
        // Retrofit hands its replies to the main thread, as on a device, only where it finds Android's VM.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        server = StubServer.start(0, 0);
        System.setProperty("dratevel.api", "http://127.0.0.1:" + server.httpPort());
        System.setProperty("dratevel.socket", "ws://127.0.0.1:" + server.wsPort());
    }

    /** Posts a JSON body to the server's API as the given user (token may be null); returns the reply. */
    static JsonObject post(String path, String token, String uid, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", token);
            c.setRequestProperty("Uid", uid);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /**
     * Signs a device user in (gender 1 or 2 chosen, 0 none) and stores token and uid where the app
     * keeps them, past the consent dialog, as a later launch finds them. Returns the uid.
     */
    static String signIn(String device, int gender) throws Exception {
        JsonObject data = post("api/device-login", null, null, "{\"deviceUnionId\":\"" + device + "\"}").getAsJsonObject("data");
        String token = data.get("token").getAsString(), uid = data.get("uid").getAsString();
        if (gender != 0) post("api/user/edit", token, uid, "{\"gender\":\"" + gender + "\"}");
        SharedPreferences cache = SPUtils.getSharedPreferences("MyCache");
        SPUtils.putString(cache, "token", token);
        SPUtils.putString(cache, "uid", uid);
        SPUtils.putBoolean(cache, "isFirstEnterApp", false);
        onePreferences();
        return uid;
    }

    /**
     * The app's HTTP client (AppNetWork) lives on within the sandbox, and its header interceptor keeps
     * the MyCache object of the test that built it, while Robolectric gives each test new ones: points
     * it at this test's, as one process has one.
     */
    static void onePreferences() throws Exception {
        Field cache = IdiomHttpInterceptor.class.getDeclaredField("MyCache");
        cache.setAccessible(true);
        for (Interceptor i : client().interceptors())
            if (i instanceof IdiomHttpInterceptor) cache.set(i, SPUtils.getSharedPreferences("MyCache"));
    }

    /** The app's HTTP client (AppNetWork's, one per sandbox). */
    static OkHttpClient client() throws Exception {
        Object handler = Proxy.getInvocationHandler(AppNetWork.INSTANCE.getApi());
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        return (OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory();
    }

    /** Runs the main looper until no call of the app's is in flight and every reply has landed. */
    static void settle() throws Exception {
        okhttp3.Dispatcher d = client().dispatcher();
        waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
    }

    /** Runs the main looper, where the app's network and socket replies land, until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
