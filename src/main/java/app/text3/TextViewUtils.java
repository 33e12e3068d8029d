package app.text3;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Small helpers for styling text views programmatically.
 */
public abstract class TextViewUtils {

    /**
     * Resolve a color id using the view context.
     */
    public static int resolveColor(TextView textView, int colorRes) {
        // The view's own context is used, so a themed color resource resolves against that view's
        // theme.
        Context context = textView.getContext();
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Set a text size expressed in sp.
     */
    public static void setTextSizeSp(TextView textView, int sp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

}
