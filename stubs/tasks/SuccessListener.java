// Stand-in for a Play services task success callback.
package tasks;

public interface SuccessListener {
	void onSuccess(Object result);
}
