/*
 * Starts Lock_Act each time the screen-off broadcast it is registered for arrives.
 */
package com.drabevel.user.randomgongmuwon.LockScreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by ScreenService for ACTION_SCREEN_OFF. Opens Lock_Act, so the O/X question is the
 * first thing shown when the screen turns on again.
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 화면이 꺼지면 잠금화면 퀴즈 실행
        Intent lockIntent = new Intent(context, Lock_Act.class);
        // The receiver runs outside any activity, so the activity needs a task of its own.
        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Runs on every screen-off, so a new start request is made each time; the intent carries
        // no extras.
        context.startActivity(lockIntent);
    }
}
