/*
 * Decodes an InputStream into a Bitmap with Glide's Downsampler. The source is buffered in a
 * RecyclableBufferedInputStream, wrapped so read errors are captured, and then wrapped again to
 * enforce marks before the downsampler reads it. A callback fixes the buffer's mark limit once the
 * bounds are read, and after decoding it rethrows any captured read error. The wrappers are
 * released in a finally block, but the buffer only when this call created it.
 */
package solroto;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import com.bumptech.glide.util.MarkEnforcingInputStream;

/**
 * Wraps a {@link com.bumptech.glide.load.resource.bitmap.Downsampler} to decode {@link Bitmap}s.
 * {@link com.bumptech.glide.load.resource.bitmap.Downsampler}를 감싸 {@link Bitmap}을 읽습니다.
 */
public class StreamBitmapDecoder implements ResourceDecoder {
    private final Downsampler downsampler;
    private final ArrayPool byteArrayPool;

    public StreamBitmapDecoder(Downsampler downsampler, ArrayPool byteArrayPool) {
        this.downsampler = downsampler;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean handles(Object source, Options options) {
        return canDecodeStream((InputStream) source, options);
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options)
            throws IOException {
        return decodeStream((InputStream) source, width, height, options);
    }

    public Resource decodeStream(InputStream source, int width, int height,
                           Options options) throws IOException {
        // bufferedStream and ownsBufferedStream are always assigned together, and the flag decides
        // whether the finally block releases the buffer.
        RecyclableBufferedInputStream bufferedStream;
        final boolean ownsBufferedStream;

        // A caller-supplied RecyclableBufferedInputStream is reused and left for the caller to release.
        // Any other source is wrapped with a pooled buffer, and this call owns that wrapper and
        // releases it.
        if (source instanceof RecyclableBufferedInputStream) {
            bufferedStream = (RecyclableBufferedInputStream) source;
            ownsBufferedStream = false;
        } else {
            bufferedStream = new RecyclableBufferedInputStream(source, byteArrayPool);
            ownsBufferedStream = true;
        }

        // Wraps the buffered stream so that an IOException raised while reading is recorded, which
        // lets the callback check for it after decoding.
        ExceptionPassthroughInputStream exceptionHolder = ExceptionPassthroughInputStream.obtain(bufferedStream);
        // Reads go through MarkEnforcingInputStream, which bounds them by the mark that the
        // downsampler sets before reading.
        MarkEnforcingInputStream markEnforcingStream = new MarkEnforcingInputStream(exceptionHolder);
        ExceptionReportingCallback callbacks =
                new ExceptionReportingCallback(bufferedStream, exceptionHolder);
        try {
            // The finally block runs whether this returns a resource or throws, so the pooled
            // wrappers are released on both paths.
            return downsampler.decode(markEnforcingStream, width, height, options, callbacks);
        } finally {
            // The wrapper was taken with obtain, so release is called on both the success and
            // failure paths.
            exceptionHolder.release();
            // A caller-supplied buffer is left open for the caller to release.
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }

    public boolean canDecodeStream(InputStream source, Options options) {
        // Whether a stream is handled is left entirely to the downsampler.
        return downsampler.handles(source);
    }

    /**
     * Rethrows a stream exception after returning the decoded bitmap to the pool.
     * 스트림 예외가 있으면 비트맵을 풀에 돌려준 뒤 예외를 던지는 콜백입니다.
     */
    static class ExceptionReportingCallback implements Downsampler.DecodeCallbacks {
        private final RecyclableBufferedInputStream bufferedStream;
        private final ExceptionPassthroughInputStream exceptionHolder;

        ExceptionReportingCallback(RecyclableBufferedInputStream bufferedStream,
                                   ExceptionPassthroughInputStream exceptionHolder) {
            this.bufferedStream = bufferedStream;
            this.exceptionHolder = exceptionHolder;
        }

        @Override
        public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled)
                throws IOException {
            // A recorded read error means the stream did not read cleanly. Any decoded bitmap is
            // put back in the pool, and the error is thrown so the decode fails instead of
            // returning that bitmap.
            IOException streamException = exceptionHolder.getException();
            if (streamException != null) {
                if (downsampled != null) {
                    bitmapPool.put(downsampled);
                }
                throw streamException;
            }
        }

        @Override
        public void onObtainBounds() {
            // Calls fixMarkLimit on the shared buffered stream when the downsampler reports that
            // it has obtained the image bounds.
            bufferedStream.fixMarkLimit();
        }
    }
}
