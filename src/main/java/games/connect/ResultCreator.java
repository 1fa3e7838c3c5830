/*
 * Rebuilds a zzq from a parcel written as tagged fields: field 1 holds the request id and field 2
 * a zzx read with its own CREATOR.
 */
package games.connect;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.games_v2.zzq;
import com.google.android.gms.internal.games_v2.zzx;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The value from s7.a_2.s is the end position of this object's data, and it bounds the
        // loop below.
        int subsection = s7.a_2.s(parcel);
        int requestId = 0;
        zzx intent = null;

        while (parcel.dataPosition() < subsection) {
            int header = parcel.readInt();
            char tag = (char) header; // lower 16 bits hold the field id

            switch (tag) {
                case 0x1: {
                    requestId = s7.a_2.n(parcel, header);
                    break;
                }
                case 0x2: {
                    intent = s7.a_2.c(parcel, header, zzx.CREATOR);
                    break;
                }
                default: {
                    // Unknown field ids are handed to s7.a_2.r with their header and the loop goes
                    // on. Fields that never appear keep their defaults, 0 and null.
                    s7.a_2.r(parcel, header);
                    break;
                }
            }
        }

        // Called once with the end position after every field has been read.
        s7.a_2.i(parcel, subsection);
        return new zzq(requestId, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzq[size];
    }
}
