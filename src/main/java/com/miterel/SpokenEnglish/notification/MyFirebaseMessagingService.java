/*
 * Turns an incoming Firebase data message into a system notification. onMessageReceived parses the
 * payload for a nested data object holding title, message and image, then passes them to
 * sendNotification, which has getNotification build the notification. When image is non-empty,
 * getBitmap downloads and decodes it over HTTP so the notification shows it as a large icon and
 * big picture; otherwise a text layout is built. Every notification is posted under id 0, so a new
 * one replaces the one still shown.
 */
package com.miterel.SpokenEnglish.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.activity.general.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Fetching server data and generating notification
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData().size() > 0) {
            try {
                // Parses the data map's string form as JSON; the payload must carry a key named
                // data whose value is itself an object, and any parse failure ends in the catch
                // with no notification.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                JSONObject dataObject = json.getJSONObject("data");

                // getString throws if title, message or image is absent, so all three keys must be
                // sent even when no picture is wanted; an empty image gives the text-only layout.
                sendNotification(
                        dataObject.getString("title"),
                        dataObject.getString("message"),
                        dataObject.getString("image"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Generating notification bitmap from server image url
     *
     * @param imageUrl server notification url
     */
    private Bitmap getBitmap(String imageUrl) {
        // Returns null when the URL is malformed or any I/O step fails, and decodeStream also
        // yields null for bytes it cannot decode; callers treat null as no image.
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();

            InputStream input = connection.getInputStream();

            try {
                // The finally block closes the stream and disconnects after decoding, even if
                // decoding throws.
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
                connection.disconnect();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creating the notification bitmap and displaying notification
     *
     * @param image url as a notification image
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void sendNotification(String title, String message, String image) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = getNotification(title, message, image);

        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // The fixed id 0 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(0, notification);
    }

    /**
     * Building notification configuration
     *
     * @param image url as a notification image
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private Notification getNotification(String title, String message, String image) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task instead of
        // stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, with request code 0.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // A null or empty image skips the download, and a failed download (null bitmap) also falls
        // through to the text layout below.
        if (!TextUtils.isEmpty(image)) {
            Bitmap bitmap = getBitmap(image);
            if (bitmap != null) {

                // The bitmap serves as both the large icon and the expanded picture; the vibrate
                // pattern waits 1000 ms, then vibrates for 1000 ms.
                return new Notification.Builder(this).setContentIntent(contentIntent)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setLargeIcon(bitmap)
                        .setStyle(new Notification.BigPictureStyle().bigPicture(bitmap))
                        .setSound(alarmSound)
                        .setVibrate(new long[]{1000, 1000})
                        .build();
            }
        }
        // Text-only fallback, with the same sound, vibration and tap intent as the image variant.
        return new Notification.Builder(this).setContentIntent(contentIntent)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentText(message)
                .setStyle(new Notification.BigTextStyle())
                .setSound(alarmSound)
                .setVibrate(new long[]{1000, 1000})
                .build();
    }
}
