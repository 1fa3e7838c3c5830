// Stand-in for the Firebase Realtime Database Transaction.Handler.
package wa;

public interface n_2 {
	/** doTransaction */
	o_2 b(j_2 data);

	/** onComplete */
	void a();
}
