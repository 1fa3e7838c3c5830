// Stand-in for a Firebase Auth task result source (type only).
package result;

public interface ResultSource {
}
