/*
 * Carries one parcelable data entry: required bytes and label, plus an optional amount, items,
 * code, category, locator, metadata and timestamp. The constructor parses the locator from a
 * string, and writeToParcel turns it back into that string form, so parceled field 8 is text
 * rather than an object. Equality treats the items list as an unordered set, and hashCode mirrors
 * that so equal records hash alike. Fields are written with SafeParcel ids 2 through 10.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class DataRecord extends ParcelableModel
{
    public static final Parcelable.Creator<DataRecord> CREATOR;
    
    static {
        CREATOR = new DataRecordCreator();
    }

    private final Category category;
    private final Integer code;
    private final byte[] bytes;
    private final Metadata metadata;
    private final String label;
    private final Long timestamp;
    private final List items;
    private final Locator locator;
    private final Double amount;

    /**
     * bytes and label are rejected when null; every other argument may be null and is stored as
     * given.
     */
    DataRecord(byte[] bytes, Double amount, String label, List items, Integer code, Category category, String locatorString, Metadata metadata, Long timestamp) {
        this.bytes = (byte[]) com.google.android.gms.common.internal.Preconditions.checkNotNull(bytes);
        this.amount = amount;
        this.label = (String) com.google.android.gms.common.internal.Preconditions.checkNotNull(label);
        this.items = items;
        this.code = code;
        this.category = category;
        this.timestamp = timestamp;
        // A null locatorString leaves locator null; otherwise Locator.fromString must accept the
        // string, and its LocatorException is rethrown as IllegalArgumentException, so a string it
        // rejects makes construction fail.
        Locator parsedLocator = null;
        if (locatorString != null) {
            try {
                parsedLocator = Locator.fromString(locatorString);
            }
            catch (LocatorException e) {
                throw new IllegalArgumentException(e);
            }
        }
        this.locator = parsedLocator;
        this.metadata = metadata;
    }

    public Category getCategory() {
        return this.category;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DataRecord)) {
            return false;
        }
        final DataRecord dataRecord = (DataRecord)o;
        // items are compared in both directions with containsAll, so order and duplicates are
        // ignored: [a, a, b] equals [b, a]. Two null lists are equal, while a null list never
        // equals a non-null one, not even an empty one.
        return Arrays.equals(this.bytes, dataRecord.bytes) && com.google.android.gms.common.internal.Objects.equal(this.amount, dataRecord.amount) && com.google.android.gms.common.internal.Objects.equal(this.label, dataRecord.label) && (this.items != null || dataRecord.items == null) && (this.items == null || (dataRecord.items != null && this.items.containsAll(dataRecord.items) && dataRecord.items.containsAll(this.items))) && com.google.android.gms.common.internal.Objects.equal(this.code, dataRecord.code) && com.google.android.gms.common.internal.Objects.equal(this.category, dataRecord.category) && com.google.android.gms.common.internal.Objects.equal(this.locator, dataRecord.locator) && com.google.android.gms.common.internal.Objects.equal(this.metadata, dataRecord.metadata) && com.google.android.gms.common.internal.Objects.equal(this.timestamp, dataRecord.timestamp);
    }

    @Override
    public int hashCode() {
        // Wrapping items in a HashSet makes [a, a, b] and [b, a] hash the same, which is needed
        // because equals treats them as equal.
        return com.google.android.gms.common.internal.Objects.hashCode(Arrays.hashCode(this.bytes), this.amount, this.label, this.items == null ? null : new java.util.HashSet(this.items), this.code, this.category, this.locator, this.metadata, this.timestamp);
    }

    public List getItems() {
        return this.items;
    }

    public Metadata getMetadata() {
        return this.metadata;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeByteArray(parcel, 2, this.getBytes(), false);
        SafeParcelWriter.writeDoubleObject(parcel, 3, this.getAmount(), false);
        SafeParcelWriter.writeString(parcel, 4, this.getLabel(), false);
        SafeParcelWriter.writeList(parcel, 5, this.getItems(), false);
        SafeParcelWriter.writeIntegerObject(parcel, 6, this.getCode(), false);
        SafeParcelWriter.writeParcelable(parcel, 7, this.getCategory(), flags, false);
        // Only the locator's toString form is parceled, so reading it back depends on
        // Locator.fromString accepting that same text.
        final Locator localLocator = this.locator;
        String string;
        if (localLocator == null) {
            string = null;
        }
        else {
            string = localLocator.toString();
        }
        SafeParcelWriter.writeString(parcel, 8, string, false);
        SafeParcelWriter.writeParcelable(parcel, 9, this.getMetadata(), flags, false);
        // timestamp is read from the field directly, unlike the other values, which go through
        // their getters.
        SafeParcelWriter.writeLongObject(parcel, 10, this.timestamp, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public Integer getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }

    public Double getAmount() {
        return this.amount;
    }
}
