/*
 * Lets a logged-in customer change their name, email, phone and password. onCreate fills three
 * fields from the SessionManager, wires the save button and builds the Retrofit client. save posts
 * updateCustomer, and on success writes the same values back into the session and closes the
 * screen. The client is built at the end of onCreate, but clicks are handled only after onCreate
 * returns, so save always finds it set.
 */
package com.alvotix.kuliner.member;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvotix.kuliner.api.ApiService;
import com.alvotix.kuliner.model.Customer;
import com.alvotix.kuliner.model.StatusMessage;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AkunEdit extends AppCompatActivity {

    /**
     * The password field is never prefilled, so it starts empty on every visit.
     */
    private EditText nameEdit, emailEdit, phoneEdit, passEdit;

    private ProgressBar progressBar;

    /**
     * Supplies the customer id for the request and receives the updated details.
     */
    private SessionManager session;

    private Retrofit apiClient;

    /**
     * The parameters are final because the callback reuses them to rewrite the session after the
     * server accepts them.
     */
    private void save(final String name, final String email, final String phone, final String password) {
        progressBar.setVisibility(View.VISIBLE);
        apiClient.create(ApiService.class).updateCustomer(session.getUserId(), name, email, phone, password)
                .enqueue(new Callback<List<StatusMessage>>() {
                    @Override
                    public void onResponse(Call<List<StatusMessage>> call, Response<List<StatusMessage>> response) {
                        progressBar.setVisibility(View.GONE);
                        // A change counts as saved only when the HTTP call succeeded and the first
                        // status is "berhasil", ignoring case.
                        if (response.isSuccessful() && "berhasil".equalsIgnoreCase(response.body().get(0).getStatus())) {
                            // The argument order here is name, email, password, phone, id, which
                            // differs from updateCustomer's id, name, email, phone, password. The
                            // id is copied unchanged from the session.
                            session.createLoginSession(name, email, password, phone, session.getUserId());
                            Toast.makeText(AkunEdit.this, "Data berhasil diubah!", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // An HTTP error and a refused change show the same message, and the
                            // screen stays open for another try.
                            Toast.makeText(AkunEdit.this, "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<StatusMessage>> call, Throwable t) {
                        // Network and conversion failures end here, with the same message as a
                        // refusal.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(AkunEdit.this, "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT).show();
                        t.printStackTrace();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akun_edit);

        // The up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameEdit = (EditText) findViewById(R.id.edit_nama);
        emailEdit = (EditText) findViewById(R.id.edit_email);
        phoneEdit = (EditText) findViewById(R.id.edit_telp);
        passEdit = (EditText) findViewById(R.id.edit_pass);
        progressBar = (ProgressBar) findViewById(R.id.edit_progress);

        session = new SessionManager(this);
        // Only the name, email and phone come from the session.
        Customer customer = session.getUserDetails();
        nameEdit.setText(customer.getName());
        emailEdit.setText(customer.getEmail());
        phoneEdit.setText(customer.getPhone());

        ((Button) findViewById(R.id.edit_btnSimpan)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the password is kept on no device, so the customer types it for each change
                if (passEdit.getText().toString().trim().isEmpty()) {
                    passEdit.setError(getString(R.string.error_field_required));
                    return;
                }
                // Every value is trimmed. Only the password is checked, so an empty name, email or
                // phone is still sent.
                save(nameEdit.getText().toString().trim(), emailEdit.getText().toString().trim(),
                        phoneEdit.getText().toString().trim(), passEdit.getText().toString().trim());
            }
        });

        // The converter built from this Gson parses every response of this client.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        apiClient = new Retrofit.Builder()
                .baseUrl("http://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back, and the item is then still passed to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
