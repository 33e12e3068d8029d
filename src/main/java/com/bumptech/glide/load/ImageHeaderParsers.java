/*
 * Tries a list of header parsers in order to learn an image's type or orientation, for three input
 * forms: a stream, a byte buffer, and a file descriptor behind a rewinder. Each public method
 * wraps its input in a small reader that runs one parser and then restores the input to where the
 * first parser began. It hands that reader to a shared loop that stops at the first known answer.
 * Every parser reads the same input, so the restore after each call is what lets the next parser
 * see the header from its first byte.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

// 이미지 파일의 헤더에서 이미지의 타입과 방향을 판별하는 작업
public abstract class ImageHeaderParsers {

    /**
     * Stream form: when the stream supports mark, the caller's own stream is marked and reset, so
     * it ends where it was on entry; otherwise a pooled buffered wrapper takes the reads.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool)
            throws IOException {
        // A null stream gives UNKNOWN without consulting any parser.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        // Streams without mark support are wrapped so every parser can be reset to the start.
        final InputStream markedStream = is.markSupported() ? is : new RecyclableBufferedInputStream(is, byteArrayPool);
        // A parser that reads past this limit may make reset fail.
        markedStream.mark(5242880); // 5MB

        // The reader captures markedStream, and getTypeInternal calls it once per parser until one
        // of them answers.
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedStream);
                } finally {
                    // Runs even when the parser throws, so the next parser starts from the marked
                    // position.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Buffer form: every parser reads the caller's buffer itself, with no copy, and
     * ByteBufferUtil.rewind sets it back before the next parser.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer)
            throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(byteBuffer);
                } finally {
                    // Runs even when the parser throws.
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Descriptor form: rewindAndGet runs before each parser opens its stream and again after it,
     * so every parser starts at the file's beginning.
     */
    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> parsers,
            final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool byteArrayPool)
            throws IOException {
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
                // Declared outside try so finally can reach it; it stays null when opening the
                // stream throws, which the null check below allows for.
                RecyclableBufferedInputStream bufferedIs = null;
                // Each parser gets its own buffered stream over the descriptor, released in
                // finally even on failure.
                try {
                    // A new FileInputStream over the shared descriptor is made for each parser; it
                    // is not closed here, since closing a FileInputStream also closes its
                    // descriptor, which the rewinder still needs.
                    bufferedIs =
                            new RecyclableBufferedInputStream(
                                    new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getType(bufferedIs);
                } finally {
                    if (bufferedIs != null) {
                        // Hands the wrapper's byte buffer back to byteArrayPool.
                        bufferedIs.release();
                    }
                    rewinder.rewindAndGet(); // 다음 parser를 위해 descriptor를 되감음
                }
            }
        });
    }

    /**
     * Same mark-and-reset scheme as the stream form of getType, except that byteArrayPool is also
     * passed to each parser.
     */
    public static int getOrientation(
            List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool)
            throws IOException {
        // Null input gives -1, the unknown orientation.
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        final InputStream markedStream = is.markSupported() ? is : new RecyclableBufferedInputStream(is, byteArrayPool);
        // 5242880 is 5 × 1024 × 1024 bytes, the same read limit as in getType.
        markedStream.mark(5242880); // 5MB

        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markedStream, byteArrayPool);
                } finally {
                    // Also runs when the parser throws, so the IOException reaches the caller with
                    // the stream back at the mark.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Buffer form; a null buffer gives -1 before any parser runs.
     */
    public static int getOrientation(
            List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer, final ArrayPool byteArrayPool)
            throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(byteBuffer, byteArrayPool);
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    public static int getOrientation(
            List<ImageHeaderParser> parsers,
            final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool byteArrayPool)
            throws IOException {
        // Opens and releases one stream per parser, exactly as the descriptor form of getType
        // does.
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream bufferedIs = null;
                try {
                    bufferedIs =
                            new RecyclableBufferedInputStream(
                                    new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(bufferedIs, byteArrayPool);
                } finally {
                    if (bufferedIs != null) {
                        bufferedIs.release();
                    }
                    rewinder.rewindAndGet(); // 다음 parser를 위해 descriptor를 되감음
                }
            }
        });
    }

    /**
     * Parsers are tried in list order and the first non-UNKNOWN answer wins. An empty list gives
     * UNKNOWN, and an IOException from any parser stops the loop.
     */
    private static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> parsers, TypeReader reader) throws IOException {
        // Example: for parsers [A, B, C], if A answers UNKNOWN and B answers PNG, C is never
        // called and PNG is returned.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = reader.getTypeAndRewind(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // -1은 방향을 알 수 없음을 뜻함
    private static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationReader reader) throws IOException {
        // The first answer other than -1 wins, and later parsers are not consulted.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            // Example: answers of -1 then 6 give 6; an empty list, or -1 from every parser, gives
            // -1.
            int orientation = reader.getOrientationAndRewind(parser);
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /**
     * Runs one parser and must restore the input before returning, whether or not the parser
     * threw.
     */
    private interface TypeReader {
        ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Orientation counterpart of TypeReader, with the same restore rule.
     */
    private interface OrientationReader {
        int getOrientationAndRewind(ImageHeaderParser parser) throws IOException;
    }
}
