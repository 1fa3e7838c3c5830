// Stand-in for an SDK adapter of the default kind (type only).
package support;

import com.google.android.gms.internal.play_billing.k4_2;

public class SearchTreeNode extends k4_2 {}
