/*
 * Signs a customer in. attemptLogin checks the two fields, and login posts them. On success, the
 * returned customer and the typed password go into the SessionManager, and MainActivity replaces
 * the whole task. sendToken then registers the Firebase token only while the session's FCM flag is
 * false, and stores whether that worked. showProgress swaps the form for the spinner while the
 * login request runs. One Retrofit client, built at the end of onCreate, serves both requests.
 */
package com.alvotix.kuliner.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.firebase.iid.FirebaseInstanceId;
import com.alvotix.kuliner.api.ApiService;
import com.alvotix.kuliner.model.Customer;
import com.alvotix.kuliner.model.StatusMessage;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity {

    private EditText emailEdit, passEdit;

    private View progressView, formView;

    private Retrofit apiClient;

    private SessionManager session;

    /**
     * Exactly one of the two views is visible at any time.
     */
    private void showProgress(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        formView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The password is final because the callback stores it. The name, email, phone and id stored
     * come from the server's reply.
     */
    private void login(String email, final String password) {
        showProgress(true);
        apiClient.create(ApiService.class).login(email, password).enqueue(new Callback<List<Customer>>() {
            @Override
            public void onResponse(Call<List<Customer>> call, Response<List<Customer>> response) {
                showProgress(false);
                // A first element that carries any status counts as a refusal. So does an empty
                // list or an HTTP error.
                if (response.isSuccessful() && !response.body().isEmpty() && response.body().get(0).getStatus() == null) {
                    Customer customer = response.body().get(0);
                    session.createLoginSession(customer.getName(), customer.getEmail(), password,
                            customer.getPhone(), customer.getCustomerId());
                    // Sends the token while the stored flag is false. A failed registration leaves
                    // the flag false, so the next login tries again.
                    if (!session.getFcmStatus()) {
                        sendToken(customer.getCustomerId());
                    }

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // Clearing the task means back from MainActivity cannot return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // Wrong credentials and server errors share this message.
                    Toast.makeText(LoginActivity.this, "Email atau password salah!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Customer>> call, Throwable t) {
                showProgress(false);
                Toast.makeText(LoginActivity.this, "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Nothing waits for this request: its callback only writes the session, even after this
     * activity has finished.
     */
    private void sendToken(String customerId) {
        apiClient.create(ApiService.class).registerFcm(customerId, FirebaseInstanceId.getInstance().getToken()).enqueue(new Callback<StatusMessage>() {
            @Override
            public void onResponse(Call<StatusMessage> call, Response<StatusMessage> response) {
                // The flag is true only for an HTTP success whose status is "berhasil", ignoring
                // case. Anything else stores false.
                session.saveFcmStatus(response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("berhasil"));
            }

            @Override
            public void onFailure(Call<StatusMessage> call, Throwable t) {
                session.saveFcmStatus(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Old errors are cleared first, so only the current attempt's problems are shown.
     */
    private void attemptLogin() {
        emailEdit.setError(null);
        passEdit.setError(null);

        String email = emailEdit.getText().toString().trim();
        String password = passEdit.getText().toString().trim();

        View focusView = null;

        // The password is checked before the email, so when both fail the email check overwrites
        // focusView and focus lands on the email field.
        if (TextUtils.isEmpty(password)) {
            passEdit.setError(getString(R.string.error_field_required));
            focusView = passEdit;
        }
        if (TextUtils.isEmpty(email)) {
            emailEdit.setError(getString(R.string.error_field_required));
            focusView = emailEdit;
        } else if (!RegisterActivity.EMAIL_PATTERN.matcher(email).find()) {
            emailEdit.setError(getString(R.string.error_invalid_email));
            focusView = emailEdit;
        }

        // The request goes out only when no check set an error.
        if (focusView != null) {
            focusView.requestFocus();
        } else {
            login(email, password);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        session = new SessionManager(this);

        emailEdit = (EditText) findViewById(R.id.login_email);
        passEdit = (EditText) findViewById(R.id.login_password);
        formView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);

        ((Button) findViewById(R.id.login_btnLogin)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
        ((Button) findViewById(R.id.login_btnDaftar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registration opens on top of this screen without finishing it.
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        apiClient = new Retrofit.Builder()
                .baseUrl("http://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
