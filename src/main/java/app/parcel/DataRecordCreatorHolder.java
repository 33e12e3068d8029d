/*
 * Reads an Envelope back from a SafeParcel: field 2 becomes a DataRecord, field 3 a Uri and field
 * 4 a byte array. Unknown fields are skipped, and absent ones are left null.
 */
package app.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataRecordCreatorHolder implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int i = SafeParcelReader.validateObjectHeader(parcel);
    DataRecord data = null;
    Uri uri = null;
    byte[] bytes = null;
    // Fields may arrive in any order; the loop stops at the end offset returned by
    // validateObjectHeader, and ensureAtEnd then checks that the read ended exactly there.
    while (parcel.dataPosition() < i) {
      int j = SafeParcelReader.readHeader(parcel);
      int k = SafeParcelReader.getFieldId(j);
      if (k == 2) {
        data = (DataRecord) SafeParcelReader.createParcelable(parcel, j, DataRecord.CREATOR);
      } else if (k == 3) {
        uri = (Uri) SafeParcelReader.createParcelable(parcel, j, Uri.CREATOR);
      } else if (k != 4) {
        SafeParcelReader.skipUnknownField(parcel, j);
      } else {
        bytes = SafeParcelReader.createByteArray(parcel, j);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    return new Envelope(data, uri, bytes);
  }

  @Override
  public final Object[] newArray(int n) {
    return new Envelope[n];
  }
}
