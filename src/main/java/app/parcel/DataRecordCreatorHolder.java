package app.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class DataRecordCreatorHolder implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int i = ParcelReader.readObjectEnd(parcel);
    DataRecord data = null;
    Uri uri = null;
    byte[] bytes = null;
    // Fields may arrive in any order. An id seen twice keeps the last value, and a field that is
    // absent leaves its value null.
    while (parcel.dataPosition() < i) {
      int j = ParcelReader.readHeader(parcel);
      int k = ParcelReader.getFieldId(j);
      if (k == 2) {
        data = (DataRecord) ParcelReader.readParcelable(parcel, j, DataRecord.CREATOR);
      } else if (k == 3) {
        uri = (Uri) ParcelReader.readParcelable(parcel, j, Uri.CREATOR);
      } else if (k != 4) {
        // Unknown ids, including 1, are skipped so that extra fields do not stop the read.
        ParcelReader.skipField(parcel, j);
      } else {
        bytes = ParcelReader.readByteArray(parcel, j);
      }
    }
    ParcelReader.ensureAtEnd(parcel, i);
    return new Envelope(data, uri, bytes);
  }

  @Override
  public final Object[] newArray(int n) {
    return new Envelope[n];
  }
}
