// Stand-in for the UMP consent SDK's consent-info-update success listener.
package consent;

public interface SuccessListener {
    void onSuccess();
}
