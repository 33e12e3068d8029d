package app.view;

import androidx.appcompat.app.u_2;

import java.util.ArrayList;

import r6.k_2;

/**
 * Per-view list of disposables, stored in a view tag by ViewTagsKt.
 */
final class DisposableHolder {
    private final ArrayList disposables;

    public DisposableHolder() {
        disposables = new ArrayList();
    }

    public final void dispose() {
        int index = k_2.e(disposables);
        if (index >= 0) {
            u_2.a(disposables.get(index));
            throw null;
        }
    }
}
