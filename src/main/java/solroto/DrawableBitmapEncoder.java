/*
 * Writes a BitmapDrawable resource through an inner bitmap encoder. It pulls the drawable's
 * Bitmap, wraps it in a BitmapResource with the given pool, and passes that to the inner encoder.
 * The encode strategy also comes straight from the inner encoder.
 */
package solroto;

import android.graphics.drawable.BitmapDrawable;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * An {@link ResourceEncoder} that can encode {@link BitmapDrawable}s.
 */
public class DrawableBitmapEncoder implements ResourceEncoder {
    private final BitmapPool bitmapPool;
    private final ResourceEncoder encoder;

    public DrawableBitmapEncoder(BitmapPool bitmapPool, ResourceEncoder encoder) {
        this.bitmapPool = bitmapPool;
        this.encoder = encoder;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return encoder.getEncodeStrategy(options);
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        return encodeDrawable((Resource) data, file, options);
    }

    public boolean encodeDrawable(Resource toEncode, File file, Options options) {
        // The resource's content must be a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        BitmapDrawable drawable = (BitmapDrawable) toEncode.get();
        BitmapResource bitmapResource =
                new BitmapResource(drawable.getBitmap(), bitmapPool);
        // The inner encoder's success flag is returned as-is.
        return encoder.encode(bitmapResource, file, options);
    }
}
