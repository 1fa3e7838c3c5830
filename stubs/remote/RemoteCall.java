// Stand-in for the Play services RemoteCall with its failure value.
package remote;

public interface RemoteCall {
	void accept(Object client, Object source);

	class Failure {
		public final String message;

		public Failure(String message) {
			this.message = message;
		}

		public Exception toException() {
			return new Exception(message);
		}
	}
}
