/*
 * Turns incoming Firebase data messages into system notifications that open MainActivity.
 * onMessageReceived reads the title and body from the "judul_pesan" and "isi_pesan" data keys and
 * passes them to showNotification. showNotification builds an auto-cancelling notification with
 * the default notification sound.
 */
package com.alvotix.kuliner.member;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void showNotification(String title, String body){
        // A random id from 0 to 9997; for example, a Math.random() of 0.5 gives 4999. It serves as
        // both the notification id and the PendingIntent request code, so notifications usually
        // get separate slots and intents, but two equal draws replace each other.
        int notificationId = (int) (Math.random() * (9999 - 1));
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity in the task and closes the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSound)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        //Check if message contains a data payload
        if (remoteMessage.getData().size() > 0){
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

            String title  = remoteMessage.getData().get("judul_pesan");
            String body = remoteMessage.getData().get("isi_pesan");

            showNotification(title, body);
        }

        //Check if messae contains a notification payload
        if (remoteMessage.getNotification() != null){

        }
    }
}
