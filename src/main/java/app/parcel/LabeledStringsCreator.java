/*
 * Rebuilds a LabeledStrings from a SafeParcel, mapping field ids 2, 3 and 4 to first, second and
 * third and skipping any other id.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LabeledStringsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int i = SafeParcelReader.validateObjectHeader(parcel);
    String first = null;
    String second = null;
    String third = null;
    while (parcel.dataPosition() < i) {
      int j = SafeParcelReader.readHeader(parcel);
      int k = SafeParcelReader.getFieldId(j);
      if (k == 2) {
        first = SafeParcelReader.createString(parcel, j);
      } else if (k == 3) {
        second = SafeParcelReader.createString(parcel, j);
      } else if (k != 4) {
        SafeParcelReader.skipUnknownField(parcel, j);
      } else {
        third = SafeParcelReader.createString(parcel, j);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    // A parcel lacking field 2 or 3 leaves that string null, and the constructor then rejects it,
    // so such input throws instead of returning a value.
    return new LabeledStrings(first, second, third);
  }

  @Override
  public final Object[] newArray(int n) {
    return new LabeledStrings[n];
  }
}
