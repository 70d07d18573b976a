/*
 * Tests the menu list of a category with its search, and the detail screen that counts a total and
 * adds a menu to the cart. The list and search steps wait with Backend.await because each reply
 * lands on the main looper later. The detail screen is built from the same extras a list row
 * passes on, and ordering is tried three times: with no session, with a session for a made-up
 * customer, and as a customer that Backend.login registered.
 */
package com.alvotix.kuliner.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvotix.kuliner.model.MenuEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Walks the view tree depth first and returns the first SearchView met, or null when there is
     * none; starting from the window's decor view also covers the action bar.
     */
    private static SearchView findSearchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        // The loop condition stops at once for a plain View, since only a ViewGroup has children
        // to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listsTheMenusOfACategoryAndSearchesInIt() throws Exception {
        Intent intent = new Intent().putExtra("id_category", "1");
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.beranda_list);
        Backend.await(() -> list.getCount() == 3);
        assertEquals(3, list.getCount());

        SearchView search = findSearchView(activity.getWindow().getDecorView());
        // Passing true submits the query, so a search request is sent; the list shrinks to one row
        // only after its reply is handled.
        search.setQuery("sate", true);
        Backend.await(() -> list.getCount() == 1);
        assertEquals("Sate Ayam", ((MenuEntry) list.getItemAtPosition(0)).getMenuName());

        // performItemClick with a null view still runs the item listener for position 0; the
        // intent is expected to carry menu 3 and its discount price 25000.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("3", detail.getStringExtra("id_menu"));
        assertEquals("25000", detail.getStringExtra("harga_diskon"));

        // A search with no match shows the toast and keeps the previous single row rather than
        // emptying the list.
        search.setQuery("rendang", true);
        Backend.awaitToast("Menu tidak ada!");
        assertEquals("Menu tidak ada!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getCount());
    }

    /**
     * Menu 1 at 20000 before and 15000 after discount, the same values the promo test sees the
     * home screen pass.
     */
    private MenuDetailActivity detail() {
        Intent intent = new Intent().putExtra("id_menu", "1").putExtra("nama", "Nasi Goreng Spesial")
                .putExtra("gambar", "menu1.png").putExtra("harga_asli", "20000").putExtra("harga_diskon", "15000")
                .putExtra("ket", "Nasi goreng dengan telur dan ayam");
        return Robolectric.buildActivity(MenuDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailCountsTheTotalAtTheDiscountPriceAndNeverBelowOne() {
        MenuDetailActivity activity = detail();
        TextView total = (TextView) activity.findViewById(R.id.detail_tvHargaTotal);
        TextView quantity = (TextView) activity.findViewById(R.id.detail_tvJumlah);
        // One portion at the discount price; digits strips any currency text and separators so
        // only the number is compared.
        assertEquals("15000", Backend.digits(total.getText()));
        activity.findViewById(R.id.detail_btnPlus).performClick();
        assertEquals("2", quantity.getText().toString());
        // Two portions: 2 x 15000 = 30000.
        assertEquals("30000", Backend.digits(total.getText()));
        // From 2, the first press reaches 1 and the second would reach 0, so it is refused with
        // the toast while quantity and total stay at one portion.
        activity.findViewById(R.id.detail_btnMin).performClick();
        activity.findViewById(R.id.detail_btnMin).performClick();
        assertEquals("1", quantity.getText().toString());
        assertEquals("15000", Backend.digits(total.getText()));
        assertEquals("Jumlah tidak boleh minus!", ShadowToast.getTextOfLatestToast());
        // After a refusal the counter still counts up from 1 to 2.
        activity.findViewById(R.id.detail_btnPlus).performClick();
        assertEquals("2", quantity.getText().toString());
    }

    @Test
    public void orderingNeedsALoginAndPutsTheMenuInTheCart() throws Exception {
        MenuDetailActivity activity = detail();
        activity.findViewById(R.id.detail_btnPesan).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Anda belum login!", ShadowToast.getTextOfLatestToast());

        // A session passes the login check, but the backend is expected to reject an order for the
        // made-up customer C0, so the error toast shows and no activity starts.
        new SessionManager(activity).createLoginSession("Tamu", "tamu@contoh.id", "", "0", "C0");
        activity.findViewById(R.id.detail_btnPesan).performClick();
        Backend.awaitToast("Terjadi kesalahan! Coba lagi nanti!");
        assertEquals("Terjadi kesalahan! Coba lagi nanti!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Backend.login registers a customer at the backend and replaces the session, so the same
        // open screen now orders for it.
        String customer = Backend.login(activity);
        activity.findViewById(R.id.detail_btnPlus).performClick();
        activity.findViewById(R.id.detail_btnPesan).performClick();
        Backend.awaitToast("Berhasil menambahkan menu!");
        assertEquals("Berhasil menambahkan menu!", ShadowToast.getTextOfLatestToast());
        assertEquals(PesananDaftar.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The cart is read from the backend's handler directly, not through the app, to confirm
        // what was stored.
        String cart = Backend.call("/api/pesanan", "id_costumer", customer);
        assertTrue(cart, cart.contains("\"menu\":\"Nasi Goreng Spesial\",\"qty\":\"2\",\"sub_total\":\"30000\""));
    }
}
