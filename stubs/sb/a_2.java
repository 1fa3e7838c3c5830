// Stand-in for the Firebase components Provider used by Firebase Storage.
package sb;

public interface a_2<T> {
	T get();
}
