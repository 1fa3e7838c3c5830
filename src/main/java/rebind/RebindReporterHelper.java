/*
 * Static hooks that receive a ComplexRebindReporter for each rebind stage and for unsupported
 * elements. Every body is empty, so each call returns at once without reading its arguments.
 */
package rebind;

import com.yandex.div.core.view2.reuse.ComplexRebindReporter;
import com.yandex.div.core.view2.reuse.RebindTask;

public final class RebindReporterHelper {
    public static void reportRebindStarted(ComplexRebindReporter complexRebindReporter) {
    }

    public static void reportRebindFinished(ComplexRebindReporter complexRebindReporter) {
    }

    public static void reportRebindSkipped(ComplexRebindReporter complexRebindReporter) {
    }

    public static void reportRebindAborted(ComplexRebindReporter complexRebindReporter) {
    }

    public static void reportRebindCompleted(ComplexRebindReporter complexRebindReporter) {
    }

    /**
     * The exception is accepted as a parameter only; it is neither inspected nor rethrown.
     */
    public static void reportUnsupportedElement(
            ComplexRebindReporter complexRebindReporter,
            RebindTask.UnsupportedElementException exception
    ) {
    }
}
