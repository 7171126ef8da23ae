/*
 * Reads an optional Bundle in the order it was written: a presence int first, then the Bundle
 * itself.
 */
package app.update.service;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Reads the Bundles that AppUpdateServiceProxy writes: a presence int, then the Bundle.
 */
public final class ParcelHelper {

    public static final int LOADED = 0;

    public static Bundle readBundle(Parcel parcel) {
        // A zero presence int means null was written and no Bundle follows, so nothing more is
        // read.
        return parcel.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(parcel);
    }
}
