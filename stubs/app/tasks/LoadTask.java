// Stand-in for an SDK loader state machine: a state number advanced by proceed(); no work behind it.
package app.tasks;

public class LoadTask {
	public int state;

	public void proceed() {
	}

	public static final class State {
		public interface Observer {
		}
	}
}
