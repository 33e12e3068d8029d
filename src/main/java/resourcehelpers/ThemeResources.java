/*
 * Resolves a color state list or a drawable from a resource id through ContextCompat and
 * AppCompatResources, returning the result unchanged.
 */
package resourcehelpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

public abstract class ThemeResources
{
    public static ColorStateList resolveColorStateList(Context context, int colorStateListResId)
    {
        return ContextCompat.getColorStateList(context, colorStateListResId);
    }

    public static Drawable resolveDrawable(Context context, int drawableResId) {
        return AppCompatResources.getDrawable(context, drawableResId);
    }
}
