/*
 * Single-method callback that hands a result object to onSuccess.
 */
package core;

public interface SuccessCallback {
	void onSuccess(Object result);
}
