package com.alvotix.kuliner.member;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alvotix.kuliner.server.KulinerServer;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in once for the tests, on the port that the proxy setting names. */
final class Backend {
    static KulinerServer server;
    private static int customers;

    static synchronized KulinerServer start() throws IOException {
        if (server == null) {
            // Retrofit hands replies to the main thread only on Android's VM, as the device does
            System.setProperty("java.vm.name", "Dalvik");
            server = KulinerServer.start(Integer.getInteger("backend.port", 8089));
        }
        return server;
    }

    /** Idles the main looper until the condition holds, so replies of Retrofit calls land. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String call(String path, String... pairs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return KulinerServer.json(server.handle(path, params));
    }

    /** Registers a new customer at the backend and logs the app in as that customer. */
    @SuppressWarnings("unchecked")
    static String login(Context context) throws IOException {
        start();
        String email = "pelanggan" + (++customers) + "@contoh.id";
        Map<String, String> params = new HashMap<>(Map.of("nama", "Budi " + customers, "email", email,
                "pass", "rahasia", "telp", "0812" + customers));
        String id = (String) ((List<Map<String, Object>>) server.handle("/api/costumer/daftar", params)).get(0).get("id_costumer");
        new SessionManager(context).createLoginSession("Budi " + customers, email, "rahasia", "0812" + customers, id);
        return id;
    }

    static String digits(CharSequence text) {
        return text.toString().replaceAll("[^0-9]", "");
    }
}
