// Stand-in for the Firebase avatar review screen: a plain empty screen.
package elmelio.games.services.firebase;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class AvatarReviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
