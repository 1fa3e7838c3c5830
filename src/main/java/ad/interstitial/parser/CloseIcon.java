/*
 * Draws a round close button into a new square ARGB_8888 bitmap with the given side length: a
 * filled anti-aliased disc, a stroked ring along its edge, and a cross made of strokes. If the
 * bitmap cannot be allocated, it logs the failure and returns null.
 */
package ad.interstitial.parser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import aa.AdLog;

public abstract class CloseIcon {

	public static Bitmap createCloseIcon(int size) {
		Bitmap icon;
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		try {
			icon = Bitmap.createBitmap(size, size, config);
		} catch (OutOfMemoryError e) {
			icon = null;
			AdLog.log(null, "BaseResources: Cannot build icon - OOME");
		}
		if (icon == null) {
			return null;
		}
		// All geometry is in hundredths of size, so for size 60, k is 0.6 and the stroke is 1.8
		// pixels.
		float k = (float) size / 100;
		float strokeWidth = ((float) 3) * k;
		Paint clear = new Paint();

		clear.setColor(Color.TRANSPARENT);
		clear.setStyle(Paint.Style.STROKE);

		Canvas c = new Canvas(icon);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(-2013265920);
		RectF b = new RectF(0,0, size, size);
		c.drawOval(b, paint);
		Paint ring = new Paint();
		ring.setAntiAlias(true);
		ring.setStyle(Paint.Style.STROKE);
		ring.setStrokeWidth(strokeWidth);
		ring.setColor(-1);
		// The radius is cut by half the stroke so that the ring's outer edge meets the bitmap
		// edge; for size 100 the radius is 48.5. The centre uses integer division, so size 101
		// puts it at 50.
		c.drawCircle(size / 2, size / 2, size / 2 - (strokeWidth / (float) 2), ring);
		clear.setStrokeWidth(strokeWidth);
		clear.setColor(-1);
		clear.setAntiAlias(true);
		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		// The cross has three segments: one full diagonal from (33,33) to (66,66), then the other
		// diagonal in two pieces, from (33,66) to (50,50) and from (55,45) to (66,33). The span
		// between (50,50) and (55,45) is not drawn.
		path.moveTo(((float) 33) * k, ((float) 33) * k);
		path.lineTo(((float) 66) * k, ((float) 66) * k);
		path.moveTo(((float) 33) * k, ((float) 66) * k);
		float f = (float) 50;
		path.lineTo(f * k, f * k);
		path.moveTo(((float) 55) * k, ((float) 45) * k);
		path.lineTo(((float) 66) * k, ((float) 33) * k);
		path.close();
		c.drawPath(path, clear);
		return icon;
	}

}
