/*
 * Collects name, email, password with confirmation, and phone, checks them locally, and sends a
 * registration request to the backend with a fixed restaurant code. attemptRegister clears old
 * field errors and validates. It then either focuses a failing field or calls register, which
 * shows the progress view and posts the form through Retrofit. The first customer in the response
 * decides the outcome: a null status means success and the activity finishes, while any other
 * status means the email is taken. showProgress swaps the form and the spinner, and every callback
 * path switches it back off.
 */
package com.alvotix.kuliner.member;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvotix.kuliner.api.ApiService;
import com.alvotix.kuliner.model.Customer;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterActivity extends AppCompatActivity {

    private EditText passEdit, passKonfEdit, hpEdit, namaEdit, emailEdit;

    private Button registerButton;

    private View progressView, formView;

    /**
     * Created at the end of onCreate; register relies on it.
     */
    private Retrofit apiClient;

    public static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    private void register(String name, String email, String password, String phone){
        showProgress(true);
        // Sends the fixed restaurant code along with the form values.
        apiClient.create(ApiService.class).registerCustomer(name, email, password, phone, "RM-17-0043").enqueue(new Callback<List<Customer>>() {
            @Override
            public void onResponse(Call<List<Customer>> call, Response<List<Customer>> response) {
                if (response.isSuccessful()){
                    // Calls get(0) on the body, so this branch expects at least one element; a
                    // null status is read as success, and any other value as an already-registered
                    // email.
                    if (response.body().get(0).getStatus() == null){
                        Toast.makeText(RegisterActivity.this, "Pendaftaran berhasil! Silakan login!", Toast.LENGTH_SHORT).show();
                        // finish() returns to the screen that opened registration.
                        finish();
                    } else { Toast.makeText(RegisterActivity.this, "Email sudah terdaftar!", Toast.LENGTH_SHORT).show(); }
                    showProgress(false);
                } else {
                    Toast.makeText(RegisterActivity.this, "Terjadi kesalahan. Coba lagi nanti!", Toast.LENGTH_SHORT).show();
                    showProgress(false);
                }
            }

            @Override
            public void onFailure(Call<List<Customer>> call, Throwable t) {
                Toast.makeText(RegisterActivity.this, "Terjadi kesalahan Examplesoft lagi nanti!", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
                // Each failure path restores the form so the user can try again.
                showProgress(false);
            }
        });
    }

    /**
     * Exact, case-sensitive comparison; both strings arrive already trimmed.
     */
    private boolean isPasswordMatch(String password, String confPassword){
        return password.equals(confPassword);
    }

    /**
     * On API 13 and up the form and spinner cross-fade over the system short animation time; older
     * versions just swap visibility.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set up front and again when the fade ends, so the final state matches
            // show once the animation is over.
            formView.setVisibility(show ? View.GONE : View.VISIBLE);
            formView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    formView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            formView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    private void attemptRegister(){
        // Errors from the previous attempt are cleared first, so only the current problems are
        // shown.
        namaEdit.setError(null);
        emailEdit.setError(null);
        passEdit.setError(null);
        passKonfEdit.setError(null);
        hpEdit.setError(null);

        String nama = namaEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        // Passwords are trimmed too, so leading or trailing spaces are dropped before comparing
        // and sending.
        String password = passEdit.getText().toString().trim();
        String passKonf = passKonfEdit.getText().toString().trim();
        String phone = hpEdit.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        // Checks run in the order password, email, name, phone, and each failure overwrites
        // focusView, so focus lands on the last failing field; for example, an empty email and an
        // empty phone both show errors, and focus goes to the phone field.
        if (TextUtils.isEmpty(password)){
            passEdit.setError(getString(R.string.error_field_required));
            focusView = passEdit;
            cancel = true;
        } else if (!isPasswordMatch(password, passKonf)){
            passEdit.setError(getString(R.string.error_invalid_password));
            passKonfEdit.setError(getString(R.string.error_invalid_password));
            focusView = passKonfEdit;
            cancel = true;
        }
        if (TextUtils.isEmpty(email)){
            emailEdit.setError(getString(R.string.error_field_required));
            focusView = emailEdit;
            cancel = true;
        } else if (!isValidEmail(email)){
            emailEdit.setError(getString(R.string.error_invalid_email));
            focusView = emailEdit;
            cancel = true;
        }
        if (TextUtils.isEmpty(nama)){
            namaEdit.setError(getString(R.string.error_field_required));
            focusView = namaEdit;
            cancel = true;
        }
        if (TextUtils.isEmpty(phone)){
            hpEdit.setError(getString(R.string.error_field_required));
            focusView = hpEdit;
            cancel = true;
        }

        if (cancel){
            // focusView is non-null here because every path that sets cancel also sets it.
            focusView.requestFocus();
        } else {
            // register also shows progress, so this call is repeated there.
            showProgress(true);
            // passKonf is sent; after the match check it equals password.
            register(nama, email, passKonf, phone);
        }
    }

    public boolean isValidEmail(String email){
        Matcher matcher = EMAIL_PATTERN.matcher(email);
        // find() with the pattern's ^ and $ anchors tests the whole string, which for input
        // without line breaks behaves like a full match.
        return matcher.find();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        namaEdit = (EditText) findViewById(R.id.reg_tvNama);
        passEdit = (EditText) findViewById(R.id.reg_tvPass);
        passKonfEdit = (EditText) findViewById(R.id.reg_tvPassKonf);
        emailEdit = (EditText) findViewById(R.id.reg_tvEmail);
        hpEdit = (EditText) findViewById(R.id.reg_tvHP);

        passEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Triggers on the custom action id R.id.login or on IME_NULL, which a hardware
                // Enter reports; other actions fall through to default handling.
                if (i == R.id.login || i == EditorInfo.IME_NULL) {
                    attemptRegister();
                    return true;
                }
                return false;
            }
        });
        registerButton = (Button) findViewById(R.id.reg_btnReg);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptRegister();
            }
        });

        // Clicks are delivered only after onCreate returns, so showProgress finds these set even
        // though they are bound after the listeners.
        formView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        apiClient = new Retrofit.Builder()
                .baseUrl("http://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow performs the default back, which finishes this screen.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
