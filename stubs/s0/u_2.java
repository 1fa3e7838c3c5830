// Stand-in for the androidx.credentials GetCredentialRequest.
package s0;

import java.util.List;

public final class u_2 {
	public final List<?> options;

	public u_2(List<?> options) {
		this.options = options;
	}
}
