package com.alvotix.kuliner.member;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvotix.kuliner.server.KulinerServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in once for the tests, on the port that the proxy setting names. */
final class Backend {
    static KulinerServer server;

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
}
