/*
 * Creates the notification channel where the platform needs one, then posts a reminder
 * notification whose tap opens SplashActivity in a fresh task.
 */
package com.home.workouts.personal.training.MainActivity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.home.workouts.personal.training.R;

/*
 * The daily reminder SettingAndReminderActivity schedules: posts a notification that opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so running this on every
            // alarm is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent openApp = new Intent(context, SplashActivity.class);
        // A receiver has no task of its own, so NEW_TASK is needed; CLEAR_TASK makes the splash
        // screen start a clean task.
        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23 on and is required on newer releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openApp, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.tip_reminder_alert))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // A fixed id 1 makes each reminder replace the previous one if it is still shown.
        notificationManager.notify(1, builder.build());
    }
}
