// Stand-in for the Play services sign-in request (type only).
package signin;

public class SignInRequest {
}
