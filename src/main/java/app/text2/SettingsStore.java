/*
 * Wraps a SharedPreferences instance with fixed key names and one shared editor that writes each
 * value at once. applyLetterSize turns the {group, index} pair from
 * FeedbackMenuHelper.findSelection into absolute sizes. It uses the same bases as that class
 * (question 18, je and select 16, exp 15), so both classes must keep these numbers in step.
 */
package app.text2;

import android.content.SharedPreferences;

public class SettingsStore {
    public final String letterSizeExpKey = "setting_letter_size_of_exp";
    public final String letterSizeQuestionKey = "setting_letter_size_of_question";
    public final String letterSizeJeKey = "setting_letter_size_of_je";
    public final String letterSizeSelectKey = "setting_letter_size_of_select";
    public final String serviceOnOffKey = "setting_service_onOff";
    public final String calculateTimeKey = "setting_calculate_time";
    public final String removeAdsKey = "setting_purchase_remove_ads";
    public final String masterBookKey = "setting_purchase_master_book";

    public String[] eraNames={"era1","era2","era3","era4","era5","era6","era7","era8"};
    public String[] oxeraNames={"oxera1","oxera2","oxera3","oxera4","oxera5","oxera6","oxera7","oxera8"};
    public String[] themeNames={"theme1","theme2","theme3","theme4","theme5","theme6","theme7","theme8","theme9","theme10","theme11","theme12","theme13","theme14","theme15","theme16","theme17","theme18","theme19","theme20"};
    public String[] subNames={"sub1","sub2","sub3","sub4","sub5","sub6","sub7","sub8","sub9","sub10"};
    public String[] yearTouchNames={"yeartouch1","yeartouch2","yeartouch3"};

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;


    /**
     * The editor is created once here and reused by every putInt call.
     */
    public SettingsStore(SharedPreferences preferences) {
        this.preferences = preferences;

        editor = preferences.edit();
    }

    /**
     * Group 0 sets all four sizes at once, and any code other than 0 to 3 falls to the last branch
     * and sets only exp. For example, {3, 2} stores a select size of 18.
     */
    public void applyLetterSize(int[] size) {
        if (size[0] == 0) {
            putInt(letterSizeQuestionKey, size[1] + 18);
            putInt(letterSizeJeKey, size[1] + 16);
            putInt(letterSizeSelectKey, size[1] + 16);
            putInt(letterSizeExpKey, size[1] + 15);
        }
        else if (size[0] == 1)
            putInt(letterSizeQuestionKey, size[1] + 18);
        else if (size[0] == 2)
            putInt(letterSizeJeKey, size[1] + 16);
        else if (size[0] == 3)
            putInt(letterSizeSelectKey, size[1] + 16);
        else
            putInt(letterSizeExpKey, size[1] + 15);
    }

    public int getInt(String key, int defaultValue){
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value){
        editor.putInt(key, value);

        // commit writes synchronously and returns only once the change is stored, unlike apply.
        editor.commit();
    }
}
