// Stand-in for the Play services StatusExceptionMapper.
package p7;

import com.google.android.gms.common.api.Status;

public interface j_2 {
	Exception a(Status status);
}
