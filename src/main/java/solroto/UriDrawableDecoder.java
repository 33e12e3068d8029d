package solroto;

import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.drawable.ResourceLoader;
import app.engine.Resource;
import app.load.DecodeOptions;
import app.load.ResourceDecoder;
import app.pool.BitmapPool;

/**
 * Decodes android.resource Uris and converts the loaded drawable into a resource.
 */
public class UriDrawableDecoder implements ResourceDecoder {
    private final ResourceLoader loader;
    private final BitmapPool bitmapPool;

    public UriDrawableDecoder(ResourceLoader loader, BitmapPool bitmapPool) {
        this.loader = loader;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(Object source, DecodeOptions options) {
        // Only Uris with the android.resource scheme are accepted, and options are ignored. A
        // source that is not a Uri fails the cast.
        return isResourceUri((Uri) source, options);
    }

    @Override
    public Resource decode(Object source, int width, int height, DecodeOptions options) {
        return decodeUri((Uri) source, width, height, options);
    }

    public Resource decodeUri(Uri uri, int width, int height, DecodeOptions options) {
        Resource resource = loader.loadResource(uri, width, height, options);
        // When the loader yields nothing, null is passed back to the caller instead of an
        // exception.
        if (resource == null) {
            return null;
        }
        Drawable drawable = (Drawable) resource.get();
        // The loaded drawable is handed to DrawableTransformation with the pool and the requested
        // size.
        return DrawableTransformation.apply(bitmapPool, drawable, width, height);
    }

    public boolean isResourceUri(Uri uri, DecodeOptions options) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme());
    }
}
