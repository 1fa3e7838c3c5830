// Stand-in for a coroutine-core completion handler node (type only).
package async.core;

public abstract class CompletionNode {}
