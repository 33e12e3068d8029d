package solroto;

import android.graphics.drawable.BitmapDrawable;

import java.io.File;

import app.engine.Resource;
import app.load.DecodeOptions;
import app.load.EncodeStrategy;
import app.load.ResourceEncoder;
import app.pool.BitmapPool;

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
    public EncodeStrategy getEncodeStrategy(DecodeOptions options) {
        return encoder.getEncodeStrategy(options);
    }

    @Override
    public boolean encode(Object data, File file, DecodeOptions options) {
        return encodeDrawable((Resource) data, file, options);
    }

    /**
     * The resource must hold a BitmapDrawable; any other drawable type fails the cast. Its bitmap
     * is rewrapped with the pool for the inner encoder, which also decides the encode strategy and
     * the result.
     */
    public boolean encodeDrawable(Resource toEncode, File file, DecodeOptions options) {
        BitmapDrawable drawable = (BitmapDrawable) toEncode.get();
        BitmapDrawableResource bitmapResource =
                new BitmapDrawableResource(drawable.getBitmap(), bitmapPool);
        return encoder.encode(bitmapResource, file, options);
    }
}
