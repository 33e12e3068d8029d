/*
 * Rebuilds a Scheme from a parcel holding one string, via Scheme.fromString; its checked
 * SchemeException is rethrown wrapped in a RuntimeException.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class SchemeCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    String str = parcel.readString();
    try {
      return Scheme.fromString(str);
    } catch (Scheme.SchemeException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public final Object[] newArray(int n) {
    return new Scheme[n];
  }
}
