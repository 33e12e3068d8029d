package solroto;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

import app.engine.Resource;
import app.load.DecodeOptions;
import app.load.ResourceDecoder;
import app.pool.ArrayPool;
import app.pool.BitmapPool;
import app.util.BitmapDecodeReader;
import app.util.ExceptionHolder;

/**
 * Wraps a {@link solroto.Downsampler} to decode {@link Bitmap}s.
 * {@link solroto.Downsampler}를 감싸 {@link Bitmap}을 읽습니다.
 */
public class StreamBitmapDecoder implements ResourceDecoder {
    private final Downsampler downsampler;
    private final ArrayPool byteArrayPool;

    public StreamBitmapDecoder(Downsampler downsampler, ArrayPool byteArrayPool) {
        this.downsampler = downsampler;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean handles(Object source, DecodeOptions options) {
        return canDecodeStream((InputStream) source, options);
    }

    @Override
    public Resource decode(Object source, int width, int height, DecodeOptions options)
            throws IOException {
        return decodeStream((InputStream) source, width, height, options);
    }

    public Resource decodeStream(InputStream source, int width, int height,
                           DecodeOptions options) throws IOException {
        RecyclableBufferedStream bufferedStream;
        final boolean ownsBufferedStream;

        // A caller-supplied RecyclableBufferedStream is reused and left for the caller to release.
        // Any other source is wrapped with a pooled buffer, and this call owns that wrapper and
        // releases it.
        if (source instanceof RecyclableBufferedStream) {
            bufferedStream = (RecyclableBufferedStream) source;
            ownsBufferedStream = false;
        } else {
            bufferedStream = new RecyclableBufferedStream(source, byteArrayPool);
            ownsBufferedStream = true;
        }

        // Stream exceptions are kept in the holder, and the callback checks it once decoding
        // completes.
        ExceptionHolder exceptionHolder = ExceptionHolder.obtain(bufferedStream);
        BitmapDecodeReader reader = new BitmapDecodeReader(exceptionHolder);
        ExceptionReportingCallback callbacks =
                new ExceptionReportingCallback(bufferedStream, exceptionHolder);
        try {
            return downsampler.decode(reader, width, height, options, callbacks);
        } finally {
            exceptionHolder.release();
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }

    public boolean canDecodeStream(InputStream source, DecodeOptions options) {
        return downsampler.handles(source);
    }

    /**
     * Rethrows a stream exception after returning the decoded bitmap to the pool.
     * 스트림 예외가 있으면 비트맵을 풀에 돌려준 뒤 예외를 던지는 콜백입니다.
     */
    static class ExceptionReportingCallback implements Downsampler.DecodeCallback {
        private final RecyclableBufferedStream bufferedStream;
        private final ExceptionHolder exceptionHolder;

        ExceptionReportingCallback(RecyclableBufferedStream bufferedStream,
                                   ExceptionHolder exceptionHolder) {
            this.bufferedStream = bufferedStream;
            this.exceptionHolder = exceptionHolder;
        }

        @Override
        public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled)
                throws IOException {
            IOException streamException = exceptionHolder.getException();
            // A stored stream error takes precedence over a decoded bitmap. The bitmap goes back
            // to the pool first so it is not lost, and then the stored exception is thrown.
            if (streamException != null) {
                if (downsampled != null) {
                    bitmapPool.put(downsampled);
                }
                throw streamException;
            }
        }

        @Override
        public void fixMarkLimit() {
            bufferedStream.fixMarkLimit();
        }
    }
}
