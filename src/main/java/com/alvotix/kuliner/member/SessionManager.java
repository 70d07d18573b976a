/*
 * Keeps the signed-in member's session in the private KulinerPref shared preferences: a logged-in
 * flag, name, email, phone, id and a push-notification status flag. One editor, created in the
 * constructor, is reused by every write, and each write method commits synchronously. Readers use
 * fixed key strings that must match the ones written. Logout wipes the whole file and then deletes
 * the Firebase instance id.
 */
package com.alvotix.kuliner.member;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.alvotix.kuliner.model.Customer;

import java.io.IOException;

public class SessionManager
{
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    int privateMode = Context.MODE_PRIVATE;
    Context context;

    public SessionManager( Context context )
    {
        this.context = context;
        prefs = this.context.getSharedPreferences( "KulinerPref", privateMode );
        editor = prefs.edit();
    }

    // The password is not kept on the device: saving it drops one that an earlier version kept
    public void savePassword(String pass)
    {
        editor.remove( "pas" );
        editor.commit();
    }

    public void createLoginSession(String nama, String email, String pass, String telp, String id)
    {
        // isLoggedIn and isSessionActive read this flag back, defaulting to false when it is
        // absent.
        editor.putBoolean( "IsLoggedIn", true );
        editor.putString( "nama", nama );
        editor.putString( "email", email );
        editor.remove( "pas" );
        editor.putString( "telp", telp );
        editor.putString( "id", id );
        editor.commit();
    }

    public void saveFcmStatus(boolean status)
    {
        editor.putBoolean( "status_fcm", status );
        editor.commit();
    }

    public boolean getFcmStatus()
    {
        return prefs.getBoolean( "status_fcm", false );
    }

    public boolean isSessionActive()
    {
        return this.isLoggedIn();
    }

    public Customer getUserDetails(){
        Customer customer = new Customer();
        customer.setCustomerId( prefs.getString( "id", null ) );
        customer.setName( prefs.getString( "nama", null ) );
        customer.setEmail( prefs.getString( "email", null ) );
        customer.setPhone( prefs.getString( "telp", null ) );
        // savePassword and createLoginSession remove "pas", so after either runs this reads null
        // unless something writes the key again.
        customer.setPassword( prefs.getString( "pas", null ) );

        return customer;
    }

    public String getPassword()
    {
        return prefs.getString( "pas", null );
    }

    public String getUserId()
    {
        return prefs.getString( "id", null );
    }

    public void logout(){
        editor.clear();
        editor.commit();
        // Written after clear() so status_fcm ends up explicitly false rather than absent;
        // getFcmStatus returns false either way.
        saveFcmStatus( false );
        try
        {
            // The preferences are already committed before this, so an IOException here is only
            // printed and the logout still stands.
            FirebaseInstanceId.getInstance().deleteInstanceId();
        }
        catch ( IOException e )
        {
            e.printStackTrace();
        }
    }

    public boolean isLoggedIn(){
        return prefs.getBoolean( "IsLoggedIn", false );
    }
}
