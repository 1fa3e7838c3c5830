package app.common;

import android.graphics.Bitmap;

/** Bitmap helpers. */
public final class BitmapUtils {
    /** The centre square of the bitmap. */
    public static Bitmap crop(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.min(w, h);
        return Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
    }
}
