/*
 * Holds a list of PoolingContainerListener items; dispose checks the last index, does nothing when
 * the list is empty, and otherwise calls onRelease on the last item.
 */
package app.view;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

final class DisposableHolder {
    private final ArrayList disposables;

    public DisposableHolder() {
        disposables = new ArrayList();
    }

    public final void dispose() {
        int index = CollectionsKt.getLastIndex(disposables);
        if (index >= 0) {
            ((PoolingContainerListener) disposables.get(index)).onRelease();
            throw null;
        }
    }
}
