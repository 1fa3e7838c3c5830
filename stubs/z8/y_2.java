// Stand-in for the Play services parcel reader: a presence flag, then the parcelable.
package z8;

import android.os.Parcel;
import android.os.Parcelable;

public final class y_2 {
	public static Object a(Parcel parcel, Parcelable.Creator<?> creator) {
		return parcel.dataAvail() < 4 || parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
	}
}
