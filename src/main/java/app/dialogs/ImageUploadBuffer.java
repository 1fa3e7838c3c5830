package app.dialogs;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Collects the avatar chunks of the opponent until the image is complete. */
public final class ImageUploadBuffer {
    public String text = "";
    public ByteArrayOutputStream buffer = new ByteArrayOutputStream(10000);
    public Bitmap bitmap;
    public boolean pending;

    public void reset() {
        text = "";
        buffer = new ByteArrayOutputStream(10000);
        bitmap = null;
        pending = false;
    }
}
