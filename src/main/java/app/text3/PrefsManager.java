/*
 * Wraps the "settings" SharedPreferences file in a single process-wide instance. getInstance must
 * run once with a Context before requireInstance can be used, and it keeps the application context
 * rather than the caller's. Each put opens an editor, writes one value and commits it, so the
 * write is finished when the call returns.
 */
package app.text3;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    private static PrefsManager instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PrefsManager(Context applicationContext) {
        prefs = applicationContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private void commitEdits() {
        if (editor != null) {
            // commit blocks until the value is written. Dropping the editor makes the next put
            // open a fresh one.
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
     * Throws until getInstance has created the instance at least once.
     */
    public static PrefsManager requireInstance() {
        if (instance == null)
            throw new IllegalArgumentException("Should use getInstance(Context) at least once before using this method.");
        return instance;
    }

    public static PrefsManager getInstance(Context context) {
        if (instance == null)
            instance = new PrefsManager(context.getApplicationContext());
        return instance;
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key) {
        // An unset key reads as 0, just as getBoolean reads an unset key as false.
        return prefs.getInt(key, 0);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        openEditor();
        editor.putInt(key, value);
        commitEdits();
    }

    public void putString(String key, String value) {
        openEditor();
        editor.putString(key, value);
        commitEdits();
    }

    public void putBoolean(String key, boolean value) {
        openEditor();
        editor.putBoolean(key, value);
        commitEdits();
    }

    public String getUid() {
        // Falls back to a fixed string when no uid is stored.
        return prefs.getString("uid", "ABCD");
    }
}
