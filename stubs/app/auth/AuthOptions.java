// Stand-in for the Firebase Auth API options (type only).
package app.auth;

public class AuthOptions {
}
