package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class LabeledStringsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int i = ParcelReader.readObjectEnd(parcel);
    String first = null;
    String second = null;
    String third = null;
    // Fields 2, 3 and 4 map to first, second and third in any order. Other ids are skipped, and
    // absent fields stay null.
    while (parcel.dataPosition() < i) {
      int j = ParcelReader.readHeader(parcel);
      int k = ParcelReader.getFieldId(j);
      if (k == 2) {
        first = ParcelReader.readString(parcel, j);
      } else if (k == 3) {
        second = ParcelReader.readString(parcel, j);
      } else if (k != 4) {
        ParcelReader.skipField(parcel, j);
      } else {
        third = ParcelReader.readString(parcel, j);
      }
    }
    // Fails if the read did not stop exactly at the object end given by the header.
    ParcelReader.ensureAtEnd(parcel, i);
    return new LabeledStrings(first, second, third);
  }

  @Override
  public final Object[] newArray(int n) {
    return new LabeledStrings[n];
  }
}
