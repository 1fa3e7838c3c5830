// Stand-in for the UMP consent SDK's form loader: holds the loaded form.
package consent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class FormManager {
    public final AtomicReference<PrivacyForm> formRef = new AtomicReference<>();
    public final Executor executor = Runnable::run;
}
