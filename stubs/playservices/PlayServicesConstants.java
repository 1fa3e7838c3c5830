// Stand-in for the Play services version constant.
package playservices;

public final class PlayServicesConstants {
    public static final int BILLING_CLIENT_MIN_API_VERSION = 12451000;
}
