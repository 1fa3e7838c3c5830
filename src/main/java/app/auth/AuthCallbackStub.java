package app.auth;

/**
 * Receiving side of AuthCallbacks; concrete subclasses supply what each callback does.
 */
public abstract class AuthCallbackStub extends ipc.StubBase implements AuthCallbacks {

}
