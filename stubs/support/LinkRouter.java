// Stand-in for an SDK adapter of the second kind (type only).
package support;

import com.google.android.gms.internal.play_billing.k4_2;

public class LinkRouter extends k4_2 {}
