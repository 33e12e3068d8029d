/*
 * Groups the three values read together in public final fields; the package-private constructor
 * stores the given references as passed.
 */
package app.parcel;

import android.net.Uri;

/**
 * What DataRecordCreatorHolder reads from a parcel: a DataRecord, its origin Uri and bytes, each
 * null when its field is absent.
 */
public final class Envelope {
    public final DataRecord data;
    public final Uri uri;
    public final byte[] bytes;

    Envelope(DataRecord data, Uri uri, byte[] bytes) {
        this.data = data;
        this.uri = uri;
        this.bytes = bytes;
    }
}
