// Stand-in for the Play Games PlayerEntity: the one local player of this device.
package com.google.android.gms.games;

import android.net.Uri;

public final class PlayerEntity implements Player {
	public static final PlayerEntity LOCAL = new PlayerEntity("local-player", "Player");

	public final String id;
	public final String name;

	public PlayerEntity(String id, String name) {
		this.id = id;
		this.name = name;
	}

	/** A player read from a data holder row: rows carry no data here, so it is the local player. */
	public PlayerEntity(PlayerRef ref) {
		this(LOCAL.id, LOCAL.name);
	}

	@Override
	public String A() {
		return name;
	}

	@Override
	public String E0() {
		return id;
	}

	@Override
	public Uri C() {
		return null;
	}
}
