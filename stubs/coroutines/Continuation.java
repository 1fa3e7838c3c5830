// Stand-in for the Kotlin coroutine continuation interface (type only).
package coroutines;

public interface Continuation<T> {}
