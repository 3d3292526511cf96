/*
 * On each start, creates the notification channel on Android O and later, then posts or replaces a
 * single low-importance notification whose tap opens MainActivity. Binding is refused, and
 * START_STICKY asks the system to recreate the service after it is killed.
 */
package com.sm.edgelight.notification.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.sm.edgelight.R;
import com.sm.edgelight.activities.MainActivity;

/**
 * A started service that posts the app's notification, which opens the home screen, and keeps
 * running.
 */
public class NotificationService extends Service {

    /**
     * Changing this id creates a new channel and leaves the old one, with the user's settings for
     * it, in place.
     */
    private static final String CHANNEL_ID = "edge_lighting";
    /**
     * A fixed id, so repeated starts update the same notification instead of stacking new ones.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one that already exists keeps the existing
        // channel and does not reset the user's choices for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // FLAG_IMMUTABLE exists from API 23 and is passed there; older versions get no flags.
        PendingIntent openHome = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_rate_us)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_msg))
                .setContentIntent(openHome)
                .build());
        // After a kill the system may restart the service with a null intent. onStartCommand never
        // reads the intent, so a restart just posts the notification again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null, because the service can only be started, not bound.
        return null;
    }
}
