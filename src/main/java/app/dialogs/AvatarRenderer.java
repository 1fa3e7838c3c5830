/*
 * Shows a bitmap as a rounded avatar: it builds a RoundedAvatarDrawable, sets its corner radius to
 * a quarter of the bitmap width, and puts it in the given image view.
 */
package app.dialogs;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.widget.ImageView;

import app.graphics.RoundedAvatarDrawable;

public final class AvatarRenderer {
	public static void showRoundedAvatar(OnlineGame parent, ImageView channelImage, Bitmap image) {
		Resources resources = parent.activity.getResources();
		RoundedAvatarDrawable roundedDrawable = new RoundedAvatarDrawable(resources, image);
		// A 200-pixel-wide bitmap gives radius 50; the drawable's shader is attached only when the
		// radius exceeds 0.05.
		float scale = image.getWidth() * 0.25f;
		if (roundedDrawable.cornerRadius != scale) {
			Paint mPaint = roundedDrawable.paint;

			if (scale > 0.05f) {
				mPaint.setShader(roundedDrawable.shader);
			} else {
				mPaint.setShader(null);
			}

			roundedDrawable.cornerRadius = scale;
			roundedDrawable.invalidateSelf();
		}

		channelImage.setImageDrawable(roundedDrawable);
	}
}
