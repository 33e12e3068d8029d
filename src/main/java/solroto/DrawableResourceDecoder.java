package solroto;

import android.content.res.Resources;

import java.io.IOException;

import app.engine.Resource;
import app.load.DecodeOptions;
import app.load.ResourceDecoder;
import app.util.Preconditions;

/**
 * Delegates both handles and decode to the inner decoder, then wraps the decoded result together
 * with Resources.
 */
public class DrawableResourceDecoder implements ResourceDecoder {
    private final Resources resources;
    private final ResourceDecoder decoder;

    public DrawableResourceDecoder(Resources resources, ResourceDecoder decoder) {
        this.resources = (Resources) Preconditions.requireNonNull(resources);
        this.decoder = (ResourceDecoder) Preconditions.requireNonNull(decoder);
    }

    @Override
    public boolean handles(Object source, DecodeOptions options) throws IOException {
        return decoder.handles(source, options);
    }

    @Override
    public Resource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        Resource bitmapResource =  decoder.decode(source, width, height, options);
        // The inner decoder's result goes to ResourceWrapper.wrap unchanged.
        return ResourceWrapper.wrap(resources, bitmapResource);
    }
}
