// Stand-in for the Play services remote-call callbacks holder.
package remote;

public class RemoteCallbacks {
	public interface Handler {
		void handle(Object listener, Object failure);
	}
}
