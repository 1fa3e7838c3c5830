// Stand-in for the Play services parcel reader: a presence flag, then the parcelable.
package gamesinternal;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelReader {
	public static Object readParcelable(Parcel parcel, Parcelable.Creator<?> creator) {
		return parcel.dataAvail() < 4 || parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
	}
}
