// Stand-in for an ad SDK parcelable request holder: fields c and d.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class p10 implements Parcelable {
    public Object c;
    public Object d;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
