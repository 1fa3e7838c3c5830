/*
 * Runnable whose action is chosen by type. 0 starts ChessAppActivity from the splash activity
 * given as target and finishes the splash. Any other value sets the LoadTask target's state to 4
 * and calls proceed. The target's class must match the type, or the cast fails.
 */
package app.chess.game;

import android.content.Intent;

import app.tasks.LoadTask;
import elmelio.chess.ChessAppActivity;
import elmelio.chess.ChessSplashActivity;

public final class SplashTask implements Runnable {

	public final int type;
	public final Object target;

	public SplashTask(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	@Override
	public void run() {
		switch (type) {
			case 0: {
				ChessSplashActivity host = (ChessSplashActivity) target;
				Intent mainIntent = new Intent(host,
						ChessAppActivity.class);

				host.startActivity(mainIntent);
				host.finish();
				break;
			}

			default: {
				LoadTask loadTask = (LoadTask) target;
				loadTask.state = 4;
				loadTask.proceed();
				break;
			}
		}
	}
}
