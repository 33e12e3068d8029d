package com.drabevel.user.randomgongmuwon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drabevel.user.randomgongmuwon.Main.Act_Main;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.text3.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startSignsInAnonymouslyAndShowsHome() {
        Activity main = AppDriver.start();

        assertTrue(main instanceof Act_Main);
        assertEquals("비회원으로 시작합니다.", ShadowToast.getTextOfLatestToast());
        String uid = PrefsManager.requireInstance().getString("uid", "");
        assertTrue(AppDriver.screenText(main).contains("시대별 문제"));
        DataSnapshot[] first = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("pr").child("log").child("first")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override public void onDataChange(DataSnapshot snapshot) { first[0] = snapshot; }
                    @Override public void onCancelled(DatabaseError error) {}
                });
        AppDriver.idle();
        assertNotNull(first[0].getValue(Long.class));
    }
}
