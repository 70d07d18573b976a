package com.alvotix.kuliner.member;

import android.util.Log;

import c.b_2;
import c.d;
import c.l;
import c.m;

import com.google.a.f;
import com.google.a.g;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.alvotix.kuliner.api.ApiService;
import com.alvotix.kuliner.model.StatusMessage;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void a() {
        //Get hold of the registration token
        String refreshedToken = FirebaseInstanceId.a().e();
        Log.d("MyFirebaseIIDService", "Refreshed token received");

        // Call method to store token to our user
        session = new SessionManager(this);
        session.saveFcmStatus(false);
        if (!session.getFcmStatus() && session.isSessionActive()){
            sendTokenToServer(session.getUserId(), refreshedToken);
        }
    }

    SessionManager session;
    private void sendTokenToServer(final String userId, String refreshedToken) {
        f gson = new g().a("yyyy-MM-dd'T'HH:mm:ssZ").a();
        m apiClient = new m.a_2()
                .a("http://server.example/api/")
                .a(c.a.a.a_2.a(gson))
                .a();
        apiClient.a(ApiService.class).registerFcm(userId, refreshedToken).a(new d<StatusMessage>() {
            @Override
            public void a(b_2<StatusMessage> call, l<StatusMessage> response) {
                if (response.a()){
                    String status = response.b().getStatus();
                    if (status.equalsIgnoreCase("berhasil")){
                        session.saveFcmStatus(true);
                    } else {
                        session.saveFcmStatus(false);
                    }
                }
            }

            @Override
            public void a(b_2<StatusMessage> call, Throwable throwable) {
                session.saveFcmStatus(false);
                throwable.printStackTrace();
            }
        });
    }
}
