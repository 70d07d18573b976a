/*
 * Shows the customer's orders as a list. onCreate creates an empty list behind a
 * ConfirmationAdapter, builds a Retrofit client and calls loadOrders with the session's customer
 * id. The callback refills that same list and notifies the adapter. Both back and the up arrow
 * start MainActivity instead of returning to the screen that opened this one.
 */
package com.alvotix.kuliner.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvotix.kuliner.adapter.ConfirmationAdapter;
import com.alvotix.kuliner.api.ApiService;
import com.alvotix.kuliner.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class KonfirmasiDaftar extends AppCompatActivity {

    /**
     * The adapter holds this same instance, so the list is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<OrderItem> orders;

    private ConfirmationAdapter adapter;

    private ProgressBar progressBar;

    /**
     * The progress bar is hidden on every outcome: success, empty answer, HTTP error or failure.
     */
    private void loadOrders(String customerId, Retrofit retrofit) {
        retrofit.create(ApiService.class).getOrders(customerId).enqueue(new Callback<List<OrderItem>>() {
            @Override
            public void onResponse(Call<List<OrderItem>> call, Response<List<OrderItem>> response) {
                progressBar.setVisibility(View.GONE);
                // An HTTP error and an empty list both show "Belum ada pesanan!" and leave the
                // rows already shown.
                if (response.isSuccessful() && !response.body().isEmpty()) {
                    orders.clear();
                    orders.addAll(response.body());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(KonfirmasiDaftar.this, "Belum ada pesanan!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<OrderItem>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(KonfirmasiDaftar.this, "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Does not call super, so this activity is not finished here. MainActivity is started on top
     * of it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konfirmasi_daftar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = (ProgressBar) findViewById(R.id.konf_loading);
        orders = new ArrayList<>();
        adapter = new ConfirmationAdapter(this, orders);
        ((ListView) findViewById(R.id.konf_list)).setAdapter(adapter);

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://shop.example/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // The customer id is read once, when the screen is created.
        loadOrders(new SessionManager(this).getUserId(), retrofit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the up arrow through the onBackPressed override above, so it also lands on
        // MainActivity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
