/*
 * Helpers that manage an expression subscriber's list of disposables: adding real subscriptions,
 * closing and clearing them, or delegating to the subscriber's own close-all.
 */
package app.expression.subscriptions;

import com.yandex.div.core.Disposable;
import com.yandex.div.internal.core.ExpressionSubscriber;

import java.util.Iterator;

public final class SubscriptionUtils {

    public static void addSubscription(ExpressionSubscriber subscriber, Disposable disposable) {
        // Null and the Disposable.NULL placeholder are skipped, so the list holds only
        // subscriptions that need closing.
        if (disposable != null && disposable != Disposable.NULL) {
            subscriber.getSubscriptions().add(disposable);
        }
    }

    public static void disposeSubscriptions(ExpressionSubscriber subscriber) {
        Iterator it = subscriber.getSubscriptions().iterator();

        while (it.hasNext()) {
            ((Disposable) it.next()).close();
        }

        // Clearing after the loop lets the subscriber be reused without closing the same
        // disposables twice.
        subscriber.getSubscriptions().clear();
    }

    public static void closeAllSubscriptions(ExpressionSubscriber subscriber) {
        subscriber.closeAllSubscription();
    }
}
