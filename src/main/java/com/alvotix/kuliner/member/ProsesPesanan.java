/*
 * Shows contact details for one fixed restaurant and lets the user reach it by phone call or by
 * one of three messaging apps. onCreate builds the progress dialog, binds the views and creates a
 * Retrofit client with a Gson date format. It then starts loadRestaurant and routes all eight
 * contact views plus the menu button to the single onClick. The load callback fills the text views
 * from the first contact returned, and onClick reads the text back out of those views, so a
 * channel does something only once the load has filled it. Back and the up arrow both open
 * KonfirmasiDaftar instead of closing this screen.
 */
package com.alvotix.kuliner.member;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.alvotix.kuliner.api.ApiService;
import com.alvotix.kuliner.model.RestaurantContact;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ProsesPesanan extends AppCompatActivity implements View.OnClickListener {

    private TextView telpView, waView, bbmView, lineView;
    private ImageView waImage, bbmImage, lineImage, telpImage;
    private ProgressDialog progressDialog;
    private Button menuButton;

    /**
     * Built once in onCreate; loadRestaurant requires it to be set first.
     */
    private Retrofit apiClient;

    /**
     * Shows the dialog, then fetches contacts asynchronously; both callbacks dismiss it again.
     */
    private void loadRestaurant(String restaurantCode){
        toggleProgress();

        apiClient.create(ApiService.class).getOwner(restaurantCode).enqueue(new Callback<ArrayList<RestaurantContact>>() {
            @Override
            public void onResponse(Call<ArrayList<RestaurantContact>> call, Response<ArrayList<RestaurantContact>> response) {
                if (response.isSuccessful()){
                    // A successful response with an empty list leaves every text view as laid out
                    // and just closes the dialog.
                    if (!response.body().isEmpty()){
                        ArrayList<RestaurantContact> restaurants = response.body();
                        if (restaurants.size() > 0){
                            // Only the first contact in the list is shown; any others are ignored.
                            RestaurantContact restaurant = restaurants.get(0);
                            telpView.setText(restaurant.getPhone());
                            waView.setText(restaurant.getWhatsapp());
                            bbmView.setText(restaurant.getBbm());
                            lineView.setText(restaurant.getLine());
                        }
                    }
                } else {
                    Toast.makeText(ProsesPesanan.this, "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT).show();
                }
                // Dismiss runs for both the success branch and the HTTP error branch.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<RestaurantContact>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ProsesPesanan.this, "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which maps to false;
     * GET_ACTIVITIES only asks for extra data and does not change the check.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Opens the dialog when it is hidden and closes it when it is shown, so the effect depends on
     * its current state.
     */
    private void toggleProgress(){
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    /**
     * Builds an smsto: URI with the number and pins the intent to the checked package, so no
     * chooser appears; if the app is missing, a toast is shown instead.
     */
    public void openWhatsApp(String number) {

        if (isAppInstalled("com.whatsapp")) {

            Uri uri = Uri.parse("smsto:" + number);
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            i.setPackage("com.whatsapp");
            startActivity(i);

        } else {
            Toast.makeText(this, "WA belum di install!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Prefixes the PIN with the bbmi scheme and always shows an app chooser.
     */
    public void openBbm(String pin) {
        if (isAppInstalled("com.bbm")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("bbmi://" + pin));
            startActivity(Intent.createChooser(intent, "Pilih aplikasi"));

        } else {
            Toast.makeText(this, "BBM belum di install!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The text from the view is used as the full URI without any prefix.
     */
    public void openLine(String link) {
        if (isAppInstalled("jp.naver.line.android")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            startActivity(Intent.createChooser(intent, "Pilih aplikasi"));

        } else {
            Toast.makeText(this, "Line belum di install!", Toast.LENGTH_SHORT).show();
        }
    }
    public void callPhone(final String phone){
        try{
            // Dexter requests CALL_PHONE at runtime and reports back through the listener; an
            // exception during setup is only printed.
            Dexter.withActivity(this).withPermission(Manifest.permission.CALL_PHONE)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                            // permission granted, open the dialer
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // ACTION_VIEW on a tel: URI opens the dialer with the number filled in
                            // rather than placing the call directly.
                            intent.setData(Uri.parse("tel:"+phone));
                            startActivity(intent);
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                            // permission denied
                            Toast.makeText(getApplicationContext(), "Permission is needed!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                            // Continues straight to the system prompt without showing any
                            // explanation first.
                            permissionToken.continuePermissionRequest();
                        }
                    }).check();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void openKonfirmasiDaftar(){
        Intent intent = new Intent(this, KonfirmasiDaftar.class);
        startActivity(intent);
    }
    /**
     * Overrides back to open KonfirmasiDaftar on top instead of finishing this activity.
     */
    @Override
    public void onBackPressed() {
        openKonfirmasiDaftar();
    }

    @Override
    public void onClick(View view) {
        // Each channel's icon and text share one case, and both read the text view; text that is
        // empty after trimming silently does nothing.
        String phone;
        switch (view.getId()){

            case R.id.restoTelpImg:
            case R.id.restoTelp:
                phone = telpView.getText().toString().trim();
                if (!phone.isEmpty()){
                    callPhone(phone);
                }
                break;
            case R.id.restoWAImg:
            case R.id.restoWA:
                phone = waView.getText().toString().trim();
                if (!phone.isEmpty()){
                    openWhatsApp(phone);
                }
                break;
            case R.id.restoBBMImg:
            case R.id.restoBBM:
                phone = bbmView.getText().toString().trim();
                if (!phone.isEmpty()){
                    openBbm(phone);
                }
                break;
            case R.id.restoLineImg:
            case R.id.restoLine:
                phone = lineView.getText().toString().trim();
                if (!phone.isEmpty()){
                    openLine(phone);
                }
                break;
            // Opens MainActivity without flags, so it stacks on top of this screen.
            case R.id.btnMenu:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proses);
        getSupportActionBar().show();

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Cancelable lets the user close the dialog with back while the request is still running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);

        telpView = (TextView) findViewById(R.id.restoTelp);
        waView = (TextView) findViewById(R.id.restoWA);
        bbmView = (TextView) findViewById(R.id.restoBBM);
        lineView = (TextView) findViewById(R.id.restoLine);
        waImage = (ImageView) findViewById(R.id.restoWAImg);
        bbmImage = (ImageView) findViewById(R.id.restoBBMImg);
        lineImage = (ImageView) findViewById(R.id.restoLineImg);
        telpImage = (ImageView) findViewById(R.id.restoTelpImg);

        menuButton = (Button) findViewById(R.id.btnMenu);

        // Gson parses date fields in responses with this pattern, which includes a numeric zone
        // offset.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        apiClient = new Retrofit.Builder()
                .baseUrl("http://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // A fixed restaurant code, so every launch loads the same contact.
        String restaurantCode = "RM-17-0043";
        loadRestaurant(restaurantCode);

        telpView.setOnClickListener(this);
        bbmView.setOnClickListener(this);
        lineView.setOnClickListener(this);
        waView.setOnClickListener(this);
        waImage.setOnClickListener(this);
        bbmImage.setOnClickListener(this);
        telpImage.setOnClickListener(this);
        lineImage.setOnClickListener(this);

        menuButton.setOnClickListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed through onBackPressed, so it also opens KonfirmasiDaftar; the
        // super call still runs afterward.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
