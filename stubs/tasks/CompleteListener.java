// Stand-in for a Play services task-completion callback.
package tasks;

public interface CompleteListener {
	void onComplete(Object result);
}
