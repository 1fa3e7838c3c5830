// Stand-in for a coroutine-core timeout block (a Runnable).
package async.core;

public interface TimeoutTask extends Runnable {
}
