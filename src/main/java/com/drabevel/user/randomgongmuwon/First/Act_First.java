/*
 * Shows the first screen by placing a HomeFragment, tagged "home", into the act_first_frame
 * container once the layout is set.
 */
package com.drabevel.user.randomgongmuwon.First;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drabevel.user.randomgongmuwon.R;

import app.auth.HomeFragment;

public class Act_First extends AppCompatActivity {

    /**
     * The tag lets the fragment be found again by that name.
     */
    public void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment already fills the frame, so repeated calls swap
        // screens rather than stack them.
        transaction.replace(R.id.act_first_frame, fragment, tag);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_first);
        showFragment(new HomeFragment(), "home");
    }
}
