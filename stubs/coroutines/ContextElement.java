// Stand-in for the coroutine context element base class.
package coroutines;

import java.lang.reflect.InvocationTargetException;

public abstract class ContextElement {
    public final Object key;

    protected ContextElement(Object key) {
        this.key = key;
    }

    public abstract void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

    // Lets subclasses that declare the handler on this context type serve the context.CoroutineContext form too.
    public void handleException(context.CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        handleException((CoroutineContext) context, exception);
    }
}
