/*
 * Paints a bitmap into the drawable's bounds: with rounded corners when the paint carries a
 * shader, otherwise as a plain stretched bitmap. Alpha and colour filter go to the shared paint,
 * and the intrinsic size is the bitmap's.
 */
package app.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** A bitmap drawn with rounded corners (cornerRadius; the shader is set on paint by the caller). */
public final class RoundedAvatarDrawable extends Drawable {
    public final Bitmap bitmap;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Shader shader;
    public float cornerRadius;
    private final RectF rect = new RectF();

    public RoundedAvatarDrawable(Resources resources, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        // Without a shader, drawRoundRect would fill a flat colour, so the bitmap is drawn
        // stretched to the bounds instead.
        if (paint.getShader() == null) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
            return;
        }
        // the shader draws the bitmap at its own size: scale the canvas to the bounds
        canvas.save();
        canvas.translate(rect.left, rect.top);
        // Example: bounds 200 wide over a 100-pixel-wide bitmap give sx 2, so the corner radius
        // doubles horizontally, and unequal sx and sy make the corners elliptical.
        float sx = rect.width() / bitmap.getWidth();
        float sy = rect.height() / bitmap.getHeight();
        canvas.scale(sx, sy);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), cornerRadius, cornerRadius, paint);
        // Undoes the translate and scale so later drawing on this canvas is unaffected.
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }
}
