/*
 * Decodes an ImageDecoder.Source into a Bitmap with the platform's ImageDecoder.decodeBitmap.
 * Glide's DefaultOnHeaderDecodedListener applies the requested size and options once the header is
 * read. The bitmap is then wrapped in a BitmapResource backed by this instance's
 * BitmapPoolAdapter, and every source is accepted.
 */
package solroto;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Decodes and downsamples Bitmaps using the system's ImageDecoder functionality.
 */
public final class ImageDecoderBitmapDecoder implements ResourceDecoder {
  /**
   * Each instance has its own BitmapPoolAdapter, which backs the resources it returns.
   */
  private final BitmapPool bitmapPool = new BitmapPoolAdapter();

  @Override
  public boolean handles(Object source, Options options) {
    return supportsSource((ImageDecoder.Source) source, options);
  }

  @Override
  public Resource decode(Object source, int width, int height, Options options) throws IOException {
    return decodeSource((ImageDecoder.Source) source, width, height, options);
  }

  public Resource decodeSource(ImageDecoder.Source source, int requestedWidth, int requestedHeight,
                               Options options) throws IOException {
    // The listener receives the requested size and options, and the decoder applies them when the
    // header is decoded.
    ImageDecoder.OnHeaderDecodedListener listener =
            new DefaultOnHeaderDecodedListener(requestedWidth, requestedHeight, options);
    // Any IOException from the platform decode propagates to the caller unchanged.
    Bitmap result = ImageDecoder.decodeBitmap(source, listener);
    // The message is built only when verbose logging is enabled for this tag. It prints the actual
    // and requested sizes side by side, for example "Decoded [400x300] for [200x150]".
    if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
      Log.v("BitmapImageDecoder", "Decoded ["
              + result.getWidth() + "x" + result.getHeight() + "] "
              + "for [" + requestedWidth + "x" + requestedHeight + "]");
    }
    // Every returned resource shares the single pool created with this instance.
    return new BitmapResource(result, bitmapPool);
  }

  /**
   * Accepts every {@link android.graphics.ImageDecoder.Source}.
   */
  public boolean supportsSource(ImageDecoder.Source source, Options options) {
    return true;
  }
}
