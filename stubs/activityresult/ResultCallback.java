// Stand-in for the androidx.activity ActivityResultCallback.
package activityresult;

public interface ResultCallback<O> {
	void onActivityResult(O result);
}
