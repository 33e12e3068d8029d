/*
 * Holds a version number and three byte arrays as an immutable safe-parcelable value, compared and
 * hashed by array content rather than by array identity. writeToParcel lays the four values out as
 * SafeParcel fields 1 to 4, so any reader must use those same ids.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BytesRecord extends AbstractSafeParcelable {
  /**
   * Android reads instances back from a parcel through the public static field named CREATOR.
   */
  public static final Parcelable.Creator<BytesRecord> CREATOR = new BytesRecordCreator();
  private final byte[] primaryBytes;
  private final byte[] secondaryBytes;
  private final byte[] tertiaryBytes;
  private final long version;

  /**
   * All three arrays pass through Preconditions.checkNotNull. version is stored as given.
   */
  BytesRecord(long version, byte[] primaryBytes, byte[] secondaryBytes, byte[] tertiaryBytes) {
    this.version = version;
    this.primaryBytes = (byte[]) com.google.android.gms.common.internal.Preconditions.checkNotNull(primaryBytes);
    this.secondaryBytes = (byte[]) com.google.android.gms.common.internal.Preconditions.checkNotNull(secondaryBytes);
    this.tertiaryBytes = (byte[]) com.google.android.gms.common.internal.Preconditions.checkNotNull(tertiaryBytes);
  }

  @Override
  public final boolean equals(Object object) {
    if (!(object instanceof BytesRecord)) {
      return false;
    }
    BytesRecord bytesRecord = (BytesRecord) object;
    // Arrays.equals compares element by element, so two records built from distinct but equal
    // arrays are equal; the version must also match exactly.
    return this.version == bytesRecord.version && Arrays.equals(this.primaryBytes, bytesRecord.primaryBytes) && Arrays.equals(this.secondaryBytes, bytesRecord.secondaryBytes) && Arrays.equals(this.tertiaryBytes, bytesRecord.tertiaryBytes);
  }

  @Override
  public final int hashCode() {
    // content hashes, matching the content comparison in equals
    return com.google.android.gms.common.internal.Objects.hashCode(Long.valueOf(this.version), Arrays.hashCode(this.primaryBytes), Arrays.hashCode(this.secondaryBytes), Arrays.hashCode(this.tertiaryBytes));
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // beginObjectHeader returns the header's start position, which finishObjectHeader needs in
    // order to write back the object's total length.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeLong(parcel, 1, this.version);
    SafeParcelWriter.writeByteArray(parcel, 2, this.primaryBytes, false);
    SafeParcelWriter.writeByteArray(parcel, 3, this.secondaryBytes, false);
    SafeParcelWriter.writeByteArray(parcel, 4, this.tertiaryBytes, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
