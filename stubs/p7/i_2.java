// Stand-in for the Play services RemoteCall.
package p7;

public interface i_2 {
	void accept(Object client, Object source);
}
