// Stand-in for an SDK holder of the Application.
package platform;

import android.app.Application;

public class AppHolder {
    public final Application application;

    public AppHolder(Application application) {
        this.application = application;
    }
}
