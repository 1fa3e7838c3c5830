// Stand-in for the Play services parcel helper class marker.
package appset;

public final class ParcelHelper {
	public static final Object marker = new Object();
}
