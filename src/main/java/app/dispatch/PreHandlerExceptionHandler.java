/*
 * Coroutine exception handler that, on Android API levels 26 and 27, forwards an exception to the
 * thread's uncaught-exception pre-handler, found by reflection. The getter method is looked up
 * once and cached in _preHandler. On other API levels, or when no suitable getter or handler
 * exists, the exception goes no further here.
 */
package app.dispatch;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import async.core.CoroutineExceptionHandler;
import coroutines.ContextElement;
import coroutines.CoroutineContext;

public final class PreHandlerExceptionHandler extends ContextElement implements CoroutineExceptionHandler {

    // Holds `this` until the pre-handler getter has been looked up, then the cached Method or null.
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(CoroutineExceptionHandler.Key.KEY);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdkInt = Build.VERSION.SDK_INT;
        // Only API 26 and 27 are handled; an SDK_INT of 25 or 28, for example, skips the whole
        // block.
        if (26 <= sdkInt && sdkInt < 28) {
            Method getMethod;
            Object preHandler = this._preHandler;
            if (preHandler != this) {
                getMethod = (Method) preHandler;
            } else {
                try {
                    Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // The getter is used only if it is public and static, because it is invoked
                    // below with a null receiver.
                    getMethod = Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())
                            ? method
                            : null;
                } catch (Throwable ignored) {
                    // A failed lookup is cached as null, so reflection is not retried on later
                    // exceptions.
                    getMethod = null;
                }

                this._preHandler = getMethod;
            }

            Object handler = getMethod != null ? getMethod.invoke(null) : null;
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = handler instanceof Thread.UncaughtExceptionHandler
                    ? (Thread.UncaughtExceptionHandler) handler
                    : null;

            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }

    }
}
