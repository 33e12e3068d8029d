/*
 * A Glide ResourceDecoder for a Bitmap that is already decoded. It accepts every source and wraps
 * the bitmap unchanged in a Resource, ignoring the requested width, height and options. The
 * resource reports Glide's computed byte size for the bitmap. Its recycle does nothing, so the
 * bitmap is never handed to a pool.
 */
package solroto;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.util.Util;

/**
 * A simple decoder wrapper for bitmap resources.
 */
public final class BitmapPassThroughDecoder implements ResourceDecoder {

  @Override
  public boolean handles(Object source, Options options) {
    // The source is cast to Bitmap before the check, so a source of any other type throws
    // ClassCastException here.
    return supportsBitmap((Bitmap) source, options);
  }

  @Override
  public Resource decode(Object bitmap, int width, int height, Options options) {
    return wrapBitmap((Bitmap) bitmap, width, height, options);
  }

  public Resource wrapBitmap(Bitmap bitmap, int width, int height, Options options) {
    // No scaling happens: the width and height arguments are not used.
    return new BitmapResource(bitmap);
  }

  public boolean supportsBitmap(Bitmap bitmap, Options options) {
    return true;
  }

  /**
   * {@link com.bumptech.glide.load.engine.Resource} that holds a {@link Bitmap}.
   */
  private static final class BitmapResource implements Resource {
    private final Bitmap bitmap;

    BitmapResource(Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    @Override
    public Bitmap get() {
      return bitmap;
    }

    @Override
    public int getSize() {
      // Reports the bitmap's byte size as computed by Glide's Util.
      return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public void recycle() {
      // Do nothing.
    }

    @Override
    public Class<Bitmap> getResourceClass() {
      return Bitmap.class;
    }
  }
}
