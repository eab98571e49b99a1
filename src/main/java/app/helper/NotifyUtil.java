/*
 * Posts the recording reminder. On Android O and later it first creates the channel. It then
 * builds a notification whose tap opens MainActivity with the "launchMode" extra set to 1, and
 * App's lifecycle callback copies that extra into App.launchMode.
 */
package app.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;

/**
 * 录音提醒通知，点击后以启动方式 1 打开 MainActivity
 */
public class NotifyUtil {
    public static final String CHANNEL_ID = "record_remind";
    public static final int NOTIFY_ID = 1;

    public static void sendNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "录音提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("launchMode", 1);
        // CLEAR_TOP brings an existing MainActivity forward and drops the activities above it;
        // NEW_TASK allows starting from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("今天记得录音哦")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The fixed id makes a new reminder replace one still showing instead of stacking.
        manager.notify(NOTIFY_ID, builder.build());
    }
}
