// Stand-in for the coroutine-core job interface (type only).
package async.core;

public interface JobHandle {}
