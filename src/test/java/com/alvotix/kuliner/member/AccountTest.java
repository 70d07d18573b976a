/*
 * Robolectric tests that drive the account screens against the backend that Backend.start brings
 * up before each test. They cover field checks on registration, registering and refusing a
 * repeated email, logging in and the session it fills, and editing the account then logging out.
 * Replies arrive asynchronously, so the tests wait on Backend.await or awaitToast conditions
 * instead of asserting right after a click. Toasts are read through ShadowToast and reset between
 * cases, so a later check cannot see an earlier message.
 */
package com.alvotix.kuliner.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvotix.kuliner.model.Customer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Sets the text and returns the view, so callers can assert on its error.
     */
    private static EditText field(Activity activity, int id, String text) {
        EditText edit = (EditText) activity.findViewById(id);
        edit.setText(text);
        return edit;
    }

    /**
     * Returns null when the view has no error set.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void registerChecksEachFieldBeforeItSends() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // Clicking with every field empty must flag each of the four required fields.
        activity.findViewById(R.id.reg_btnReg).performClick();
        assertEquals("Harus diisi", error(activity, R.id.reg_tvNama));
        assertEquals("Harus diisi", error(activity, R.id.reg_tvEmail));
        assertEquals("Harus diisi", error(activity, R.id.reg_tvHP));
        assertEquals("Harus diisi", error(activity, R.id.reg_tvPass));

        field(activity, R.id.reg_tvNama, "Sari");
        field(activity, R.id.reg_tvHP, "0813");
        // "sari@contoh" has no dot after the at sign and is rejected. The passwords differ, so
        // both password fields are marked, while the name and phone errors must be cleared.
        field(activity, R.id.reg_tvEmail, "sari@contoh");
        field(activity, R.id.reg_tvPass, "satu");
        field(activity, R.id.reg_tvPassKonf, "dua");
        activity.findViewById(R.id.reg_btnReg).performClick();
        assertEquals("Email tidak valid", error(activity, R.id.reg_tvEmail));
        assertEquals("Password tidak sama", error(activity, R.id.reg_tvPass));
        assertEquals("Password tidak sama", error(activity, R.id.reg_tvPassKonf));
        assertNull(error(activity, R.id.reg_tvNama));
        assertNull(error(activity, R.id.reg_tvHP));
        // An empty confirmation still counts as a mismatch, not as a missing field.
        field(activity, R.id.reg_tvPassKonf, "");
        activity.findViewById(R.id.reg_btnReg).performClick();
        assertEquals("Password tidak sama", error(activity, R.id.reg_tvPassKonf));
        // None of the refused attempts closes the screen.
        assertFalse(activity.isFinishing());
    }

    /**
     * Fills a valid form, clicks register, and waits until any toast appears.
     */
    private RegisterActivity register(String email) throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        field(activity, R.id.reg_tvNama, "Sari");
        field(activity, R.id.reg_tvEmail, email);
        field(activity, R.id.reg_tvPass, "kunci");
        field(activity, R.id.reg_tvPassKonf, "kunci");
        field(activity, R.id.reg_tvHP, "0813");
        activity.findViewById(R.id.reg_btnReg).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void registerANewCustomerThenRefuseTheSameEmailOrABackendError() throws Exception {
        // A new email registers and closes the screen. The same address in capitals is then
        // refused, so the email comparison ignores case.
        assertTrue(register("sari@contoh.id").isFinishing());
        assertEquals("Pendaftaran berhasil! Silakan login!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertFalse(register("SARI@contoh.id").isFinishing());
        assertEquals("Email sudah terdaftar!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // With the backend unreachable, the error toast appears and the form is shown again.
        RegisterActivity failed = Backend.whileDown(() -> register("rina@contoh.id"));
        assertEquals("Terjadi kesalahan. Coba lagi nanti!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.login_form).getVisibility());
    }

    @Test
    public void loginRefusesAWrongPasswordAndFillsTheSession() throws Exception {
        // Creates the customer by a direct POST to the backend, so only login is exercised through
        // the UI.
        Backend.call("/api/costumer/daftar", "nama", "Dewi", "email", "dewi@contoh.id", "pass", "benar", "telp", "0857");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.login_btnDaftar).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        field(activity, R.id.login_email, "dewi@contoh.id");
        field(activity, R.id.login_password, "salah");
        activity.findViewById(R.id.login_btnLogin).performClick();
        // A wrong password must leave the session logged out.
        Backend.awaitToast("Email atau password salah!");
        SessionManager session = new SessionManager(activity);
        assertFalse(session.isLoggedIn());

        field(activity, R.id.login_password, "benar");
        activity.findViewById(R.id.login_btnLogin).performClick();
        // Waits for both the login and the FCM registration, since they finish in separate
        // callbacks.
        Backend.await(session::isLoggedIn);
        Backend.await(session::getFcmStatus);
        assertTrue(session.getFcmStatus());
        Customer customer = session.getUserDetails();
        assertEquals("Dewi", customer.getName());
        assertEquals("dewi@contoh.id", customer.getEmail());
        assertEquals("0857", customer.getPhone());
        // No stored preference value may equal the typed password, so SessionManager must keep it
        // in another form or not at all.
        assertFalse(activity.getSharedPreferences("KulinerPref", 0).getAll().containsValue("benar"));
        // The backend's customer ids begin with "C".
        assertTrue(customer.getCustomerId().startsWith("C"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void accountShowsTheDetailsSavesAnEditAndLogsOut() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        String id = Backend.login(activity);
        ((BottomNavigationView) activity.findViewById(R.id.main_navigation)).setSelectedItemId(R.id.nav_akun);
        // Waits because the fragment transaction commits asynchronously.
        Backend.await(() -> activity.findViewById(R.id.akunNama) != null);
        String email = new SessionManager(activity).getUserDetails().getEmail();
        assertEquals(email, text(activity, R.id.akunEmail));

        activity.findViewById(R.id.akunUbahData).performClick();
        // Starts AkunEdit with the very intent the account screen launched.
        AkunEdit edit = Robolectric.buildActivity(AkunEdit.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(email, text(edit, R.id.edit_email));
        field(edit, R.id.edit_nama, "Budi Santoso");
        field(edit, R.id.edit_telp, "0899");
        edit.findViewById(R.id.edit_btnSimpan).performClick();
        // Saving without a password must show the required error and keep the screen open.
        assertEquals("Harus diisi", error(edit, R.id.edit_pass));
        field(edit, R.id.edit_pass, "rahasia");
        edit.findViewById(R.id.edit_btnSimpan).performClick();
        Backend.await(edit::isFinishing);
        assertEquals("Data berhasil diubah!", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming must make the account tab show the saved values.
        main.pause().resume();
        assertEquals("Budi Santoso", text(activity, R.id.akunNama));
        assertEquals("0899", text(activity, R.id.akunTelp));
        // Logging in again with the new password returns the new name, proving the backend stored
        // both.
        assertTrue(Backend.call("/api/costumer/login", "email", email, "pass", "rahasia").contains("\"nama\":\"Budi Santoso\""));

        // Logout must clear the session, including the user id, and start MainActivity.
        activity.findViewById(R.id.akunLogout).performClick();
        SessionManager session = new SessionManager(activity);
        assertFalse(session.isLoggedIn());
        assertNull(session.getUserId());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
