package com.alvotix.kuliner.member;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.alvotix.kuliner.server.KulinerServer;
import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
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
            countOneDecodedBitmap();
        }
        return server;
    }

    /**
     * Picasso's stats thread divides by the count of decoded bitmaps when a transformed one comes.
     * Its singleton outlives each test, while Robolectric drops the messages still queued on
     * background loopers when a test ends: a "decoded" message dropped so would leave the count
     * at 0 and the next "transformed" one would kill the thread for the rest of the JVM. One image
     * decoded and counted here, before any screen, keeps the count above 0 from then on.
     */
    private static void countOneDecodedBitmap() throws IOException {
        Picasso picasso = Picasso.with(RuntimeEnvironment.getApplication());
        FutureTask<Bitmap> load = new FutureTask<>(() -> picasso.load("http://app.example/Gambar/hitung.png").resize(1, 1).get());
        new Thread(load).start();
        try {
            load.get();
            while (picasso.getSnapshot().originalBitmapCount == 0) {
                Thread.sleep(5);
            }
        } catch (InterruptedException | ExecutionException e) {
            throw new IOException(e);
        }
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

    /** Takes the steps while the backend answers every API call with an error. */
    static <T> T whileDown(Callable<T> steps) throws Exception {
        server.down = true;
        try {
            return steps.call();
        } finally {
            server.down = false;
        }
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
