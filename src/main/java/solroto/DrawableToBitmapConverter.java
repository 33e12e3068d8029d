/*
 * Produces a Bitmap resource from a drawable. A bitmap-backed drawable hands over its own bitmap.
 * Any other drawable is drawn into a pooled ARGB_8888 bitmap at the requested or intrinsic size,
 * or gives null when no positive size results.
 */
package solroto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;

/**
 * Turns a loaded drawable into a bitmap resource for {@link UriDrawableDecoder}. Glide's own
 * converter is package-private, so this one is kept beside its caller.
 */
final class DrawableToBitmapConverter {
    /** A drawable's own bitmap stays with the drawable: its resource never puts it into a pool. */
    private static final BitmapPool NO_RECYCLE_POOL = new BitmapPoolAdapter() {
        @Override
        public void put(Bitmap bitmap) {
        }
    };

    private DrawableToBitmapConverter() {
    }

    static Resource<Bitmap> convert(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        // getCurrent picks what the drawable shows now, such as one state of a state list.
        drawable = drawable.getCurrent();
        if (drawable instanceof BitmapDrawable) {
            return BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), NO_RECYCLE_POOL);
        }
        // Example: SIZE_ORIGINAL on a 48 × 32 drawable gives 48 × 32; an explicit 100 × 100 wins
        // over the drawable's own size.
        int targetWidth = width == Target.SIZE_ORIGINAL ? drawable.getIntrinsicWidth() : width;
        int targetHeight = height == Target.SIZE_ORIGINAL ? drawable.getIntrinsicHeight() : height;
        // A drawable with no intrinsic size reports -1, so SIZE_ORIGINAL on it yields null rather
        // than a bitmap.
        if (targetWidth <= 0 || targetHeight <= 0) {
            return null;
        }
        Bitmap bitmap = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, targetWidth, targetHeight);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        // This bitmap came from bitmapPool, so unlike the branch above, the resource may put it
        // back there when recycled.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}
