package com.drabevel.user.randomgongmuwon.LockScreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Starts ScreenService again once this app has been updated, since an update stops the running
 * service.
 */
public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // ACTION_PACKAGE_REPLACED (ScreenService's filter) names the replaced package in its data;
        // ACTION_MY_PACKAGE_REPLACED is sent to this app only.
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())
                || (intent.getData() != null && context.getPackageName().equals(intent.getData().getSchemeSpecificPart()))) {
            // 서비스 재시작
            ContextCompat.startForegroundService(context, new Intent(context, ScreenService.class));
        }
    }
}
