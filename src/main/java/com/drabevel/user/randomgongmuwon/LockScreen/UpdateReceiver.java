package com.drabevel.user.randomgongmuwon.LockScreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import app.text2.SettingsStore;

/**
 * Starts ScreenService again once this app has been updated, since an update stops the running
 * service. Only when the lock-screen quiz is switched on (setting_service_onOff, 1 = on).
 */
public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SettingsStore settings = new SettingsStore(context.getSharedPreferences("settings", Context.MODE_PRIVATE));
        // ACTION_PACKAGE_REPLACED (ScreenService's filter) names the replaced package in its data;
        // ACTION_MY_PACKAGE_REPLACED (the manifest's filter) is sent to this app only.
        boolean updated = Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())
                || (intent.getData() != null && context.getPackageName().equals(intent.getData().getSchemeSpecificPart()));
        if (updated && settings.getInt(settings.serviceOnOffKey, 0) == 1) {
            // 서비스 재시작
            ContextCompat.startForegroundService(context, new Intent(context, ScreenService.class));
        }
    }
}
