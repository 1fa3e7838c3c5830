// Stand-in for the Play Games PlayerRef: a row of a DataHolder.
package com.google.android.gms.games;

import com.google.android.gms.common.data.DataHolder;

public final class PlayerRef {
	public final DataHolder holder;
	public final int row;

	public PlayerRef(DataHolder holder, int row) {
		this.holder = holder;
		this.row = row;
	}
}
