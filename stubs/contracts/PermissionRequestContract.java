// Stand-in for the androidx.activity RequestPermission result contract (marker: the launcher asks for one permission).
package contracts;

public class PermissionRequestContract {}
