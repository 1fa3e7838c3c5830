// Stand-in for the Play Games v2 service proxy; no service here: replies are empty.
package z8;

import android.os.Parcel;

public class a_2 {
	/** obtainData */
	public Parcel z() {
		return Parcel.obtain();
	}

	/** transactAndReadReply */
	public Parcel k0(Parcel data, int code) {
		data.recycle();
		return Parcel.obtain();
	}
}
