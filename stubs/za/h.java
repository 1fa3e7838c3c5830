// Stand-in for the Firebase Realtime Database write-completion callback interface.
package za;

public interface h {
    void d(String error, String path);
}
