/*
 * Runs at launch: it goes fullscreen, initializes app-wide services, animates the logo, and then
 * gates entry on one read of the "ver" database node. That node can block access with a server
 * message, force an update when its version is above the installed versionName, or let the app
 * continue to Act_Main after a short delay with the ad gap setting. The splash finishes itself
 * when there is no network, when the read or the version lookup fails, or when it moves on. The
 * blocked-access message and the update dialog keep it open.
 */
package com.drabevel.user.randomgongmuwon.Main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.init.AppInitializer;
import app.text3.AppUtils;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.drabevel.user.randomgongmuwon.Act_Web;
import com.drabevel.user.randomgongmuwon.R;

public class Act_Splash extends AppCompatActivity {

    TextView messageView;

    /**
     * Exit button of the update dialog: closes the splash without entering the app.
     */
    private void onExitClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Opens the store page through Act_Web with a market: url, then finishes so Back does not
     * return to the version check.
     */
    private void onUpdateClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Act_Splash.this, Act_Web.class);
        intent.putExtra("url", "market://details?id=" + getPackageName());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_leftin, R.anim.anim_leftout);
        dialog.dismiss();
        finish();
    }

    /**
     * Starts at 5 and is overwritten with the server's ad_gap, which is null when that child is
     * absent; hence the null check before it is passed on.
     */
    public Integer adGap = 5;
    /**
     * Returns the installed versionName, or an empty string when the package info cannot be read;
     * the caller treats empty as a failure.
     */
    public String getAppVersionName() {
        String versionName = "";

        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(packageInfo != null)
            versionName = packageInfo.versionName;

        return versionName;
    }

    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Act_Splash.this);
        builder.setMessage("사용자 호환성을 위해 새로운 버전으로 업데이트를 진행해야 합니다.");

        builder.setNegativeButton("종료", (dialog, which) -> onExitClick(dialog, which));

        builder.setPositiveButton("업데이트", (dialog, which) -> onUpdateClick(dialog, which));

        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_act);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AppInitializer.initialize(getApplicationContext());

        ImageView iconImageView = findViewById(R.id.act_splash_logo);
        Glide.with(this).load(ResourcesCompat.getDrawable(getResources(), R.drawable.brain, null)).into(iconImageView);

        LinearLayout logoLayout = findViewById(R.id.line_logo);
        logoLayout.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.logo
        ));

        messageView = findViewById(R.id.act_splash_message);
        messageView.setText(R.string.app_name);
        messageView.setTextSize(30);
        messageView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.logo_text_color));

        // Without a network connection nothing is read: a toast, then finish.
        if(!AppUtils.isNetworkConnected(Act_Splash.this)){
            Toast.makeText(getApplicationContext(), "인터넷 연결이 필요합니다.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("ver")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
                        adGap = snapshot.child("ad_gap").getValue(Integer.class);

                        Boolean access = snapshot.child("access").getValue(Boolean.class);

                        // Only an explicit false blocks entry; a missing access value counts as
                        // allowed. The server message then replaces the app name at a smaller
                        // size.
                        if(access != null && !access){
                            String message = snapshot.child("message").getValue(String.class);

                            messageView = findViewById(R.id.act_splash_message);
                            messageView.setText(message);
                            messageView.setTextSize(16);
                            messageView.setVisibility(View.VISIBLE);

                        }else{
                            // Versions are compared as doubles. Example: server "1.3" and app
                            // "1.2" give 1.3 > 1.2, so the update dialog appears; an equal or
                            // lower server version proceeds to the main screen.
                            double servVer = Double.parseDouble(snapshot.child("ver").getValue(String.class));

                            String appVersionName = getAppVersionName();

                            if(appVersionName.equals("")) {
                                Toast.makeText(getApplicationContext(), "버전 정보를 확인하지 못했습니다. 재접속을 시도해주세요.", Toast.LENGTH_LONG).show();
                                finish();
                                return;
                            }

                            double appVer = Double.parseDouble(appVersionName);

                            if(servVer > appVer) {
                                // APP VERSION UPDATE REQUIRED
                                new Handler().postDelayed(() -> showUpdateDialog(), 1000);
                            } else{
                                // Main opens after 1200 ms, while the update dialog waits 1000 ms;
                                // ad_gap falls back to 5 when the server gave none.
                                new Handler().postDelayed(() -> {
                                    Intent intent = new Intent(Act_Splash.this, Act_Main.class);

                                    if(adGap != null)intent.putExtra("ad_gap", adGap);
                                    else intent.putExtra("ad_gap", 5);

                                    startActivity(intent);
                                    overridePendingTransition(R.anim.appear, R.anim.disappear);
                                    finish();
                                }, 1200);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // A failed or cancelled read closes the splash with a retry message.
                        Toast.makeText(getApplicationContext(), "버전 정보를 확인하지 못했습니다. 재접속을 시도해주세요.", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
    }
}
