/*
 * Rebuilds a BundleHolder from a SafeParcel-encoded Parcel. It walks each field header up to the
 * object's end position, keeps the Bundle found in field 2 and skips every other field.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BundleParcelCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    Bundle bundle = null;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      // Only field 2 is read. If it appears twice the later Bundle wins, and if it is absent the
      // holder is built with null.
      if (SafeParcelReader.getFieldId(header) != 2) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        bundle = SafeParcelReader.createBundle(parcel, header);
      }
    }
    // Fails when the read position does not land exactly on the declared end, so a malformed
    // parcel is rejected here.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new BundleHolder(bundle);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new BundleHolder[size];
  }
}
