// Stand-in for a coroutine-core job base class (type only).
package async.core;

public class BasicJob {}
