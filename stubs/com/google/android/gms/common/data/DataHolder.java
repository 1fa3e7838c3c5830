// Stand-in for the Play services DataHolder: a row count read from a parcel.
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataHolder {
	public static final Parcelable.Creator<DataHolder> CREATOR = new Parcelable.Creator<DataHolder>() {
		@Override
		public DataHolder createFromParcel(Parcel in) {
			return new DataHolder(in.readInt());
		}

		@Override
		public DataHolder[] newArray(int size) {
			return new DataHolder[size];
		}
	};

	/** row count */
	public final int i;

	public DataHolder(int rows) {
		this.i = rows;
	}

	public void close() {
	}
}
