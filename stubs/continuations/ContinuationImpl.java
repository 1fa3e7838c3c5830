// Stand-in for the Kotlin coroutine continuation implementation (type only).
package continuations;

public abstract class ContinuationImpl {}
