/*
 * Keeps a foreground notification showing the O/X accuracy and holds two receivers while running:
 * one for screen-off broadcasts and one for package-replaced broadcasts, registered in onCreate
 * and unregistered in onDestroy. Each start recomputes the percentage from the "settings"
 * preferences, creates the "drabevel" channel if the system lacks it, and calls startForeground
 * under id 9397.
 */
package com.drabevel.user.randomgongmuwon.LockScreen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.drabevel.user.randomgongmuwon.R;

import java.util.List;

public class ScreenService extends Service {
    private final String channelCreatedKey = "is_notification_channel_created";
    /**
     * Correct and total answer counters, the same key names Lock_Act updates through PrefsManager.
     */
    private final String totalKey = "setting_total_OX";
    private final String percentageKey = "setting_percentage_OX";

    private ScreenReceiver screenReceiver = null;
    private UpdateReceiver updateReceiver = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 리시버 생성
        screenReceiver= new ScreenReceiver();
        // 화면 꺼짐 인텐트 필터
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, screenOffFilter); // 리시버 등록

        updateReceiver = new UpdateReceiver();
        // ACTION_PACKAGE_REPLACED carries a package: URI, and a filter without that scheme would
        // not match it.
        IntentFilter updateFilter = new IntentFilter(Intent.ACTION_PACKAGE_REPLACED);
        updateFilter.addDataScheme("package");
        registerReceiver(updateReceiver, updateFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }

        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Same formula as Lock_Act.updateAccuracy: correct over total times 100, truncated, with 0
        // when both are 0; 7 of 8 gives 87.
        int percentage = (settings.getInt(percentageKey, 0) == 0 && settings.getInt(totalKey, 0) == 0) ? 0
                : (int) (settings.getInt(percentageKey, 0) / ((double) settings.getInt(totalKey, 0)) * 100);


        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (manager != null) {
            List<NotificationChannel> channels = manager.getNotificationChannels();
            boolean created = false;
            // The channel is created only when no channel with id "drabevel" exists yet.
            for (NotificationChannel channel : channels) {
                if (channel.getId().equals("drabevel")) {
                    created = true;
                }
            }
            if (!created) {

                NotificationChannel notificationChannel = new NotificationChannel(
                        "drabevel", "브레인한국사 잠금화면" , NotificationManager.IMPORTANCE_LOW);

                notificationChannel.setDescription("브레인한국사의 잠금화면 알림창입니다.");
                // VISIBILITY_PRIVATE shows the notification on a secure lock screen with its
                // content hidden.
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                manager.createNotificationChannel(notificationChannel);
            }
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_brain_small_round);

        Notification notification = new NotificationCompat.Builder(getApplicationContext(), "drabevel")
                .setContentTitle("브레인 한국사")
                .setContentText("OX퀴즈 정답률 : " + percentage + "%")
                .setSmallIcon(R.drawable.brain_png)
                .setLargeIcon(largeIcon)
                .build();
        // Lock_Act posts under the same id 9397, so its updates replace this text.
        startForeground(9397, notification);

        // Registers a screen-off receiver when none is held and the start intent carries no
        // action.
        if((intent != null && intent.getAction() == null) && screenReceiver == null) {
            screenReceiver= new ScreenReceiver();
            IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenReceiver, screenOffFilter); // 리시버 등록
        }

        // If the system kills the service, it is restarted and the last start intent is delivered
        // again, so onStartCommand reruns with it.
        return Service.START_REDELIVER_INTENT;
    }
}
