package app.text3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide single instance over the "settings" preferences file.
 */
public class PrefsManager {

    private static PrefsManager instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PrefsManager(Context applicationContext) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = applicationContext.getSharedPreferences("settings", 0);
    }

    private void commitEdits() {
        if (editor != null) {
            // commit() writes synchronously before returning. Clearing the editor makes the next
            // put open a fresh one.
            editor.commit();
            editor = null;
        }
    }

    private void openEditor() {
        if (editor == null) {
            editor = prefs.edit();
        }
    }

    /**
     * Throws until getInstance2 has created the instance at least once.
     */
    public static PrefsManager requireInstance() {
        if (instance == null)
            throw new IllegalArgumentException("Should use getInstance(Context) at least once before using this method.");
        return instance;
    }

    public static PrefsManager getInstance2(Context context) {
        if (instance == null)
            instance = new PrefsManager(context.getApplicationContext());
        return instance;
    }

    public boolean getBoolean(String str) {
        return prefs.getBoolean(str, false);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Each put commits at once, one disk write per call.
     */
    public void putInt(String str, int anInt) {
        openEditor();
        editor.putInt(str, anInt);
        commitEdits();
    }

    public void putString(String key, String value) {
        openEditor();
        editor.putString(key, value);
        commitEdits();
    }

    public void putBoolean(String str, boolean value) {
        openEditor();
        editor.putBoolean(str, value);
        commitEdits();
    }

    public String getUid() {
        return prefs.getString("uid", "ABCD");
    }
}
