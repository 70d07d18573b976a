/*
 * Shows one menu's name, image, prices and description, lets the user pick a quantity, and sends
 * an order for the logged-in user. Everything shown comes from the string extras put by the list
 * screen. onCreate binds the views and fills them through showMenuDetails, then wires the plus,
 * minus and order buttons, and builds the Retrofit client last. changeQuantity keeps the quantity
 * and the total in step by parsing the formatted discount price back into a number, so it depends
 * on formatRupiah's output. An order goes through addToOrder only when the session is logged in;
 * otherwise the login screen replaces the task.
 */
package com.alvotix.kuliner.member;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvotix.kuliner.api.ApiService;
import com.alvotix.kuliner.model.MenuEntry;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class MenuDetailActivity extends AppCompatActivity {
    private TextView nameView, originalPriceView, discountPriceView, totalPriceView, quantityView, descriptionView;
    private ImageView imageView;
    private Button plusButton, minusButton, orderButton;

    private String imageUrl, menuId, menuName, originalPrice, discountPrice, description;
    /**
     * Total in whole rupiah, quantity times discount price, updated only by changeQuantity.
     */
    private int totalPrice;
    private Retrofit apiClient;
    /**
     * Starts at 1; changeQuantity undoes any step that would bring it to zero or below.
     */
    private int quantity = 1;

    private ProgressBar progressBar;
    private SessionManager session;

    /**
     * Formats a numeric string as rupiah using the default locale's currency pattern, with its
     * symbols replaced: "Rp " as the currency symbol, ',' as the decimal mark and '.' for
     * grouping, and no forced fraction digits. For example, under a pattern that puts the symbol
     * first, "15000" becomes "Rp 15.000". A null value, or text that is not a number, makes
     * Double.parseDouble throw.
     */
    private String formatRupiah(String value){
        // Format ke rupiah
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance();
        decimalFormat.setMinimumFractionDigits(0);
        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
        formatSymbols.setCurrencySymbol("Rp ");
        formatSymbols.setMonetaryDecimalSeparator(',');
        formatSymbols.setGroupingSeparator('.');

        decimalFormat.setDecimalFormatSymbols(formatSymbols);
        return decimalFormat.format(Double.parseDouble(value));
    }

    /**
     * Sends an order line built from the session's user id, the menu id and the quantity. A toast
     * is shown in every outcome. It carries the error text by default, and switches to the success
     * text only when the first reply entry's getStatue equals "berhasil", ignoring case.
     */
    private void addToOrder(String id_menu, final String quantity, String total) {
        showProgress(true);
        apiClient.create(ApiService.class).addOrder(session.getUserId(), id_menu, quantity)
                .enqueue(new Callback<List<MenuEntry>>() {
                    @Override
                    public void onResponse(Call<List<MenuEntry>> call, Response<List<MenuEntry>> response) {
                        showProgress(false);
                        String status = "Terjadi kesalahan! Coba lagi nanti!";
                        if (response.isSuccessful() && !response.body().isEmpty()){
                            String pesan = response.body().get(0).getStatue();
                            if (pesan.equalsIgnoreCase("berhasil")){
                                status = "Berhasil menambahkan menu!";
                                Intent intent = new Intent(MenuDetailActivity.this, PesananDaftar.class);
                                // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                // Back from the order list does not return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }
                        Toast.makeText(MenuDetailActivity.this, status, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<List<MenuEntry>> call, Throwable throwable) {
                        showProgress(false);
                        throwable.printStackTrace();
                        Toast.makeText(MenuDetailActivity.this, "Terjadi kesalahan! Coba lagi nanti!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fills the views from the intent extras. The total starts equal to the discount price,
     * matching the starting quantity of 1. Both prices are compared as integers, so they must be
     * whole-number strings or Integer.valueOf throws.
     */
    private void showMenuDetails(String nama, String gambar, String hargaAsli, String hargaDiskon, String ket){
        nameView.setText(nama);
        Picasso.with(MenuDetailActivity.this)
                .load("http://server.example/Gambar/Menu/"+gambar)
                .fit()
                .placeholder(R.mipmap.ic_launcher)
                .into(imageView);
        descriptionView.setText(ket);
        originalPriceView.setText(formatRupiah(hargaAsli));
        totalPriceView.setText(formatRupiah(hargaDiskon));
        discountPriceView.setText(formatRupiah(hargaDiskon));

        // For example, an original price of "20000" with a discount of "15000" shows the discount
        // line and strikes through the original. Equal prices hide the discount line, but its text
        // is still set, and changeQuantity reads it from there.
        if (Integer.valueOf(hargaDiskon) < Integer.valueOf(hargaAsli)){
            discountPriceView.setVisibility(View.VISIBLE);
            originalPriceView.setPaintFlags(discountPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            discountPriceView.setVisibility(View.GONE);
        }
    }

    private void showProgress(boolean show){
        if (show){
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Adds plus (1 or -1) to quantity. When the result is positive, it shows the new quantity and
     * recomputes the total from the displayed discount price, stripping the characters R, p,
     * comma, dot and space. For example, "Rp 15.000" becomes 15000, and a quantity of 3 gives
     * 45000, shown as "Rp 45.000".
     */
    void changeQuantity(int plus){
        quantity += plus;
        if (quantity > 0){
            quantityView.setText(String.valueOf(quantity));
            totalPrice = quantity * Integer.valueOf(discountPriceView.getText().toString().trim().replaceAll("[Rp,. ]", ""));
            totalPriceView.setText(formatRupiah(String.valueOf(totalPrice)));
        } else {
            // A step to zero is undone by rereading the last shown quantity, so pressing minus at
            // 1 keeps 1 and only shows the toast.
            quantity = Integer.valueOf(quantityView.getText().toString());
            Toast.makeText(this, "Jumlah tidak boleh minus!", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_detail);

        Toolbar toolbar   = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be set as the action bar before getSupportActionBar is used below.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameView = (TextView) findViewById(R.id.detail_tvNama);
        originalPriceView = (TextView) findViewById(R.id.detail_tvHargaAsli);
        discountPriceView = (TextView) findViewById(R.id.detail_tvHargaDiskon);
        totalPriceView = (TextView) findViewById(R.id.detail_tvHargaTotal);
        progressBar = (ProgressBar) findViewById(R.id.detail_progressBar);
        descriptionView = (TextView) findViewById(R.id.detail_tvKet);
        quantityView = (TextView) findViewById(R.id.detail_tvJumlah);
        imageView = (ImageView) findViewById(R.id.detail_ivGambar);
        plusButton = (Button) findViewById(R.id.detail_btnPlus);
        minusButton = (Button) findViewById(R.id.detail_btnMin);
        orderButton = (Button) findViewById(R.id.detail_btnPesan);

        // Extras are read as strings, and a missing one is null; a null price makes
        // showMenuDetails throw when it formats or compares it.
        menuId = getIntent().getStringExtra("id_menu");
        menuName = getIntent().getStringExtra("nama");
        imageUrl = getIntent().getStringExtra("gambar");
        originalPrice = getIntent().getStringExtra("harga_asli");
        discountPrice = getIntent().getStringExtra("harga_diskon");
        description = getIntent().getStringExtra("ket");
        getSupportActionBar().setTitle(menuName);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showMenuDetails(menuName, imageUrl, originalPrice, discountPrice, description);

        // The order listener reads this session for the login check, and addToOrder reads it for
        // the user id.
        session = new SessionManager(this);

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(1);
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(-1);
            }
        });

        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity is read from the view, which changeQuantity keeps equal to the quantity
                // field.
                String quant = quantityView.getText().toString();
                String total_price = totalPriceView.getText().toString()
                        .trim()
                        .replaceAll("[Rp,. ]", "");

                // A logged-out user is sent to LoginActivity with a cleared task, so Back does not
                // lead back to this screen.
                if (session.isLoggedIn()){
                    addToOrder(menuId, quant, total_price);
                } else {
                    Intent intent = new Intent(MenuDetailActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    Toast.makeText(MenuDetailActivity.this, "Anda belum login!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Built last in onCreate; addToOrder only runs from a click, which comes after onCreate
        // returns, so apiClient is set by then.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        apiClient = new Retrofit.Builder()
                .baseUrl("http://server.example/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

}
