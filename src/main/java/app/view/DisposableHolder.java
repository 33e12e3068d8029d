package app.view;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * Per-view list of disposables, stored in a view tag by ViewTagsKt.
 */
final class DisposableHolder {
    private final ArrayList disposables;

    public DisposableHolder() {
        disposables = new ArrayList();
    }

    public final void dispose() {
        int index = CollectionsKt.getLastIndex(disposables);
        for (; index >= 0; index--) {
            ((PoolingContainerListener) disposables.get(index)).onRelease();
        }
    }
}
