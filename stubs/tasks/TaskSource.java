// Stand-in for a Play services task result emitter.
package tasks;

public interface TaskSource {
	void onSuccess(Object result);
}
