// Stand-in for the App Set ID request parameters.
package com.google.android.gms.appset;

import android.os.Parcel;

public final class zza {
	public final String a;
	public final String b;

	public zza(String a, String b) {
		this.a = a;
		this.b = b;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(a);
		out.writeString(b);
	}
}
