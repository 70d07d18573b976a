/*
 * Second checkout step: it shows the order details passed in as extras, fetches the store's
 * coordinates, per-km fee and account number, and lets the customer pick a delivery place.
 * onActivityResult turns the straight-line distance between store and customer into a shipping fee
 * rounded up to the hundred, then updates the displayed total. The confirm button strips the
 * formatting from the shown totals and sends the checkout. Depending on the chosen payment method,
 * it then opens either KonfirmasiDaftar or ProsesPesanan. loadStoreInfo must have filled
 * storeLocation and storeInfo before a picked place can be priced.
 */
package com.alvotix.kuliner.member;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.alvotix.kuliner.api.ApiService;
import com.alvotix.kuliner.model.Customer;
import com.alvotix.kuliner.model.RestaurantLocation;
import com.alvotix.kuliner.model.StatusMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class PesananTujuan extends AppCompatActivity {
	private TextView dateView;
	private TextView nameView;
	private TextView phoneView;
	private TextView storeAddressView;
	private EditText addressField;
	private TextView noteView;
	private TextView subtotalView;
	private TextView shippingView;
	private TextView totalView;
	private Button addressButton;
	private Button confirmButton;
	private LinearLayout transferLayout;
	private ProgressBar progressBar;

	private SessionManager session;
	/**
	 * Stays null until a place is picked in onActivityResult; storeLocation is set by
	 * loadStoreInfo.
	 */
	private Location customerLocation;
	private Location storeLocation;
	/**
	 * Supplies the account number shown in the transfer section and the per-km fee used for
	 * shipping.
	 */
	private RestaurantLocation storeInfo;

	private Retrofit retrofit;

	private RadioGroup paymentGroup;

	private String orderId;
	private String orderDate;
	/**
	 * Item total from the previous screen as a string; it is parsed as a double for display and as
	 * an int when shipping is added.
	 */
	private String totalPrice;
	private String note;
	/**
	 * 0 means cash and 1 means transfer, as set by the radio listener; the value is sent with the
	 * checkout and chooses the next screen.
	 */
	private int paymentMethod = 0;

	private GoogleApiClient apiClient;

	/**
	 * Request code that onActivityResult matches to recognise the place picker's result.
	 */
	final int placePickerRequest = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tujuan_pesanan);

		getSupportActionBar().show();
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		dateView = (TextView) findViewById(R.id.tujuan_tanggal);
		nameView = (TextView) findViewById(R.id.tujuan_atasNama);
		phoneView = (TextView) findViewById(R.id.tujuan_noHP);
		noteView = (TextView) findViewById(R.id.tujuan_ketPesanan);
		addressField = (EditText) findViewById(R.id.tujuan_alamatTeks);
		progressBar = (ProgressBar) findViewById(R.id.tujuan_loading);
		subtotalView = (TextView) findViewById(R.id.tujuan_totalPesanan);
		totalView = (TextView) findViewById(R.id.tujuan_totalSemua);
		shippingView = (TextView) findViewById(R.id.tujuan_biayaKirim);
		paymentGroup = (RadioGroup) findViewById(R.id.tujuan_rg);
		transferLayout = (LinearLayout) findViewById(R.id.tujuan_transferLayout);
		storeAddressView = (TextView) findViewById(R.id.tujuan_transfer);
		addressButton = (Button) findViewById(R.id.tujuan_alamatTombol);
		confirmButton = (Button) findViewById(R.id.tujuan_pesanSekarang);

		session = new SessionManager(this);
		// The recipient name and phone come from the stored session, not from the order.
		final Customer customer = session.getUserDetails();

		nameView.setText(customer.getName());
		phoneView.setText(customer.getPhone());

		orderId = getIntent().getStringExtra("id_pesanan");
		orderDate = getIntent().getStringExtra("tanggal");
		totalPrice = getIntent().getStringExtra("total_pesanan");
		note = getIntent().getStringExtra("ket_pesan");

		noteView.setText(note);
		dateView.setText(orderDate);
		// Subtotal and total start out equal; only the total changes once shipping is computed.
		subtotalView.setText(formatRupiah(totalPrice));
		totalView.setText(formatRupiah(totalPrice));

		// The Places client is connected in onStart and disconnected in onStop.
		apiClient = new GoogleApiClient.Builder(this)
				.addApi(Places.GEO_DATA_API)
				.addApi(Places.PLACE_DETECTION_API)
				.build();

		addressButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestLocation();
			}
		});

		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
		retrofit = new Retrofit.Builder()
				.baseUrl("http://shop.example/api/")
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build();

		// Runs asynchronously; until it succeeds, storeLocation is null and onActivityResult
		// refuses to price a picked place.
		loadStoreInfo();

		paymentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// Any other id leaves paymentMethod unchanged; INVISIBLE hides the transfer
				// details but keeps their space in the layout.
				switch (i) {
					case R.id.tujuan_rbCash:
						paymentMethod = 0;
						transferLayout.setVisibility(View.INVISIBLE);
						break;
					case R.id.tujuan_rbTransfer:
						paymentMethod = 1;
						transferLayout.setVisibility(View.VISIBLE);
						break;
				}
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The character class deletes R, p, comma, dot and space, turning the shown text
				// back into digits, e.g. "Rp 27.700" becomes "27700"; so the amounts sent are the
				// ones on screen.
				String total_pesanan = totalView.getText().toString().trim().replaceAll("[Rp,. ]", "");
				String biaya_kirim = shippingView.getText().toString().trim().replaceAll("[Rp,. ]", "");

				submitOrder(orderId, paymentMethod, total_pesanan, biaya_kirim,
						customerLocation.getLatitude(), customerLocation.getLongitude(),
						addressField.getText().toString().trim());
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Truncates to int first, then rounds up to a multiple of 100: 1234.7 becomes 1234, and (1234
	 * + 99) / 100 * 100 = 1300; 1200 and 0 stay as they are.
	 */
	private int roundUpHundred(Double raw) {
		int intPrice = raw.intValue();
		return ((intPrice + 99) / 100) * 100;
	}

	/**
	 * Starts from the default locale's currency format and swaps in the "Rp " symbol, comma
	 * decimal and dot grouping. Double.parseDouble throws on empty or non-numeric input; e.g.
	 * "27700" renders with dot grouping as 27.700.
	 */
	private String formatRupiah(String price) {
		DecimalFormat formatter = (DecimalFormat) DecimalFormat.getCurrencyInstance();
		formatter.setMinimumFractionDigits(0);

		DecimalFormatSymbols formatRp = new DecimalFormatSymbols();
		formatRp.setCurrencySymbol("Rp ");
		formatRp.setMonetaryDecimalSeparator(',');
		formatRp.setGroupingSeparator('.');
		formatter.setDecimalFormatSymbols(formatRp);

		return String.valueOf(formatter.format(Double.parseDouble(price)));
	}

	/**
	 * On grant, opens the place picker under placePickerRequest. A denial only shows a toast, and
	 * the rationale case continues the request without any explanation of its own.
	 */
	private void requestLocation() {
		Dexter.withActivity(this)
				.withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
				.withListener(new PermissionListener() {
					@Override
					public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
						PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
						try {
							Intent intent = builder.build(PesananTujuan.this);
							startActivityForResult(intent, placePickerRequest);
						} catch (GooglePlayServicesRepairableException e) {
							e.printStackTrace();
							Toast.makeText(PesananTujuan.this, "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT).show();
						} catch (GooglePlayServicesNotAvailableException e) {
							e.printStackTrace();
							Toast.makeText(PesananTujuan.this, "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
						Toast.makeText(getApplicationContext(), "Permission di butuhkan untuk menentukan lokasi anda!", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
						permissionToken.continuePermissionRequest();
					}
				}).check();
	}

	/**
	 * Straight-line distance in meters from Location.distanceTo, not a road distance.
	 */
	public double distanceMeters(Location from, Location to) {
		return from.distanceTo(to);
	}

	/**
	 * Success needs HTTP success, a non-empty body and a first status of "berhasil". Method 1
	 * leads to KonfirmasiDaftar and every other value to ProsesPesanan; this activity is not
	 * finished.
	 */
	public void submitOrder(String orderId, final int method, String total, String shipping, Double latitude, Double longitude, String address) {
		showLoading(true);
		ApiService apiService = retrofit.create(ApiService.class);
		Call<List<StatusMessage>> message = apiService.checkout(orderId, method, total, shipping, latitude, longitude, address);
		message.enqueue(new Callback<List<StatusMessage>>() {
			@Override
			public void onResponse(Call<List<StatusMessage>> call, Response<List<StatusMessage>> response) {
				showLoading(false);
				if(response.isSuccessful() && !response.body().isEmpty() && response.body().get(0).getStatus().equalsIgnoreCase("berhasil")) {
					if(method == 1) {
						Intent tujuan = new Intent(PesananTujuan.this, KonfirmasiDaftar.class);
						startActivity(tujuan);
					} else {
						Intent tujuan = new Intent(PesananTujuan.this, ProsesPesanan.class);
						startActivity(tujuan);
					}

					Toast.makeText(PesananTujuan.this, "Pesanan anda akan segera kami proses!", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PesananTujuan.this, "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<List<StatusMessage>> call, Throwable t) {
				showLoading(false);
				Toast.makeText(PesananTujuan.this, "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT).show();
				t.printStackTrace();
			}
		});
	}

	public void showLoading(boolean show) {
		if(show) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	public void loadStoreInfo() {
		showLoading(true);
		ApiService apiService = retrofit.create(ApiService.class);
		// The store id is a fixed literal, so every order is priced against that one store.
		Call<List<RestaurantLocation>> apiCall = apiService.getLatLong("RM-17-0043");
		apiCall.enqueue(new Callback<List<RestaurantLocation>>() {
			@Override
			public void onResponse(Call<List<RestaurantLocation>> call, Response<List<RestaurantLocation>> response) {
				showLoading(false);
				// On this path storeLocation stays null, which blocks shipping calculation later.
				if(!response.isSuccessful() || response.body().isEmpty()) {
					Toast.makeText(PesananTujuan.this, "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT).show();
					return;
				}
				storeInfo = response.body().get(0);
				storeAddressView.setText(storeInfo.getAccountNumber());

				storeLocation = new Location("Lokasi Toko");
				// The coordinates arrive as strings and are parsed with Double.valueOf.
				storeLocation.setLatitude(Double.valueOf(storeInfo.getLatitude()));
				storeLocation.setLongitude(Double.valueOf(storeInfo.getLongitude()));
			}

			@Override
			public void onFailure(Call<List<RestaurantLocation>> call, Throwable t) {
				showLoading(false);
				t.printStackTrace();
				Toast.makeText(PesananTujuan.this, "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT).show();
				// Confirm is disabled only on a network failure; the error-response path above
				// leaves it as it was.
				confirmButton.setEnabled(false);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if ( requestCode == placePickerRequest ) {
			if (resultCode == Activity.RESULT_OK) {
				if (storeLocation == null) {
					// the store's location has not come: no shipping fee can be counted yet
					Toast.makeText(this, "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT).show();
					return;
				}
				Place place = PlacePicker.getPlace(data, this);
				// The returned bounds are discarded.
				PlacePicker.getLatLngBounds(data);

				// The place's name becomes the address text; the field stays editable, and its
				// current text is what submitOrder sends.
				String address = String.format("%s", place.getName());
				addressField.setText(address);
				customerLocation = new Location("Lokasi Costumer");
				customerLocation.setLatitude(place.getLatLng().latitude);
				customerLocation.setLongitude(place.getLatLng().longitude);

				// distance in km times the store's fee, rounded up to the next hundred
				int shipping = roundUpHundred(distanceMeters(storeLocation, customerLocation) / 1000 * Integer.valueOf(storeInfo.getFee()));
				// Example: 2345 m with fee "2000" gives 2.345 × 2000 = 4690, which rounds to 4700.
				shippingView.setText(formatRupiah(String.valueOf(shipping)));
				// The total adds shipping to the item total, e.g. 4700 + 23000 = 27700; totalPrice
				// must be an integer string for Integer.valueOf.
				int totalBayar = shipping + Integer.valueOf(totalPrice);
				totalView.setText(formatRupiah(String.valueOf(totalBayar)));

				// Re-enables confirm even after a failed loadStoreInfo had disabled it, since a
				// store location now exists.
				confirmButton.setEnabled(true);
			} else {
				Toast.makeText(this, "Lokasi tujuan pengiriman belum ada!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		apiClient.connect();
	}

	@Override
	protected void onStop() {
		// Disconnects before super.onStop, mirroring the connect in onStart.
		apiClient.disconnect();

		super.onStop();
	}
}
