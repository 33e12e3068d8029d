/*
 * Walks a safeparcel object field by field up to its end, keeps each known field by its id, and
 * passes all nine values to the DataRecord constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a DataRecord from the fields 2 to 10 that DataRecord.writeToParcel writes, in any order;
 * an absent field stays null.
 */
final class DataRecordCreator implements Parcelable.Creator<DataRecord> {
    @Override
    public DataRecord createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Boxed types let absent numbers stay null instead of 0; a field repeated in the parcel
        // keeps its last value.
        byte[] bytes = null;
        Double amount = null;
        String label = null;
        List items = null;
        Integer code = null;
        Category category = null;
        String locator = null;
        Metadata metadata = null;
        Long timestamp = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: bytes = SafeParcelReader.createByteArray(parcel, header); break;
                case 3: amount = SafeParcelReader.readDoubleObject(parcel, header); break;
                case 4: label = SafeParcelReader.createString(parcel, header); break;
                case 5:
                    // A list is made only when field 5 appears, so an absent list stays null
                    // rather than empty; readList fills it and uses DataRecord's class loader to
                    // resolve element classes.
                    items = new ArrayList();
                    SafeParcelReader.readList(parcel, header, items, DataRecord.class.getClassLoader());
                    break;
                case 6: code = SafeParcelReader.readIntegerObject(parcel, header); break;
                // Fields 7 and 9 are nested objects, read by Category's and Metadata's own
                // CREATORs, which skip their contents.
                case 7: category = SafeParcelReader.createParcelable(parcel, header, Category.CREATOR); break;
                case 8: locator = SafeParcelReader.createString(parcel, header); break;
                case 9: metadata = SafeParcelReader.createParcelable(parcel, header, Metadata.CREATOR); break;
                case 10: timestamp = SafeParcelReader.readLongObject(parcel, header); break;
                // Field 1 and any unknown id land here and are skipped, so their values never
                // reach the record.
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DataRecord(bytes, amount, label, items, code, category, locator, metadata, timestamp);
    }

    @Override
    public DataRecord[] newArray(int n) {
        return new DataRecord[n];
    }
}
