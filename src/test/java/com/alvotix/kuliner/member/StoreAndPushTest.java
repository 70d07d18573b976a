/*
 * Tests the store information screen and the two push messaging services. store() opens the screen
 * and waits until the store name has been filled from the backend; the first test then edits the
 * backend's restaurant map directly and restores it in a finally block, since one static server
 * serves every test in the JVM. Both services are started through Robolectric's service
 * controller, and the token test checks the outcome through the session flag.
 */
package com.alvotix.kuliner.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreAndPushTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private static String text(TentangToko activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TentangToko store() throws Exception {
        TentangToko activity = Robolectric.setupActivity(TentangToko.class);
        // The store name is taken as the sign that the store reply has been shown.
        Backend.await(() -> !text(activity, R.id.restoNama).isEmpty());
        return activity;
    }

    @Test
    public void aboutTheStoreShowsEveryContactAndSaysWhenOneIsMissing() throws Exception {
        TentangToko activity = store();
        assertEquals("RM Kuliner Nusantara", text(activity, R.id.restoNama));
        assertEquals("Buka setiap hari 10.00 - 22.00", text(activity, R.id.restoKet));
        assertEquals("Jl. Merdeka No. 17, Bandung", text(activity, R.id.restoAlamat));
        assertEquals("BCA 123-456-7890 a.n. RM Kuliner", text(activity, R.id.restoRek));
        assertEquals("0221234567", text(activity, R.id.restoTelp));
        assertEquals("081234567890", text(activity, R.id.restoWA));
        assertEquals("D8A1B2C3", text(activity, R.id.restoBBM));
        assertEquals("http://line.me/ti/p/~rmkuliner", text(activity, R.id.restoLine));
        // No messenger apps are installed under Robolectric, so both taps end with their
        // not-installed toasts.
        activity.findViewById(R.id.restoWAImg).performClick();
        assertEquals("WA belum di install!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.restoLine).performClick();
        assertEquals("Line belum di install!", ShadowToast.getTextOfLatestToast());

        // put returns the old entry, kept to restore it; with an empty line entry a fresh screen
        // shows the missing-line toast instead of trying to open the link.
        Object line = Backend.server.restaurant.put("line", "");
        try {
            store().findViewById(R.id.restoLine).performClick();
        } finally {
            // Restoring in finally keeps the shared server's data whole for later tests even when
            // the click throws.
            Backend.server.restaurant.put("line", line);
        }
        assertEquals("Toko tidak mempunyai line", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefreshedTokenReachesTheBackendForALoggedInCustomer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(context);
        Backend.login(context);
        // The instance-id service is expected to send the token for the logged-in session;
        // getFcmStatus turns true once that call succeeds, which the await polls for.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        Backend.await(session::getFcmStatus);
        assertTrue(session.getFcmStatus());
    }

    @Test
    public void aDataMessagePostsANotification() {
        // from, judul_pesan and isi_pesan form the data message; the notification's title and text
        // are checked against the last two.
        Intent message = new Intent().putExtra("from", "kuliner").putExtra("judul_pesan", "Pesanan dikirim")
                .putExtra("isi_pesan", "Pesanan anda sedang diantar");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification, so posting twice for one message would fail here.
        assertEquals(1, posted.size());
        assertEquals("Pesanan dikirim", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pesanan anda sedang diantar", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
