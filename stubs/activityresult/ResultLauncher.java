// Stand-in for the androidx.activity ActivityResultLauncher: the registering activity supplies launch().
package activityresult;

public abstract class ResultLauncher<I> {
	public abstract void launch(I input);
}
