/*
 * Posts a notification that opens the given Intent when tapped, with an optional big picture
 * loaded from a URL. Each call first makes sure the channel exists on Android O and later. It then
 * builds the notification with NotificationCompat, tries the image download, and posts under a
 * fresh id.
 */
package com.allenix.flower;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.InputStream;
import java.net.URL;

public class NotificationUtils {
    private static final String CHANNEL_ID = "zahra";
    /**
     * Static, so the counter is shared by every instance. Each notification gets the next id and
     * never replaces an earlier one while the process lives.
     */
    private static int notificationId = 0;
    private Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        // Same as the five-argument form with no image, so the plain text style is used.
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so doing it on
            // every call makes sure the channel is there before notify.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes intents that compare equal share one
        // PendingIntent. That PendingIntent's extras are then replaced by the latest call's.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(timeStamp)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The download blocks the calling thread. If it fails, bitmap stays null and the
        // notification keeps the plain style.
        Bitmap bitmap = imageUrl == null ? null : getBitmapFromURL(imageUrl);
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
        }
        // Because of the pre-increment, the first id is 1.
        manager.notify(++notificationId, builder.build());
    }

    private Bitmap getBitmapFromURL(String imageUrl) {
        // Any failure, such as a bad URL or a stream error, gives null; decodeStream also returns
        // null for data it can't decode.
        try (InputStream input = new URL(imageUrl).openStream()) {
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            return null;
        }
    }
}
