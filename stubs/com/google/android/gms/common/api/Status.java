// Stand-in for the Play services Status: a status code (b, also read as code) and message.
package com.google.android.gms.common.api;

public final class Status {
	public final int b;
	public final int code;
	public final String c;

	public Status(int code, String message) {
		this.b = code;
		this.code = code;
		this.c = message;
	}
}
