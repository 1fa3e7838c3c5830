/*
 * Keeps a board bitmap for a view, optionally decoded from a drawable resource id. The constructor
 * decodes the resource once and retries with coarser sampling if memory runs out. resize later
 * rebuilds the bitmap at an exact size, either from the resource again or as a blank ARGB_8888
 * bitmap when the id is 0, and recycles the one it replaces.
 */
package app.board;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

/**
   Обёртка над растровым изображением доски
 */
public final class BoardBitmap {
   public final View view;
   public Bitmap bitmap;
   /**
    * When true, resize rebuilds even if the size already matches.
    */
   public boolean forceRedraw;
   public int resourceId;
   public BoardBitmap(View view, int resourceId) {
      this.forceRedraw = false;
      this.bitmap = null;
      this.view = view;
      this.resourceId = resourceId;
      if (this.resourceId > 0) {
         try {
            this.bitmap = BitmapFactory.decodeResource(view.getResources(), this.resourceId);
         } catch (OutOfMemoryError e) {
            System.gc();
            // The retry starts at inSampleSize 1, which is full resolution, after the collection.
            this.bitmap = decodeScaled(resourceId, 1, view.getResources());
         }
      }

   }

   // При нехватке памяти повторяет декодирование с большим шагом выборки, но не больше 4
   public static Bitmap decodeScaled(int resourceId, int inSampleSize, Resources resources) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = inSampleSize;

      try {
         return BitmapFactory.decodeResource(resources, resourceId, options);
      } catch (OutOfMemoryError e) {
         // Trace: failures at 1, 2 and 3 move on to the next sample size, and a failure at 4
         // returns null, so there are at most four attempts.
         if (inSampleSize == 4) {
            return null;
         }

         return decodeScaled(resourceId, inSampleSize + 1, resources);
      } catch (Exception e) {
         return null;
      }
   }

   public final void resize(int width, int height) {
      Bitmap current = this.bitmap;
      int resourceId = this.resourceId;
      if (current == null || this.forceRedraw || current.getHeight() != height || current.getWidth() != width) {
         // A zero width or height keeps the current bitmap unchanged.
         if (width != 0 && height != 0) {
            if (current != null) {
               current.recycle();
            }
            if (resourceId == 0) {
               current = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } else {
               current = BitmapFactory.decodeResource(this.view.getResources(), resourceId);
            }

            Bitmap resized;
            // An exact-size source is still copied into a mutable ARGB_8888 bitmap; otherwise it
            // is scaled with filtering, e.g. 1024×1024 down to 800×800.
            if (current.getHeight() == height && current.getWidth() == width) {
               resized = current.copy(Bitmap.Config.ARGB_8888, true);
            } else {
               resized = Bitmap.createScaledBitmap(current, width, height, true);
            }

            if (current != resized) {
               current.recycle();
               current = resized;
            }
         }
      }

      this.bitmap = current;
   }
}
