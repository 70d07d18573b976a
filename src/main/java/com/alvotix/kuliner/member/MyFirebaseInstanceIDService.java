/*
 * Reacts to Firebase Instance ID token refreshes by sending the new token, together with the
 * session's user id, to the app's server. onTokenRefresh marks the token as not registered in
 * SessionManager and calls sendTokenToServer only while the session is active. The callback then
 * records whether the server answered "berhasil". The session field is assigned in onTokenRefresh
 * and read later by the asynchronous callback, so it must be set before the request goes out.
 */
package com.alvotix.kuliner.member;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.alvotix.kuliner.api.ApiService;
import com.alvotix.kuliner.model.StatusMessage;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        //Get hold of the registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token received");

        // Call method to store token to our user
        session = new SessionManager(this);
        // Clearing the flag first means a token that is never sent, or fails to register, stays
        // recorded as unregistered.
        session.saveFcmStatus(false);
        if (!session.getFcmStatus() && session.isSessionActive()){
            sendTokenToServer(session.getUserId(), refreshedToken);
        }
    }

    SessionManager session;
    /**
     * Builds its own Retrofit client on each call. A status other than "berhasil" (in any case) or
     * a network failure stores false, and a non-successful HTTP reply leaves the flag as
     * onTokenRefresh set it.
     */
    private void sendTokenToServer(final String userId, String refreshedToken) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        Retrofit apiClient = new Retrofit.Builder()
                .baseUrl("http://server.example/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        apiClient.create(ApiService.class).registerFcm(userId, refreshedToken).enqueue(new Callback<StatusMessage>() {
            @Override
            public void onResponse(Call<StatusMessage> call, Response<StatusMessage> response) {
                if (response.isSuccessful()){
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("berhasil")){
                        session.saveFcmStatus(true);
                    } else {
                        session.saveFcmStatus(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusMessage> call, Throwable throwable) {
                session.saveFcmStatus(false);
                throwable.printStackTrace();
            }
        });
    }
}
