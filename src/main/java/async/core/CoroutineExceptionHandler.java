/*
 * Context element that receives coroutine exceptions. ExceptionDispatch finds it in a context by
 * its Key singleton and hands it the context and the throwable.
 */
package async.core;

import context.CoroutineContext;

import java.lang.reflect.InvocationTargetException;

public interface CoroutineExceptionHandler extends CoroutineContext.Element {
    final class Key implements CoroutineContext.ElementKey<CoroutineExceptionHandler> {
        public static final Key KEY = new Key();
    }

    void handleException(CoroutineContext coroutineContext, Throwable th) throws IllegalAccessException, InvocationTargetException;
}
