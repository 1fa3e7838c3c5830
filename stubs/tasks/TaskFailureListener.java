// Stand-in for a Play services task failure callback.
package tasks;

public interface TaskFailureListener {
	void onFailure(Exception e);
}
