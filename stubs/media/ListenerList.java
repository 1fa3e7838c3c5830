// Stand-in for a media SDK's listener list (merged part; no caller).
package media;

public class ListenerList {
    public interface Action {
        void invoke(Object listener);
    }
}
