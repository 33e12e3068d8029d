/*
 * Restarts ScreenService after the app package is replaced.
 */
package com.drabevel.user.randomgongmuwon.LockScreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Registered by ScreenService for ACTION_PACKAGE_REPLACED: starts ScreenService again after an
 * update.
 */
public class UpdateReceiver extends BroadcastReceiver {

    /**
     * ContextCompat calls startForegroundService on API 26 and later and startService before that;
     * on 26 and later ScreenService must then call startForeground promptly.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 서비스 재시작
        ContextCompat.startForegroundService(context, new Intent(context, ScreenService.class));
    }
}
