// Stand-in for the Firebase Auth backend callback (type only).
package auth;

public interface AuthCallback {
}
