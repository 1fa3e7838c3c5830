/*
 * Starts the app the way the launcher does: the package's launch intent builds the splash, and
 * three seconds of main-looper time let it move on. The intent it starts must open
 * ChessAppActivity. That activity is then built, and the figures on its board are counted, where
 * 32 non-null figures mean the full start position.
 */
package elmelio.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elmelio.chess.view.ChessBoardView2;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheMainScreenWithTheStartPosition() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ChessSplashActivity splash = Robolectric.buildActivity(ChessSplashActivity.class, launch).setup().get();
        // Moves the main looper's clock 3 seconds ahead, so the splash's delayed work runs without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opens the main screen", next);
        assertEquals(ChessAppActivity.class.getName(), next.getComponent().getClassName());

        ChessAppActivity main = Robolectric.buildActivity(ChessAppActivity.class, next).setup().get();
        // Idles the looper so work posted during start-up finishes before the board is read.
        shadowOf(Looper.getMainLooper()).idle();
        ChessBoardView2 board = main.findViewById(R.id.gameBoard);
        int pieces = 0;
        for (Object[] row : board.getFigures())
            for (Object figure : row)
                if (figure != null) pieces++;
        assertEquals(32, pieces);
    }
}
