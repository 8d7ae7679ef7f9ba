package unnamed;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

/**
 * A buffered sink for bytes that also exposes its {@link SinkBuffer buffer}.
 */
public interface ByteSink extends RawSink, WritableByteChannel {

    ByteSink write(ImmutableBytes byteString) throws IOException;

    ByteSink write(byte[] source) throws IOException;

    ByteSink writeRange(byte[] source, int offset, int byteCount) throws IOException;

    long writeAllFrom(RawSource source) throws IOException;

    ByteSink writeByte(int b) throws IOException;

    ByteSink writeShort(int s) throws IOException;

    ByteSink writeInt(int i) throws IOException;

    @Override
    void flush() throws IOException;

    ByteSink emit() throws IOException;

    SinkBuffer getBuffer();

    ByteSink emitCompleteSegments() throws IOException;

    ByteSink writeUtf8(String string) throws IOException;

    ByteSink writeDecimalLong(long v) throws IOException;

    ByteSink writeHexLong(long v) throws IOException;

}
