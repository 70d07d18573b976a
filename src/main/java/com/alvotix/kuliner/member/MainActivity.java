/*
 * Hosts the bottom navigation. The home and account items swap a fragment into main_container and
 * return true. The orders and about items start separate activities and return false, so the
 * highlight stays on the previously selected item. A fresh start shows CategoryFragment. After
 * recreation, savedInstanceState is non-null, and the fragments the manager restored are kept.
 */
package com.alvotix.kuliner.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class MainActivity extends AppCompatActivity {

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment the container held. The commit is asynchronous, so the
        // new fragment's views do not exist immediately afterwards.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.main_navigation);
        // Runs before the listener is attached.
        BottomNavigationHelper.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_beranda:
                        showFragment(new CategoryFragment());
                        return true;
                    case R.id.nav_pesanan:
                        startActivity(new Intent(MainActivity.this, PesananDaftar.class));
                        return false;
                    case R.id.nav_tentang:
                        startActivity(new Intent(MainActivity.this, TentangToko.class));
                        return false;
                    case R.id.nav_akun:
                        showFragment(new AkunFragment());
                        return true;
                }
                // Unknown item ids are not selected.
                return false;
            }
        });

        if (savedInstanceState == null) {
            showFragment(new CategoryFragment());
        }
    }
}
