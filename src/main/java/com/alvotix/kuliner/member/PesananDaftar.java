/*
 * Shows the logged-in customer's open order as a cart list and lets them delete items or save a
 * note before moving on to delivery details. The session check in onCreate runs first; without a
 * login it sends the user to LoginActivity and stops before any request is made. loadCart fills
 * the shared cartItems and orderHeaders lists and the totalPrice string from a single server call.
 * The delete and checkout handlers then read orderHeaders.get(0) for the order id. After a
 * successful checkout call, openTujuan passes the order id, formatted date, total and note to
 * PesananTujuan as extras.
 */
package com.alvotix.kuliner.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvotix.kuliner.adapter.CartAdapter;
import com.alvotix.kuliner.api.ApiService;
import com.alvotix.kuliner.model.CartItem;
import com.alvotix.kuliner.model.OrderListResponse;
import com.alvotix.kuliner.model.OrderSummary;
import com.alvotix.kuliner.model.StatusMessage;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PesananDaftar extends AppCompatActivity {
	private ListView cartList;
	private EditText noteField;
	private ProgressBar progressBar;
	private CartAdapter cartAdapter;
	private Button checkoutButton;
	/**
	 * Wrapped by cartAdapter, so loadCart changes this list in place and calls
	 * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
	 */
	private ArrayList<CartItem> cartItems;
	/**
	 * Header rows from the first element of the loadCart response; element 0 supplies the order id
	 * and date for delete, checkout and openTujuan.
	 */
	private ArrayList<OrderSummary> orderHeaders;
	private SessionManager session;

	private Retrofit retrofit;

	/**
	 * Sum of item subtotals as a decimal string, written by loadCart and passed on by openTujuan;
	 * it stays empty until a cart loads.
	 */
	private String totalPrice = "";

	/**
	 * super is not called, so the default finish is skipped and MainActivity is started on top of
	 * this screen instead.
	 */
	@Override
	public void onBackPressed() {
		Intent home = new Intent(this, MainActivity.class);
		startActivity(home);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daftar_pesanan_main);

		getSupportActionBar().show();
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		cartList = (ListView) findViewById(R.id.cart_list);
		noteField = (EditText) findViewById(R.id.cart_ket);
		checkoutButton = (Button) findViewById(R.id.cart_btnLanjut);
		progressBar = (ProgressBar) findViewById(R.id.cart_loading);

		cartItems = new ArrayList<CartItem>();
		orderHeaders = new ArrayList<OrderSummary>();
		cartAdapter = new CartAdapter(this, cartItems);
		cartList.setAdapter(cartAdapter);

		session = new SessionManager(this);
		// The check runs before Retrofit is built, and the return ends onCreate, so loadCart never
		// runs without a user id; the flags clear the task so Back cannot reach this screen.
		if(!session.isLoggedIn()) {
			Intent login = new Intent(this, LoginActivity.class);
			login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(login);

			Toast.makeText(this, "Anda belum login!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		OkHttpClient.Builder client = new OkHttpClient.Builder();

		HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
		// BODY level writes full request and response bodies to the log for every call made
		// through this client.
		logging.setLevel(HttpLoggingInterceptor.Level.BODY);
		client.interceptors().add(logging);

		OkHttpClient httpClient = client.build();
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
		retrofit = new Retrofit.Builder()
				.client(httpClient)
				.baseUrl("http://shop.example/api/")
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build();

		// The fetch is asynchronous; the listeners registered below read orderHeaders, which only
		// the loadCart response fills.
		loadCart();

		cartList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				CartItem cart = cartAdapter.getCartItem(i);
				// The list position maps straight to the adapter's item, while the order id always
				// comes from the first header row.
				confirmDelete(cart.getMenuName(), cart.getMenuId(), orderHeaders.get(0).getOrderId());
			}
		});

		checkoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The trimmed note is saved to the server before the next screen opens.
				checkout(orderHeaders.get(0).getOrderId(), noteField.getText().toString().trim());
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The Up button goes through onBackPressed so that both routes lead to MainActivity; super
		// is still called afterwards.
		if(id == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Removes one menu item from the order. Success needs both HTTP success and a first status of
	 * "berhasil" (case ignored); on success the whole cart reloads, so the list, header and total
	 * refresh together.
	 */
	private void deleteOrder(String menuID, String orderID) {
		showLoading(true);
		ApiService apiService = retrofit.create(ApiService.class);
		Call<List<StatusMessage>> deleteMessage = apiService.deleteCartItem(menuID, orderID);
		deleteMessage.enqueue(new Callback<List<StatusMessage>>() {
			@Override
			public void onResponse(Call<List<StatusMessage>> call, Response<List<StatusMessage>> response) {
				showLoading(false);
				if(response.isSuccessful()) {
					if(response.body().get(0).getStatus().equalsIgnoreCase("berhasil")) {
						Toast.makeText(PesananDaftar.this, "Pesanan berhasil dihapus!", Toast.LENGTH_SHORT).show();
						loadCart();
					} else {
						Toast.makeText(PesananDaftar.this, "Terjadi kesalahan! Coba lagi nanti.", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(PesananDaftar.this, "Terjadi kesalahan! Coba lagi nanti.", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<List<StatusMessage>> call, Throwable t) {
				Toast.makeText(PesananDaftar.this, "Terjadi kesalahan! Coba lagi nanti.", Toast.LENGTH_SHORT).show();
				t.printStackTrace();
				showLoading(false);
			}
		});
	}

	/**
	 * The dialog is not cancelable, so only its two buttons close it; the null negative listener
	 * just dismisses. The item name is only displayed, and deletion uses the ids.
	 */
	private void confirmDelete(String nama_item, final String menuID, final String orderID) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Konfirmasi");

		dialog.setMessage("Apakah yakin anda mau menghapusnya '" + nama_item + "' ?");
		dialog.setCancelable(false);

		dialog.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				deleteOrder(menuID, orderID);
			}
		});

		dialog.setNegativeButton("Tidak", null);

		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}

	/**
	 * Stores the note on the order and opens the next screen only when the first status is
	 * "berhasil", so the note carried forward matches what the server accepted.
	 */
	private void checkout(final String orderID, String notes) {
		showLoading(true);
		ApiService apiService = retrofit.create(ApiService.class);
		Call<List<StatusMessage>> apiCall = apiService.addOrderNote(orderID, notes);
		apiCall.enqueue(new Callback<List<StatusMessage>>() {
			@Override
			public void onResponse(Call<List<StatusMessage>> call, Response<List<StatusMessage>> response) {
				showLoading(false);
				if(response.isSuccessful()) {
					if(response.body().get(0).getStatus().equalsIgnoreCase("berhasil")) {
						openTujuan();
					} else {
						Toast.makeText(PesananDaftar.this, "Terjadi kesalahan! Coba lagi nanti.", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(PesananDaftar.this, "Terjadi kesalahan! Coba lagi nanti.", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<List<StatusMessage>> call, Throwable t) {
				Toast.makeText(PesananDaftar.this, "Terjadi kesalahan! Coba lagi nanti.", Toast.LENGTH_SHORT).show();
				t.printStackTrace();
				showLoading(false);
			}
		});
	}

	private void showLoading(boolean show) {
		if(show) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Turns "yyyy-MM-dd" text into "dd MMM yyyy" with the month name from the default locale; if
	 * parsing fails it returns an empty string. parse reads from the start of the text, so
	 * trailing text after the date is ignored.
	 */
	private String formatDate(String tanggal) {
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy");
		String date = "";

		try {
			Date newDate = format1.parse(tanggal);
			date = format2.format(newDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * Expects a list where element 0 carries a status and the header notes and element 1 carries
	 * the items; a null status in element 0 means an open cart.
	 */
	private void loadCart() {
		showLoading(true);
		ApiService apiService = retrofit.create(ApiService.class);
		Call<List<OrderListResponse>> apiCall = apiService.getCustomerOrders(session.getUserId());
		apiCall.enqueue(new Callback<List<OrderListResponse>>() {
			@Override
			public void onResponse(Call<List<OrderListResponse>> call, Response<List<OrderListResponse>> response) {
				showLoading(false);
				// An HTTP error and an empty body are both treated as having no order: checkout is
				// disabled and the adapter is detached.
				if(response.isSuccessful() && !response.body().isEmpty()) {
					List<OrderListResponse> orders = response.body();

					if(orders.get(0).getStatus() == null) {
						checkoutButton.setEnabled(true);

						// Both lists are cleared only when cartItems already holds rows, so a
						// reload after a delete does not duplicate entries; on the first load both
						// lists start empty.
						if(cartItems.size() > 0) {
							cartItems.clear();
							orderHeaders.clear();
						}

						List<OrderSummary> headers = orders.get(0).getNotes();
						orderHeaders.addAll(headers);

						// Pre-fills the note with the one already saved on the first header, so an
						// earlier note shows again.
						noteField.setText(headers.get(0).getNotes());

						List<CartItem> cart = orders.get(1).getItems();
						cartItems.addAll(cart);
						cartAdapter.notifyDataSetChanged();

						Log.e("TAG", "JUMLAH PESANAN : " + cartItems.size());

						// Each subtotal is parsed with Integer.valueOf, so it must be a plain
						// integer string; for example "15000" and "8000" give totalPrice "23000".
						int subtotal = 0;
						for(int i=0; i<cartItems.size(); i++) {
							int sub = Integer.valueOf(cartItems.get(i).getSubTotal());
							subtotal += sub;
						}

						totalPrice = String.valueOf(subtotal);

						// An open order that has no items detaches the adapter, so the list shows
						// nothing.
						if(cartItems.size() <= 0) {
							cartList.setAdapter(null);
						}
					} else {
						Toast.makeText(PesananDaftar.this, "Anda belum memesan apapun!", Toast.LENGTH_SHORT).show();
						cartList.setAdapter(null);
						checkoutButton.setEnabled(false);
					}
				} else {
					checkoutButton.setEnabled(false);
					Toast.makeText(PesananDaftar.this, "Anda belum memesan apapun.", Toast.LENGTH_SHORT).show();
					cartList.setAdapter(null);
				}
			}

			@Override
			public void onFailure(Call<List<OrderListResponse>> call, Throwable t) {
				Toast.makeText(PesananDaftar.this, "Terjadi kesalahan! Coba lagi nanti.", Toast.LENGTH_SHORT).show();
				t.printStackTrace();
				showLoading(false);
			}
		});
	}

	/**
	 * The four extra keys are the ones PesananTujuan reads in onCreate; the note comes from the
	 * field's current text, not the saved header.
	 */
	private void openTujuan() {
		Intent tujuan = new Intent(this, PesananTujuan.class);
		tujuan.putExtra("id_pesanan", orderHeaders.get(0).getOrderId());
		tujuan.putExtra("tanggal", formatDate(orderHeaders.get(0).getOrderDate()));
		tujuan.putExtra("total_pesanan", totalPrice);
		tujuan.putExtra("ket_pesan", noteField.getText().toString().trim());
		startActivity(tujuan);
	}
}
