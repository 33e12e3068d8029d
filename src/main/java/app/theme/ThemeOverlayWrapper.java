/*
 * Wraps a context with the Material theme overlay named by a view's attributes, then reapplies the
 * view's own theme on top. wrapWithOverlay returns the given context unchanged when no overlay is
 * set or an appcompat ContextThemeWrapper already uses that theme.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public abstract class ThemeOverlayWrapper {
    private static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    private static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    private static int readThemeResourceId(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
        // android:theme, at index 0, is preferred; app:theme at index 1 is used only when the
        // first is absent, and 0 means neither is set.
        int id = ta.getResourceId(0, 0);
        if (id == 0) {
            id = ta.getResourceId(1, 0);
        }
        ta.recycle();
        return id;
    }

    private static int readOverlayResourceId(Context context, AttributeSet attrs, int style, int resId) {
        TypedArray ta = context.obtainStyledAttributes(attrs, overlayAttrs, style, resId);
        int id = ta.getResourceId(0, 0);
        ta.recycle();
        return id;
    }

    public static Context wrapWithOverlay(Context context, AttributeSet attrs, int style, int resId) {
        int overlayId = readOverlayResourceId(context, attrs, style, resId);

        boolean appcompat = context instanceof ContextThemeWrapper;
        boolean hasOverlayTheme;
        // Only androidx.appcompat's ContextThemeWrapper counts here, so a context already wrapped
        // with this overlay is not wrapped twice.
        if (appcompat && ((ContextThemeWrapper) context).getThemeResId() == overlayId) {
            hasOverlayTheme = true;
        } else {
            hasOverlayTheme = false;
        }

        if (overlayId != 0 && !hasOverlayTheme) {
            Context wrappedContext = new ContextThemeWrapper(context, overlayId);
            int themeId = readThemeResourceId(context, attrs);
            if (themeId != 0) {
                // Passing force as true lets the view's own theme override values that the overlay
                // set.
                wrappedContext.getTheme().applyStyle(themeId, true);
            }

            return wrappedContext;
        }
        else {
            return context;
        }
    }
}
