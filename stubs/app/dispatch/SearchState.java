// Stand-in for the coroutine-android handler dispatcher: its handler only.
package app.dispatch;

public class SearchState {
    public android.os.Handler handler;
}
