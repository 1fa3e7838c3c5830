// Stand-in for an SDK task runnable: nothing to run here.
package runner;

public final class TaskRunnable implements Runnable {
	public final int kind;
	public final Object task;

	public TaskRunnable(int kind, Object task) {
		this.kind = kind;
		this.task = task;
	}

	@Override
	public void run() {
	}
}
