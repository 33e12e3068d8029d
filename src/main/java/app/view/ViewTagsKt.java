package app.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.o1_2;
import androidx.core.view.p1_2;

import java.util.Iterator;

public abstract class ViewTagsKt {

    private static final int holderTagKey = ResourceIds.holderTagId;
    private static final int flagTagKey = ResourceIds.flagTagId;

    // Kotlin extension on View
    public static final void disposeAll(View view) {
        // Disposes the holder of each view p1_2.a returns; a view with no holder first gets an
        // empty one stored.
        Iterator<View> iterator = p1_2.a(view).iterator();
        while (iterator.hasNext()) {
            View v = iterator.next();
            DisposableHolder holder = getTagHolder(v);
            holder.dispose();
        }
    }

    // Kotlin extension on ViewGroup
    public static final void disposeChildren(ViewGroup viewGroup) {
        Iterator<View> iterator = o1_2.a(viewGroup).iterator();
        while (iterator.hasNext()) {
            View v = iterator.next();
            DisposableHolder holder = getTagHolder(v);
            holder.dispose();
        }
    }

    // Returns the holder stored in the view's tag, creating and storing one if absent
    private static final DisposableHolder getTagHolder(View view) {
        // Throws ClassCastException if anything other than a DisposableHolder is stored under this
        // key.
        DisposableHolder holder = (DisposableHolder) view.getTag(holderTagKey);
        if (holder == null) {
            holder = new DisposableHolder();
            view.setTag(holderTagKey, (Object) holder);
        }
        return holder;
    }

    public static final void setFlag(View view, boolean on) {
        // The boxed Boolean uses its own key, so it never replaces the holder tag.
        view.setTag(flagTagKey, (Object) on);
    }
}
