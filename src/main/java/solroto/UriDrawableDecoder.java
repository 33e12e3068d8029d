package solroto;

import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Decodes android.resource Uris and converts the loaded drawable into a resource.
 */
public class UriDrawableDecoder implements ResourceDecoder {
    private final ResourceDrawableDecoder drawableDecoder;
    private final BitmapPool bitmapPool;

    public UriDrawableDecoder(ResourceDrawableDecoder drawableDecoder, BitmapPool bitmapPool) {
        this.drawableDecoder = drawableDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(Object source, Options options) {
        // Only Uris with the android.resource scheme are accepted, and options are ignored. A
        // source that is not a Uri fails the cast.
        return isResourceUri((Uri) source, options);
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        return decodeUri((Uri) source, width, height, options);
    }

    public Resource decodeUri(Uri uri, int width, int height, Options options) {
        Resource resource = drawableDecoder.decode(uri, width, height, options);
        // When the drawable decoder yields nothing, null is passed back to the caller instead of an
        // exception.
        if (resource == null) {
            return null;
        }
        Drawable drawable = (Drawable) resource.get();
        // The loaded drawable is handed to DrawableToBitmapConverter with the pool and the requested
        // size.
        return DrawableToBitmapConverter.convert(bitmapPool, drawable, width, height);
    }

    public boolean isResourceUri(Uri uri, Options options) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme());
    }
}
