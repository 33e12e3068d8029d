/*
 * Builds Act_Main's home screen. Each feature button does one of three things: hands a new
 * fragment and a tag to Act_Main.switchFragment, shows the year dialog, or starts a feed activity.
 * onAttach must run before onCreateView, because every click listener goes through the activity
 * field it sets. The lock switch shows whether ScreenService is running. Toggling it saves the
 * choice in the settings preferences and then starts or stops the service.
 */
package app.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drabevel.user.randomgongmuwon.Feed.Act_Feed_Each;
import com.drabevel.user.randomgongmuwon.Feed.Act_Feed_OX;
import com.drabevel.user.randomgongmuwon.LockScreen.ScreenService;
import com.drabevel.user.randomgongmuwon.Main.Act_Main;
import com.drabevel.user.randomgongmuwon.R;

import app.era.EraQuizFragment;
import app.era.quiz.EraFragment;
import app.feed.FeedDatabase;
import app.quiz.HistoryFragment;
import app.text.ParentListFragment;
import app.text2.SettingsStore;
import app.text3.AppUtils;
import app.tortenia.TorteNiaSelectFragment;

/**
 * Act_Main's home: one button per study feature, each opened through Act_Main, and the lock-screen
 * quiz switch.
 */
public class HomeFragment extends Fragment {

    /**
     * Host activity, set in onAttach. The cast throws ClassCastException if this fragment is
     * placed in any other activity.
     */
    private Act_Main activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (Act_Main) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_home, container, false);

        // Every click makes a new fragment instance. Two different EraSelectFragment classes sit
        // behind the era_select and ox_select tags.
        rootView.findViewById(R.id.home_era).setOnClickListener(v -> activity.switchFragment(new app.era.quiz.EraSelectFragment(), "era_select"));
        rootView.findViewById(R.id.home_theme).setOnClickListener(v -> activity.switchFragment(new EraFragment(), "theme_select"));
        rootView.findViewById(R.id.home_sub).setOnClickListener(v -> activity.switchFragment(new EraQuizFragment(), "sub_select"));
        rootView.findViewById(R.id.home_ox).setOnClickListener(v -> activity.switchFragment(new app.quiz.era.EraSelectFragment(), "ox_select"));
        rootView.findViewById(R.id.home_previous).setOnClickListener(v -> activity.switchFragment(new HistoryFragment(), "previous_select"));
        rootView.findViewById(R.id.home_text).setOnClickListener(v -> activity.switchFragment(new ParentListFragment(), "parent_list"));
        // The year choice is shown as a dialog over home through getFragmentManager(), not
        // switched in like the others.
        rootView.findViewById(R.id.home_year).setOnClickListener(v -> new YearCategoryDialog().show(activity.getFragmentManager(), "year_category"));
        rootView.findViewById(R.id.home_tortenia).setOnClickListener(v -> activity.switchFragment(new TorteNiaSelectFragment(), "brain_test_select"));
        // The per-question feed opens without checking its count, unlike the OX feed below.
        rootView.findViewById(R.id.home_feed_each).setOnClickListener(v -> startActivity(new Intent(activity, Act_Feed_Each.class)));
        rootView.findViewById(R.id.home_feed_ox).setOnClickListener(v -> {
            // Act_Feed_OX leaves once its last row is deleted (OxFeedFragment), so an empty note is not opened.
            if (FeedDatabase.requireInstance().getFeedOx().getCount() < 1) Toast.makeText(activity, "저장된 문제가 없습니다.", Toast.LENGTH_SHORT).show();
            else startActivity(new Intent(activity, Act_Feed_OX.class));
        });

        // The switch shows whether ScreenService runs, and turns it on or off with the setting.
        CompoundButton lockSwitch = rootView.findViewById(R.id.home_lock_switch);
        // The state is set before the listener is attached, so this first setChecked neither
        // starts nor stops the service.
        lockSwitch.setChecked(AppUtils.isScreenServiceRunning(activity));
        lockSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            SettingsStore settings = new SettingsStore(activity.getSharedPreferences("settings", Context.MODE_PRIVATE));
            // The choice is saved as 1 or 0 before the service is started or stopped.
            settings.putInt(settings.serviceOnOffKey, isChecked ? 1 : 0);
            Intent intent = new Intent(activity, ScreenService.class);
            // On Android 8 and later ContextCompat calls startForegroundService, so ScreenService
            // must call startForeground soon after it starts. Earlier versions get a plain
            // startService.
            if (isChecked) ContextCompat.startForegroundService(activity, intent);
            else activity.stopService(intent);
        });

        return rootView;
    }
}
