/*
 * Helpers around VariableController: getVariables ignores its controller and returns
 * EmptyList.INSTANCE, and the $default function settles one argument before delegating.
 */
package app.variables;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.expression.variables.VariableController;

import functions.Function1;

import java.util.List;

import collections.EmptyList;

public final class VariableControllerKt {
    public static final List getVariables(VariableController variableController) {
        return EmptyList.INSTANCE;
    }

    public static Disposable subscribeToVariablesChange$default(VariableController variableController, List list, boolean invokeOnSubscription, Function1 observer, int mask, Object marker) {
        // Any non-null marker throws before the controller is touched.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: subscribeToVariablesChange");
        }
        // When bit value 2 is set in mask, invokeOnSubscription is forced to false: mask 2 with
        // true passes false, while mask 0 keeps the caller's value; other bits change nothing.
        if ((mask & 2) != 0) {
            invokeOnSubscription = false;
        }
        return variableController.subscribeToVariablesChange(list, invokeOnSubscription, observer);
    }
}
