/*
 * Builds, posts and removes the foreground media notification for the radio service. The
 * constructor caches display strings and a compat manager from the service. showNotification
 * rebuilds the whole notification on each call: its play/pause and stop buttons send intents back
 * to RadioService, and a tap opens the launcher activity. It then promotes the service to the
 * foreground. hideNotification drops foreground state and the notification together.
 */
package com.elrador.fmradio.lite.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.elrador.fmradio.lite.MainActivity;
import com.elrador.fmradio.lite.R;

public class PlayerNotification {
    private RadioService radioService;
    private Resources resources;
    private NotificationManagerCompat compatManager;

    private String appName;
    private String liveBroadcast;

    public PlayerNotification(RadioService radioService) {
        this.radioService = radioService;
        resources = radioService.getResources();
        appName = resources.getString(R.string.app_name);
        liveBroadcast = resources.getString(R.string.live_broadcast);

        compatManager = NotificationManagerCompat.from(radioService);
    }

    public void hideNotification() {
        // Passing true removes the notification along with the foreground state.
        radioService.stopForeground(true);
    }

    public void showNotification(String status) {
        try {
            Bitmap bmp = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher);
            // Defaults to the pause button; the paused status below swaps in play.
            int icon = R.drawable.ic_pause_white;

            Intent intentPause = new Intent(radioService, RadioService.class);
            intentPause.setAction(RadioService.ACTION_PAUSE);
            // Request codes 1, 2 and 3 give the pause, play and stop PendingIntents separate
            // identities.
            PendingIntent pendingIntentPlay = PendingIntent.getService(radioService, 1, intentPause, 0);

            // status must be non-null; any value other than STATUS_PAUSED shows the pause button.
            if (status.equals(RadioService.STATUS_PAUSED)) {
                icon = R.drawable.ic_play_white;
                // When paused, the first action resumes playback instead of pausing, and
                // pendingIntentPlay is replaced.
                intentPause.setAction(RadioService.ACTION_PLAY);
                pendingIntentPlay = PendingIntent.getService(radioService, 2, intentPause, 0);
            }

            Intent intentStop = new Intent(radioService, RadioService.class);
            intentStop.setAction(RadioService.ACTION_STOP);
            PendingIntent pendingIntentStop = PendingIntent.getService(radioService, 3, intentStop, 0);

            Intent notificationIntent = new Intent(radioService, MainActivity.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PendingIntent pi = PendingIntent.getActivity(radioService, 0, notificationIntent, 0);

            // Cancels any notification already posted under id 555, the same id that
            // startForeground uses below.
            compatManager.cancel(555);

            // Notification channels exist only on Android 8.0 and later. Creating a channel that
            // already exists has no further effect, so running this on every call is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) radioService.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("PRIMARY_CHANNEL_ID", "PRIMARY", NotificationManager.IMPORTANCE_LOW);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                notificationManager.createNotificationChannel(channel);

            }
                // On older versions the channel id is ignored and setPriority governs how
                // prominent the notification is.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(radioService, "PRIMARY_CHANNEL_ID")
                        .setAutoCancel(false)
                        .setContentTitle(liveBroadcast)
                        .setContentText(appName)
                        .setLargeIcon(bmp)
                        .setColor(resources.getColor(R.color.colorPrimary))
                        .setContentIntent(pi)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setSmallIcon(android.R.drawable.stat_sys_headset)
                        .addAction(icon, "pause", pendingIntentPlay)
                        .addAction(R.drawable.ic_stop_white, "stop", pendingIntentStop)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setWhen(System.currentTimeMillis());

                Notification notification;
                // The compact view shows actions 0 and 1, the play/pause and stop buttons in the
                // order they were added. The cancel button also fires the stop intent.
                androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(radioService.getMediaSession().getSessionToken())
                        .setShowActionsInCompactView(0, 1)
                        .setShowCancelButton(true)
                        .setCancelButtonIntent(pendingIntentStop);

                notification = notificationBuilder
                        .setStyle(style)
                        .build();
                // Posts the notification and keeps the service in the foreground under id 555;
                // hideNotification undoes this.
                radioService.startForeground(555, notification);
        } catch (Exception e) {
            // Exceptions are only logged, not rethrown. One thrown after the cancel leaves no new
            // notification posted.
            Log.e("PlayerNotification", "Could not show the notification", e);
        }
    }
}
