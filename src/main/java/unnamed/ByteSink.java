/*
 * Declares a byte sink that works both as an okio Sink and as a java.nio WritableByteChannel. Its
 * typed write methods return a ByteSink, so writes can be chained.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;
import okio.Source;

/**
 * A buffered sink for bytes that also exposes its {@link Buffer buffer}.
 */
public interface ByteSink extends Sink, WritableByteChannel {

    /**
     * These overloads sit beside Sink's write(Buffer, long) and the channel's write(ByteBuffer),
     * which every implementer must also provide.
     */
    ByteSink write(ByteString byteString) throws IOException;

    ByteSink write(byte[] source) throws IOException;

    /**
     * Only byteCount bytes of source, starting at offset, are written.
     */
    ByteSink writeRange(byte[] source, int offset, int byteCount) throws IOException;

    long writeAllFrom(Source source) throws IOException;

    ByteSink writeByte(int b) throws IOException;

    ByteSink writeShort(int s) throws IOException;

    ByteSink writeInt(int i) throws IOException;

    /**
     * Redeclared from okio's Sink; the signature is the same as the inherited one.
     */
    @Override
    void flush() throws IOException;

    ByteSink emit() throws IOException;

    Buffer getBuffer();

    ByteSink emitCompleteSegments() throws IOException;

    ByteSink writeUtf8(String string) throws IOException;

    ByteSink writeDecimalLong(long v) throws IOException;

    ByteSink writeHexLong(long v) throws IOException;

}
