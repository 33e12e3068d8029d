/*
 * Holds three strings as a safe-parcelable value, the first two required and the third optional.
 * equals and hashCode both use all three, and writeToParcel stores them as SafeParcel fields 2, 3
 * and 4, the ids LabeledStringsCreator reads back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class LabeledStrings extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<LabeledStrings> CREATOR;

    private final String second;
    private final String first;
    private final String third;

    static {
        CREATOR = new LabeledStringsCreator();
    }

    /**
     * first and second pass through Preconditions.checkNotNull. third is stored as given and may be null.
     */
    public LabeledStrings(String first, String second, String third) {
        this.first = (String) com.google.android.gms.common.internal.Preconditions.checkNotNull(first);
        this.second = (String) com.google.android.gms.common.internal.Preconditions.checkNotNull(second);
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LabeledStrings) {
            final LabeledStrings labeledStrings = (LabeledStrings)o;
            // Objects.equal treats two nulls as equal, which matters only for third, since the
            // constructor rejects a null first or second.
            if (com.google.android.gms.common.internal.Objects.equal(this.first, labeledStrings.first) && com.google.android.gms.common.internal.Objects.equal(this.second, labeledStrings.second) && com.google.android.gms.common.internal.Objects.equal(this.third, labeledStrings.third)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return com.google.android.gms.common.internal.Objects.hashCode(this.first, this.second, this.third);
    }

    public String getThird() {
        return this.third;
    }

    public String getFirst() {
        return this.first;
    }

    public String getSecond() {
        return this.second;
    }

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        // The flags parameter n is reused to hold the header start, since nothing nested here
        // needs flags; finishObjectHeader uses that start to write the object length.
        n = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, this.getFirst(), false);
        SafeParcelWriter.writeString(parcel, 3, this.getSecond(), false);
        // third may be null; with false passed, a null string adds no field, and the reader then
        // leaves third null.
        SafeParcelWriter.writeString(parcel, 4, this.getThird(), false);
        SafeParcelWriter.finishObjectHeader(parcel, n);
    }
}
