/*
 * Builds and posts one system notification per call; tapping it opens MainActivity.
 * sendNotification adds the notification type and any URL or timesheet id from the payload as
 * intent extras and wraps the intent in a one-shot PendingIntent. It then sets sound, vibration,
 * icons and big-text style, creates a high-importance channel on Android O and later, and posts
 * the notification under an id from NotificationID.
 */
package com.lanletia.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.models.NotificationPayload;

import java.util.concurrent.atomic.AtomicInteger;

public class NotifManager {

    public static void sendNotification(@NonNull Context context, String title, String text, String notificationType, NotificationPayload notificationPayload) {

        PendingIntent pendingIntent = null;

        Intent intent = null;

        // Without a type, a tap just opens MainActivity with no extras. With a type, CLEAR_TOP
        // closes any activities above an existing MainActivity and delivers this intent to it, and
        // the extras tell it what to show.
        if(notificationType != null && !notificationType.isEmpty()){
            intent = new Intent(context,
                    MainActivity.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("notification_type", notificationType);

            if(notificationPayload != null){
                if(notificationPayload.getUrl() != null){
                    intent.putExtra("notification_url", notificationPayload.getUrl());
                }

                if(notificationPayload.getTimeSheetId() != null){
                    intent.putExtra("time_sheet_id", notificationPayload.getTimeSheetId());
                }
            }

        } else {
              intent = new Intent(context,
                      MainActivity.class);
        }

        // The request code comes from the current time cast to int, so each notification normally
        // gets its own PendingIntent instead of reusing an earlier one's extras. FLAG_ONE_SHOT
        // lets it fire only once.
        pendingIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "staff_up_channel")
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentText(text)
                .setAutoCancel(true)
                .setLargeIcon(largeIcon)
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(context, R.color.primary_dark))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(text))
                .setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 })
                .setChannelId("staff_up_channel");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Priority applies only below Android O; from O on, the channel importance set below
        // decides how prominently the notification appears.
        notification.setPriority(NotificationCompat.PRIORITY_HIGH);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Do something for lollipop and above versions
            notification.setSmallIcon(R.drawable.ic_notif_logo_trans);
        } else{
            // do something for phones running an SDK before lollipop
            notification.setSmallIcon(R.drawable.ic_notif_logo);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String NOTIFICATION_CHANNEL_ID = "staff_up_channel";
            // The channel's user-visible name is taken from this notification's title.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, title, importance);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
            notification.setChannelId(notificationChannel.getId());
            notification.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(NotificationID.getID(), notification.build());

    }

    /**
     * Ids start at 1 and increase with each call, so notifications posted in one process do not
     * replace each other. The counter is static, so it starts again at 1 after the process
     * restarts.
     */
    static class NotificationID {
        private final static AtomicInteger c = new AtomicInteger(0);

        public static int getID() {
            return c.incrementAndGet();
        }
    }
}
