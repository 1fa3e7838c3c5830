/*
 * Gives the game activity its layout-click handlers: opening the main menu, the store review page
 * and the stats dialog, and sharing a JPEG screenshot of a view. The options-menu key is sent to
 * showMainMenu instead of a system menu.
 */
package app.dialogs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import app.matchmaking.BaseMatchActivity;
import elmelio.chess.R;
import elmelio.ui.games.StatsDialog;

/**
 * Base activity for layout button handlers. showMainMenu and onSetup are empty hooks for subclasses.
 */
public abstract class GameActivity2 extends BaseMatchActivity {

	public void btnMenu_Click(View v) {
		showMainMenu();
	}

	/**
	 * Any failure, such as no app able to open the link, is caught and ignored, so the click then
	 * does nothing.
	 */
	public void btnReview_Click(View v) {
		try {
			String uri = "https://play.google.com/store/apps/details?id=" + getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(uri));
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	public void onSetup() {
	}

	public void showMainMenu() {
	}

	/**
	 * Returning false keeps the system options menu from showing; the app's own menu opens
	 * instead.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		showMainMenu();
		return false;
	}

	public void btnStats_Click(View v) {
		StatsDialog.showStats(this, host, null);
	}

	/**
	 * Runs only while external storage is mounted; the view's drawing cache is written to
	 * screenshots/Solved!.jpg, replacing that same file each time, then offered to a share
	 * chooser.
	 */
	public void shareScreenshot(View v) {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File rootPath = Environment.getExternalStorageDirectory();
			File folder = new File(rootPath + "/screenshots");
			if (!folder.exists())
				folder.mkdir();

			View screenshotView = v;
			screenshotView.setDrawingCacheEnabled(true);
			screenshotView.buildDrawingCache(true);

			Bitmap rawScreenshot = screenshotView.getDrawingCache();
			File filename = new File(folder + "/Solved!.jpg");
			try {
				filename.createNewFile();
				FileOutputStream screenshotFile = new FileOutputStream(filename);
				try {
					rawScreenshot = Bitmap.createBitmap(
							rawScreenshot, 0, 0, rawScreenshot.getWidth(),
							rawScreenshot.getHeight());

					// The chooser opens only when compression succeeds; any exception is printed,
					// and the drawing cache is still destroyed afterwards.
					boolean shotCreated = rawScreenshot.compress(CompressFormat.JPEG,
							100, screenshotFile);
					if (shotCreated) {
						Intent share = new Intent(android.content.Intent.ACTION_SEND);
						share.setType("image/jpeg");
						share.putExtra(Intent.EXTRA_STREAM,
								Uri.fromFile(new File(folder + "/Solved!.jpg")));
						startActivity(Intent.createChooser(share, host.context
								.getString(R.string.term_menu_recommend_friend)));
					}

					screenshotFile.flush();
				} finally {
					screenshotFile.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			v.destroyDrawingCache();
		}
	}
}
