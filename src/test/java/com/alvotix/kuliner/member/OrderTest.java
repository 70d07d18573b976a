/*
 * Tests the order flow from the cart through choosing a delivery place and payment to the screens
 * after ordering. Each test gets a freshly registered customer whose cart already holds two of
 * menu 1; orderId reads the open order's id back from the backend, and destination builds the
 * delivery screen from that id with the extras the cart screen passes on. deliver runs the
 * delivery screen up to the order and returns the intent it starts, which the cash and transfer
 * tests check for its target.
 */
package com.alvotix.kuliner.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private String customer;

    @Before
    public void setUp() throws Exception {
        // A new customer per test keeps carts and orders of other tests out of the counts and
        // totals below.
        customer = Backend.login(RuntimeEnvironment.getApplication());
        // Two of menu 1 at its 15000 discount price make the 30000 cart total that later steps
        // expect.
        Backend.call("/api/pesanan/tambah", "id_costumer", customer, "id_menu", "1", "qty", "2");
    }

    private String orderId() {
        // Takes the first id_order in the cart JSON, or null when there is none; the pattern only
        // matches the field written as a quoted string.
        Matcher m = Pattern.compile("\"id_order\":\"([^\"]+)\"").matcher(Backend.call("/api/pesanan", "id_costumer", customer));
        return m.find() ? m.group(1) : null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cartShowsItemsAndNoteDeletesAfterConfirmingAndContinues() throws Exception {
        Backend.call("/api/pesanan/tambah", "id_costumer", customer, "id_menu", "4", "qty", "1");
        Backend.call("/api/pesanan/ket", "id_order", orderId(), "ket", "Tanpa sambal");
        // Only create() has run here, so the proceed button is checked before any cart reply could
        // have enabled it.
        ActivityController<PesananDaftar> cart = Robolectric.buildActivity(PesananDaftar.class).create();
        PesananDaftar activity = cart.get();
        View proceed = activity.findViewById(R.id.cart_btnLanjut);
        assertFalse(proceed.isEnabled());
        // Running the rest of the lifecycle loads the cart; the button is expected to turn on once
        // its two rows are shown.
        cart.start().postCreate(null).resume().visible();
        ListView list = (ListView) activity.findViewById(R.id.cart_list);
        Backend.await(() -> list.getCount() == 2);
        assertTrue(proceed.isEnabled());
        // The note saved through the API before the screen opened shows up in the note field.
        assertEquals("Tanpa sambal", text(activity, R.id.cart_ket));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Es Teh Manis", ((TextView) row.findViewById(R.id.item_cart_nama)).getText().toString());

        // Clicking a row only asks for confirmation; the dialog's positive button is what deletes
        // the line at the backend.
        list.performItemClick(row, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.awaitToast("Pesanan berhasil dihapus!");
        Backend.await(() -> list.getCount() == 1);
        assertEquals(1, list.getCount());
        assertFalse(Backend.call("/api/pesanan", "id_costumer", customer).contains("Es Teh"));

        ((EditText) activity.findViewById(R.id.cart_ket)).setText("Pedas");
        // The changed note is sent on proceeding: the next screen gets it as ket_pesan and the
        // backend stores it.
        proceed.performClick();
        // peekNextStartedActivity looks without removing, so getNextStartedActivity below still
        // finds the intent once the reply has started it.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PesananTujuan.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId(), next.getStringExtra("id_pesanan"));
        // Only the menu 1 line is left after the deletion, so the total is its 30000.
        assertEquals("30000", next.getStringExtra("total_pesanan"));
        assertEquals("Pedas", next.getStringExtra("ket_pesan"));
        assertTrue(Backend.call("/api/pesanan", "id_costumer", customer).contains("\"ket\":\"Pedas\""));
    }

    private PesananTujuan destination() {
        Intent intent = new Intent().putExtra("id_pesanan", orderId()).putExtra("tanggal", "16 Dec 2026")
                .putExtra("total_pesanan", "30000").putExtra("ket_pesan", "Pedas");
        return Robolectric.buildActivity(PesananTujuan.class, intent).setup().get();
    }

    /**
     * Grants fine location before the click, then answers the picker's request with a result at
     * Gedung Sate's coordinates, as if the user had chosen it.
     */
    private static void pickGedungSate(PesananTujuan activity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.findViewById(R.id.tujuan_alamatTombol).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker is matched by its action only, so no picker activity has to exist in the
        // test.
        assertEquals("com.google.android.gms.location.places.ui.PICK_PLACE", picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("name", "Gedung Sate")
                .putExtra("latitude", -6.902477).putExtra("longitude", 107.618782));
    }

    /** Picks a place about 1.66 km from the store: 1.66 km x 2000 rounds up to 3400. */
    private Intent deliver(boolean transfer) throws Exception {
        PesananTujuan activity = destination();
        // Waits for the store data to arrive; until then the transfer text is empty.
        Backend.await(() -> !text(activity, R.id.tujuan_transfer).isEmpty());
        assertEquals("BCA 123-456-7890 a.n. RM Kuliner", text(activity, R.id.tujuan_transfer));
        // Ordering stays disabled until a place has been picked.
        assertFalse(activity.findViewById(R.id.tujuan_pesanSekarang).isEnabled());

        pickGedungSate(activity);
        assertEquals("Gedung Sate", text(activity, R.id.tujuan_alamatTeks));
        assertEquals("3400", Backend.digits(text(activity, R.id.tujuan_biayaKirim)));
        // The grand total adds delivery to the cart: 30000 + 3400 = 33400.
        assertEquals("33400", Backend.digits(text(activity, R.id.tujuan_totalSemua)));

        // Without the transfer click the order goes as cash, which cashOrderGoesInProcess expects.
        if (transfer) {
            activity.findViewById(R.id.tujuan_rbTransfer).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tujuan_transferLayout).getVisibility());
        } else {
            // The first cash attempt is made while the backend is down, so the later press shows
            // the button still works after a failed order.
            Backend.whileDown(() -> {
                activity.findViewById(R.id.tujuan_pesanSekarang).performClick();
                Backend.awaitToast("Terjadi kesalahan. Coba lagi nanti!");
                return null;
            });
            assertEquals("Terjadi kesalahan. Coba lagi nanti!", ShadowToast.getTextOfLatestToast());
        }
        activity.findViewById(R.id.tujuan_pesanSekarang).performClick();
        Backend.awaitToast("Pesanan anda akan segera kami proses!");
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cashOrderGoesInProcess() throws Exception {
        assertEquals(ProsesPesanan.class.getName(), deliver(false).getComponent().getClassName());
        // The backend keeps the cart total 30000 and the delivery cost 3400 as separate fields,
        // with status 2 for this order.
        assertTrue(Backend.call("/api/pesanan/daftar", "id_costumer", customer).contains("\"total\":\"30000\",\"status\":\"2\",\"ongkir\":\"3400\""));
    }

    @Test
    public void withoutTheStoreLocationNoPlaceCanBeConfirmed() throws Exception {
        // The screen is opened while the backend is down, so the store data never loads; after
        // ShadowToast.reset, the same error toast on picking a place shows the pick itself was
        // refused.
        PesananTujuan activity = Backend.whileDown(() -> {
            PesananTujuan opened = destination();
            Backend.awaitToast("Terjadi kesalahan. Coba lagi nanti!");
            return opened;
        });
        assertEquals("Terjadi kesalahan. Coba lagi nanti!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        pickGedungSate(activity);
        assertEquals("Terjadi kesalahan. Coba lagi nanti!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.tujuan_pesanSekarang).isEnabled());
    }

    @Test
    public void transferOrderGoesToTheOrderList() throws Exception {
        // A transfer order leads to the order list, where its single row shows the grand total
        // 33400 including delivery.
        assertEquals(KonfirmasiDaftar.class.getName(), deliver(true).getComponent().getClassName());
        KonfirmasiDaftar list = Robolectric.buildActivity(KonfirmasiDaftar.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.konf_list);
        Backend.await(() -> rows.getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Tunggu", ((TextView) row.findViewById(R.id.item_konf_status)).getText().toString());
        assertEquals("33400", Backend.digits(((TextView) row.findViewById(R.id.item_konf_total)).getText()));
        // Back from the order list goes to the home screen rather than to the screens before it.
        list.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderInProcessShowsTheStoreContacts() throws Exception {
        // The screen is opened with no extras and fills the store contacts from the backend.
        ProsesPesanan activity = Robolectric.buildActivity(ProsesPesanan.class).setup().get();
        Backend.await(() -> !text(activity, R.id.restoWA).isEmpty());
        assertEquals("0221234567", text(activity, R.id.restoTelp));
        assertEquals("081234567890", text(activity, R.id.restoWA));
        assertEquals("D8A1B2C3", text(activity, R.id.restoBBM));
        activity.findViewById(R.id.restoWA).performClick();
        // No app that takes the WA number is installed under Robolectric, so the tap ends with the
        // not-installed toast.
        assertEquals("WA belum di install!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnMenu).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back goes to the order list, not to the screen that opened this one.
        activity.onBackPressed();
        assertEquals(KonfirmasiDaftar.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
