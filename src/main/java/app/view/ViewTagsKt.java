package app.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ViewTagsKt {

    private static final int holderTagKey = ResourceIds.holderTagId;
    private static final int flagTagKey = ResourceIds.flagTagId;

    // Kotlin extension on View
    public static final void disposeAll(View view) {
        // Disposes the holder of each view allViews returns; a view with no holder first gets an
        // empty one stored.
        Iterator<View> iterator = allViews(view, new ArrayList<View>()).iterator();
        while (iterator.hasNext()) {
            View v = iterator.next();
            DisposableHolder holder = getTagHolder(v);
            holder.dispose();
        }
    }

    // Kotlin extension on ViewGroup
    public static final void disposeChildren(ViewGroup viewGroup) {
        Iterator<View> iterator = ViewGroupKt.getChildren(viewGroup).iterator();
        while (iterator.hasNext()) {
            View v = iterator.next();
            DisposableHolder holder = getTagHolder(v);
            holder.dispose();
        }
    }

    // The view and all its descendants, each parent before its children (core-ktx's View.allViews,
    // which core-ktx 1.2.0 lacks)
    private static List<View> allViews(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                allViews(group.getChildAt(i), views);
            }
        }
        return views;
    }

    // Returns the holder stored in the view's tag, creating and storing one if absent
    private static final DisposableHolder getTagHolder(View view) {
        // Throws ClassCastException if anything other than a DisposableHolder is stored under this
        // key.
        DisposableHolder holder = (DisposableHolder) view.getTag(holderTagKey);
        if (holder == null) {
            holder = new DisposableHolder();
            view.setTag(holderTagKey, holder);
        }
        return holder;
    }

    public static final void setFlag(View view, boolean on) {
        // The boxed Boolean uses its own key, so it never replaces the holder tag.
        view.setTag(flagTagKey, on);
    }
}
