/*
 * Rebuilds a BytesRecord from a safeparcel object by reading tagged fields up to the object's end,
 * then checking that the reads stopped exactly there.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a BytesRecord: field 1 the version, fields 2 to 4 the three byte arrays, in any order.
 */
final class BytesRecordCreator implements Parcelable.Creator<BytesRecord> {
  @Override
  public BytesRecord createFromParcel(Parcel parcel) {
    // validateObjectHeader returns the position where this object's fields end, and the loop below
    // reads up to that position.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // An absent field keeps its default, version 0 or a null array; a field sent twice keeps its
    // last value.
    long version = 0;
    byte[] primary = null;
    byte[] secondary = null;
    byte[] tertiary = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1: version = SafeParcelReader.readLong(parcel, header); break;
        case 2: primary = SafeParcelReader.createByteArray(parcel, header); break;
        case 3: secondary = SafeParcelReader.createByteArray(parcel, header); break;
        case 4: tertiary = SafeParcelReader.createByteArray(parcel, header); break;
        // Unknown field ids are skipped by the size in their header, so extra fields from another
        // writer are ignored rather than misread.
        default: SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new BytesRecord(version, primary, secondary, tertiary);
  }

  @Override
  public BytesRecord[] newArray(int n) {
    return new BytesRecord[n];
  }
}
