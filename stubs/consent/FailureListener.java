// Stand-in for the UMP consent SDK's consent-info-update failure listener.
package consent;

public interface FailureListener {
    void onFailure(ConsentError error);
}
