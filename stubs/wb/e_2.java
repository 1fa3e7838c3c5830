// Stand-in for the Firebase Storage get-metadata task. Types only for now: answers from the in-memory objects.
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
		byte[] bytes = c_2.get(b.b);
		if (bytes != null) c.b(new i_2(b.b.getPath(), bytes.length));
		else c.a(new Exception("Object does not exist at location."));
	}
}
