/*
 * Static helpers that pass an image URL and callback to a DivImageLoader's loadImage or
 * loadImageBytes and return its LoadReference. The flags argument is not forwarded, and isAllowed
 * returns false for every loader.
 */
package app.image;

import com.yandex.div.core.images.DivImageDownloadCallback;
import com.yandex.div.core.images.DivImageLoader;
import com.yandex.div.core.images.LoadReference;

public final class DivImageLoaders {
    public static LoadReference loadImage(DivImageLoader loader, String imageUrl, DivImageDownloadCallback callback, int flags) {
        return loader.loadImage(imageUrl, callback);
    }

    public static LoadReference loadImageBytes(DivImageLoader loader, String imageUrl, DivImageDownloadCallback callback, int flags) {
        return loader.loadImageBytes(imageUrl, callback);
    }

    public static Boolean isAllowed(DivImageLoader loader) {
        return false;
    }
}
