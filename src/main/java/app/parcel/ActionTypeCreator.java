/*
 * Rebuilds an ActionType from a parcel holding a single int code, via ActionType.fromCode; a code
 * it rejects surfaces as an unchecked RuntimeException.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class ActionTypeCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int i = parcel.readInt();
    try {
      return ActionType.fromCode(i);
    } catch (ActionType.ActionTypeException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public final Object[] newArray(int n) {
    return new ActionType[n];
  }
}
