/*
 * Drives the home screen against the shared backend: setUp waits until the category list has its
 * three rows, then the tests check where the bottom navigation, a category row and a promo page
 * lead, and that the progress bar hides when the home requests fail. Started activities are read
 * from the Robolectric shadow, where each getNextStartedActivity call takes one queued intent off,
 * so each assertion checks the intent fired by the step just before it.
 */
package com.alvotix.kuliner.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ListView categories;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.setupActivity(MainActivity.class);
        categories = (ListView) activity.findViewById(R.id.beranda_list);
        // The list is filled by an asynchronous call whose reply lands on the main looper, so
        // without this wait the count would still be 0 when a test begins.
        Backend.await(() -> categories.getCount() == 3);
    }

    @Test
    public void startShowsHomeAndEachBottomItemOpensItsScreen() {
        assertEquals(3, categories.getCount());
        BottomNavigationView navigation = (BottomNavigationView) activity.findViewById(R.id.main_navigation);
        // Selecting an item that opens another activity queues its intent; taking it off with
        // getNextStartedActivity lets the next selection be checked on its own.
        navigation.setSelectedItemId(R.id.nav_pesanan);
        assertEquals(PesananDaftar.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        navigation.setSelectedItemId(R.id.nav_tentang);
        assertEquals(TentangToko.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        navigation.setSelectedItemId(R.id.nav_akun);
        // The account item swaps a fragment instead of starting an activity, and that transaction
        // runs only once the main looper is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof AkunFragment);
    }

    @Test
    public void homeOpensMenusOfACategoryAndTheMenuOfAPromo() throws Exception {
        // Row 1 is built straight from the adapter, so its text can be read without a layout pass;
        // the click below is expected to pass category id 2.
        View row = categories.getAdapter().getView(1, null, categories);
        assertEquals("MINUMAN", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        categories.performItemClick(row, 1, 1);
        Intent menus = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menus.getComponent().getClassName());
        assertEquals("2", menus.getStringExtra("id_category"));

        ViewPager promos = (ViewPager) activity.findViewById(R.id.pagerPromo);
        // Promos come from a separate request, so this waits until the pager adapter reports both
        // pages.
        Backend.await(() -> promos.getAdapter().getCount() == 2);
        // instantiateItem builds page 0 without the pager having to lay it out, giving a view
        // whose image can be clicked.
        View page = (View) promos.getAdapter().instantiateItem(promos, 0);
        assertEquals("Diskon 25% Nasi Goreng Spesial", ((TextView) page.findViewById(R.id.textPromo)).getText().toString());
        page.findViewById(R.id.imageCustom).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id_menu"));
        // The promo passes both prices: 20000 before and 15000 after the 25% named in its text
        // (20000 x 0.75 = 15000).
        assertEquals("20000", detail.getStringExtra("harga_asli"));
        assertEquals("15000", detail.getStringExtra("harga_diskon"));
    }

    @Test
    public void homeLeftBeforeAFailedReplyComesStaysUp() throws Exception {
        // The activity is created and started inside whileDown so its home requests fail;
        // switching to the account fragment before the failed reply arrives checks that the late
        // reply is still handled and hides the bar.
        View progress = Backend.whileDown(() -> {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().start();
            View bar = main.get().findViewById(R.id.beranda_progressBar);
            ((BottomNavigationView) main.get().findViewById(R.id.main_navigation)).setSelectedItemId(R.id.nav_akun);
            main.get().getSupportFragmentManager().executePendingTransactions();
            Backend.await(() -> bar.getVisibility() == View.GONE);
            return bar;
        });
        // The bar is read after whileDown has returned and the backend answers normally again.
        assertEquals(View.GONE, progress.getVisibility());
    }
}
