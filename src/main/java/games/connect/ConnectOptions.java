/*
 * Options that carry one account name, used as the API's connection options; equals and hashCode
 * both depend only on that name.
 */
package games.connect;

import java.util.Arrays;

public final class ConnectOptions implements o7.a_2.d_2 {
    public final String accountName;

    public ConnectOptions(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public final boolean equals(Object other) {
        if (other != null) {
            if (other == this) {
                return true;
            } else if (!(other instanceof ConnectOptions)) {
                return false;
            } else {
                ConnectOptions that = (ConnectOptions) other;
                // Equality is decided by r7.i_2.a on the two names, so only another ConnectOptions
                // can compare equal.
                return r7.i_2.a(this.accountName, that.accountName);
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The fixed 9 is hashed along with the name, so equal names always give equal hashes;
        // Arrays.hashCode treats a null name as 0.
        Object[] objects = {Integer.valueOf(9), this.accountName};
        return Arrays.hashCode(objects);
    }
}
