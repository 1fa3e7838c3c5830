// Stand-in for a Kotlin coroutine continuation callback (type only).
package callbacks;

public interface ContinuationCallback {}
