/*
 * Calls getInstance on PrefsManager, then on FeedDatabase, so both singletons exist before any
 * screen calls requireInstance; the returned instances are not kept.
 */
package app.init;

import android.content.Context;

import app.feed.FeedDatabase;
import app.text3.PrefsManager;

/**
 * Creates the process-wide singletons that the screens later ask for with requireInstance().
 */
public class AppInitializer {

    public static void initialize(Context context) {
        PrefsManager.getInstance(context);
        FeedDatabase.getInstance(context);
    }
}
