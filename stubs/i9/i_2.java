// Stand-in for the Play services TaskCompletionSource.
package i9;

public class i_2<TResult> {
    public final z_2<TResult> a = new z_2<>();

    /** setResult */
    public void b(TResult result) {
        a.setResult(result);
    }

    /** trySetResult */
    public boolean d(TResult result) {
        return a.setResult(result);
    }

    /** setException */
    public void a(Exception e) {
        a.setException(e);
    }

    /** trySetException */
    public boolean c(Exception e) {
        return a.setException(e);
    }
}
