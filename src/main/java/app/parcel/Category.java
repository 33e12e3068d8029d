/*
 * Parcels an empty safeparcel object: writeToParcel writes only an object header, and CREATOR
 * skips whatever fields it finds and returns a fresh Category.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * DataRecord's category, parcelled as its field 7. It holds no values of its own, so any two are equal; fields
 * met on reading are skipped.
 */
public class Category extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel parcel) {
            // Each header is read and its field skipped, so content from a writer that did include
            // fields is accepted and dropped; ensureAtEnd then checks that the position reached
            // end.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new Category();
        }

        @Override
        public Category[] newArray(int n) {
            return new Category[n];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Any Category equals any other, which the constant hashCode of 1 matches, so equal
        // objects share a hash.
        return o instanceof Category;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
