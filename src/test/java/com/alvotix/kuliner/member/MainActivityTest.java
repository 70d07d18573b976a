package com.alvotix.kuliner.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void startShowsHomeAndEachBottomItemOpensItsScreen() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final ListView categories = (ListView) activity.findViewById(R.id.beranda_list);
        Backend.await(() -> categories.getCount() == 3);
        assertEquals(3, categories.getCount());

        BottomNavigationView navigation = (BottomNavigationView) activity.findViewById(R.id.main_navigation);
        assertEquals(4, navigation.getMenu().size());
        navigation.setSelectedItemId(R.id.nav_pesanan);
        assertEquals(PesananDaftar.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        navigation.setSelectedItemId(R.id.nav_tentang);
        assertEquals(TentangToko.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        navigation.setSelectedItemId(R.id.nav_akun);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof AkunFragment);
    }
}
