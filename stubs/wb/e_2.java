// Stand-in for the Firebase Storage get-metadata task: answers from the storage stand-in's objects.
package wb;

public final class e_2 implements Runnable {
	/** reference */
	public m_2 b;
	/** task source */
	public i9.i_2 c;
	/** sender */
	public xb.b_2 e;

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		c_2.get(b.b, bytes -> {
			if (bytes != null) c.b(new i_2(b.b.getPath(), bytes.length));
			else c.a(new Exception("Object does not exist at location."));
		});
	}
}
