package app.text3;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.widget.TextView;

import com.drabevel.user.randomgongmuwon.LockScreen.ScreenService;

import java.util.Locale;

/**
 * Collection of helpers for text sizes, rounding, service and network checks.
 */
public abstract class AppUtils {

    /**
     * Rounds input to one decimal and returns double.
     */
    public static Double roundOneDecimal(double d) {
        // Formats and parses back, so 3.14159 becomes "3.1" and then 3.1. The root locale keeps the
        // decimal point that parseDouble reads, whatever the device's locale.
        return Double.parseDouble(String.format(Locale.ROOT, "%.1f", d));
    }

    /**
     * Returns true when a running service instance matches the target class.
     */
    public static boolean isScreenServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Since Android 8.0 this lists only the app's own services, which is enough to find
        // ScreenService.
        // Passing the maximum count keeps any running service from being left off the list.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matched by fully qualified class name.
            if (ScreenService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if an active network connection exists.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            // A null ConnectivityManager throws here and is caught below, giving false.
            NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Applies text size preferences for question and explanation views.
     */
    public static void applySettingTextSizes(TextView questionView, TextView expView) {
        // requireInstance throws unless PrefsManager.getInstance has run. The sizes default to 18
        // and 15 dp when unset.
        questionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, PrefsManager.requireInstance().getIntOrDefault("setting_letter_size_of_question", 18));
        expView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, PrefsManager.requireInstance().getIntOrDefault("setting_letter_size_of_exp", 15));
    }
}
