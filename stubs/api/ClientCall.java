// Stand-in for the Play services RemoteCall: a call run against a client, completing a task source.
package api;

public interface ClientCall {
	void accept(Object client, Object source);
}
