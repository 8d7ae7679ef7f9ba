// Stand-in for Google Play services' SafeParcelReader (not served as a jar): only the members this project calls.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Reads no parcel data and gives fixed 0 or null results, unlike Play services' reader.
 */
public final class SafeParcelReader {
    public static int validateObjectHeader(Parcel parcel) { return 0; }
    public static int readHeader(Parcel parcel) { return 0; }
    public static int getFieldId(int header) { return 0; }
    public static void skipUnknownField(Parcel parcel, int header) {}
    public static Bundle createBundle(Parcel parcel, int header) { return null; }
    public static void ensureAtEnd(Parcel parcel, int end) {}
}
