package app.parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Base of the parcelled models such as DataRecord, which write themselves as safeparcel objects.
 */
public abstract class ParcelableModel extends AbstractSafeParcelable {
}
