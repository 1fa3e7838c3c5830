/*
 * Receiving side of auth callbacks: a binder stub that also declares the callback interface.
 */
package app.auth;

public abstract class AuthCallbackStub extends app.binder.BinderStub implements AuthCallbacks {

}
