package com.alvotix.kuliner.member;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.b.ag;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.b_2;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void showNotification(String title, String body){
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        ag.d notificationBuilder = new ag.d(this)
                .a(R.mipmap.ic_launcher)
                .a(title)
                .b(body)
                .a(true)
                .a(defaultSound)
                .a(pendingIntent);

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationId = (int) (Math.random() * (9999 - 1));
        notificationManager.notify(notificationId, notificationBuilder.a());
    }

    @Override
    public void a(b_2 remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.a());

        //Check if message contains a data payload
        if (remoteMessage.b().size() > 0){
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.b());

            String title  = remoteMessage.b().get("judul_pesan");
            String body = remoteMessage.b().get("isi_pesan");

            showNotification(title, body);
        }

        //Check if messae contains a notification payload
        if (remoteMessage.c() != null){

        }
    }
}
