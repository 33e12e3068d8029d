/*
 * Turns an inner decoder's bitmap resource into a drawable resource. handles asks the inner
 * decoder directly. decode runs the inner decoder and passes its result, with the stored
 * Resources, to LazyBitmapDrawableResource.obtain.
 */
package solroto;

import android.content.res.Resources;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

public class DrawableResourceDecoder implements ResourceDecoder {
    private final Resources resources;
    private final ResourceDecoder decoder;

    public DrawableResourceDecoder(Resources resources, ResourceDecoder decoder) {
        // Preconditions.checkNotNull throws at construction if either argument is null, so a null
        // fails here rather than in a later decode.
        this.resources = Preconditions.checkNotNull(resources);
        this.decoder = Preconditions.checkNotNull(decoder);
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        return decoder.handles(source, options);
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        Resource bitmapResource =  decoder.decode(source, width, height, options);
        // The inner decoder's result goes to LazyBitmapDrawableResource.obtain unchanged.
        return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
    }
}
