/*
 * Sends a coroutine failure to the CoroutineExceptionHandler found in the context, or to the
 * CodecUtils fallback when the context has none.
 */
package async.core;

import com.google.android.gms.internal.play_billing.x5_2;

import context.CoroutineContext;

import support.CodecUtils;

public final class ExceptionDispatch {
    public static final void handleCoroutineException(CoroutineContext coroutineContext, Throwable th) {
        try {
            CoroutineExceptionHandler coroutineExceptionHandler = (CoroutineExceptionHandler) coroutineContext.get(CoroutineExceptionHandler.Key.KEY);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(coroutineContext, th);
                return;
            }
        } catch (Throwable th2) {
            // When the handler throws something other than the original throwable, the fallback
            // receives a RuntimeException wrapping the handler's error instead of the original
            // one.
            if (th != th2) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", th2);
                x5_2.b(runtimeException, th);
                th = runtimeException;
            }
            CodecUtils.handleCoroutineException(coroutineContext, th);
            return;
        }
        // Reached only when the context holds no handler; a handler that returns normally ends the
        // call at the earlier return.
        CodecUtils.handleCoroutineException(coroutineContext, th);
    }
}
