// Stand-in for an androidx.credentials controller runnable: nothing to run here.
package credentials;

public final class SignInRunnable implements Runnable {
	public final int kind;
	public final Object target;

	public SignInRunnable(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
	}
}
