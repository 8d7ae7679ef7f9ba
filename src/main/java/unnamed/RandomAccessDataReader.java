/*
 * Implements DataInput over a ByteSource read by absolute index, keeping its own read position and
 * a single pushed-back byte. Every read path takes the pushed byte first, then reads from the
 * source at position and advances it. seek and close drop the pushed byte. Besides the big-endian
 * DataInput reads, it offers little-endian int and short reads, fixed-length string decoding, a
 * line reader, and a skip limited to the source length.
 */
package unnamed;

import com.itextpdf.text.ExceptionConverter;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * DataInput over a random access byte source, with a one-byte push-back.
 */
public class RandomAccessDataReader implements DataInput {

    public final ByteSource source;

    /**
     * Index in source of the next byte to read; a pushed-back byte does not move it.
     */
    public long position;

    /**
     * Byte returned by the next read() after pushBack().
     */
    public byte pushedByte;

    public boolean hasPushedByte = false;

    /**
     * Current position, taking a pushed-back byte into account.
     */
    public long getPosition() throws IOException {
        // A pending pushed byte counts as one byte before position. After reading index 10
        // (position 11) and pushing that byte back, this reports 10.
        return position - (hasPushedByte ? 1 : 0);
    }

    public long getLength() throws IOException {
        return source.length();
    }

    public void pushBack(byte b) {
        // Only one byte is held; a second push before a read replaces the first.
        pushedByte = b;
        hasPushedByte = true;
    }

    public void close() throws IOException {
        hasPushedByte = false;
        source.close();
    }

    /**
     * Drops any pushed byte, since it belongs to the old position.
     */
    public void seek(long offset) throws IOException {
        this.position = offset;
        this.hasPushedByte = false;
    }

    @Deprecated
    public void rewind() throws IOException {
        seek(0);
    }

    /**
     * Reads a little-endian int.
     */
    public final int readIntLE() throws IOException {
        int ch1 = read();
        int ch2 = read();
        int ch3 = read();
        int ch4 = read();
        // Each byte is 0..255, so the OR is negative only when some read returned a negative
        // end-of-input value.
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        // Low byte first: bytes 01 02 03 04 give 0x04030201.
        return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0));
    }

    /**
     * Reads a little-endian short.
     */
    public final short readShortLE() throws IOException {
        int ch1 = read();
        int ch2 = read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        // Bytes 00 80 give 0x8000, which the cast turns into -32768.
        return (short) ((ch2 << 8) + (ch1 << 0));
    }

    /**
     * Reads length bytes and decodes them with the given encoding.
     */
    public String readString(int length, String encoding) throws IOException {
        // readFully throws EOFException when fewer than length bytes remain; an unknown encoding
        // is rethrown wrapped in ExceptionConverter.
        byte[] buf = new byte[length];
        readFully(buf);
        try {
            return new String(buf, encoding);
        } catch (Exception e) {
            throw new ExceptionConverter(e);
        }
    }

    /**
     * Reads a little-endian unsigned short.
     */
    public final int readUnsignedShortLE() throws IOException {
        int ch1 = read();
        int ch2 = read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        return (ch2 << 8) + (ch1 << 0);
    }

    public int read() throws IOException {
        if (hasPushedByte) {
            hasPushedByte = false;
            return pushedByte & 0xff;
        }
        // position advances on every call, whatever the source returns.
        return source.get(position++);
    }

    public int read(byte b[], int offset, int length) throws IOException {
        // A zero-length request returns 0, not -1, even at the end of input.
        if (length == 0) {
            return 0;
        }
        int bytesSkipped = 0;
        if (hasPushedByte && length > 0) {
            hasPushedByte = false;
            b[offset] = pushedByte;
            length--;
            offset++;
            bytesSkipped++;
        }
        if (length > 0) {
            // A zero or negative count from the source copies nothing and leaves position
            // unchanged.
            int amountRead = source.get(position, b, offset, length);
            if (amountRead > 0) {
                bytesSkipped += amountRead;
                position += amountRead;
            }
        }
        // -1 is returned only when neither the pushed byte nor the source supplied anything.
        return bytesSkipped == 0 ? -1 : bytesSkipped;
    }

    @Override
    public boolean readBoolean() throws IOException {
        int ch = read();
        if (ch < 0) {
            throw new EOFException();
        }
        return (ch != 0);
    }

    @Override
    public byte readByte() throws IOException {
        int ch = read();
        if (ch < 0) {
            throw new EOFException();
        }
        return (byte) (ch);
    }

    @Override
    public char readChar() throws IOException {
        int ch1 = read();
        int ch2 = read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        return (char) ((ch1 << 8) + ch2);
    }

    @Override
    public double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public void readFully(byte[] b) throws IOException {
        readFully(b, 0, b.length);
    }

    @Override
    public void readFully(byte[] b, int offset, int len) throws IOException {
        int n = 0;
        // The do-while makes even a zero-length call do one read, which returns 0 and ends the
        // loop. A -1 before len bytes arrive throws EOFException.
        do {
            int count = read(b, offset + n, len - n);
            if (count < 0) {
                throw new EOFException();
            }
            n += count;
        } while (n < len);
    }

    @Override
    public int readInt() throws IOException {
        int ch1 = read();
        int ch2 = read();
        int ch3 = read();
        int ch4 = read();
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        // Big-endian: bytes 00 00 01 00 give 256.
        return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4);
    }

    /**
     * Reads a line ended by '\n', '\r' or "\r\n".
     *
     * @return null at end of input with nothing read
     */
    @Override
    public String readLine() throws IOException {
        int ch = -1;
        boolean atEOF, atEOL;
        atEOF = atEOL = false;
        StringBuilder builder = new StringBuilder();

        while (!(atEOF || atEOL)) {
            ch = read();

            atEOF = ch == -1;
            atEOL = ch == '\n' || ch == '\r';

            if (!(atEOF || atEOL)) {
                // Each byte becomes one char with the same value 0..255; no charset decoding is
                // done.
                builder.append((char) ch);
            } else if (ch == '\r') {
                // After '\r', one more byte is read to absorb an "\r\n" pair. If that byte is
                // anything else, seeking back to pos makes it the next byte read.
                long pos = getPosition();
                if (read() != '\n') {
                    seek(pos);
                }
            }
        }

        // A line ended by a terminator with nothing before it returns "" instead.
        if (ch == -1 && builder.length() == 0) {
            return null;
        }

        return builder.toString();
    }

    @Override
    public long readLong() throws IOException {
        // The low int is masked so its sign bit is not extended: high 0 and low -1 give
        // 4294967295, not -1.
        return ((long) readInt() << 32) + (readInt() & 0xFFFFFFFFL);
    }

    @Override
    public short readShort() throws IOException {
        int ch1 = read();
        int ch2 = read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        return (short) ((ch1 << 8) + ch2);
    }

    @Override
    public String readUTF() throws IOException {
        // DataInputStream.readUTF reads a two-byte big-endian length, then that many bytes of
        // modified UTF-8, all through this reader.
        return DataInputStream.readUTF(this);
    }

    @Override
    public int readUnsignedByte() throws IOException {
        int ch = read();
        if (ch < 0) {
            throw new EOFException();
        }
        return (ch);
    }

    @Override
    public int readUnsignedShort() throws IOException {
        int ch1 = read();
        int ch2 = read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        return (ch1 << 8) + ch2;
    }

    /**
     * Skips up to n bytes, stopping at the end of the source.
     *
     * @return the number of bytes skipped
     */
    public long skip(long n) throws IOException {

        // Can only skip forward
        if (n <= 0) {
            return 0;
        }

        int bytesSkipped = 0;

        // The pushed byte counts as one skipped byte; clearing the flag moves getPosition forward
        // by one.
        if (hasPushedByte) {
            hasPushedByte = false;

            if (n == 1) {
                return 1;
            }

            n--;
            bytesSkipped++;
        }

        long pos = getPosition();
        long len = getLength();
        long newPos = pos + n;

        // Limited by getLength: with length 100 and position 95, skip(10) moves to 100 and returns
        // 5.
        if (newPos > len) {
            newPos = len;
        }

        seek(newPos);

        return (newPos - pos) + bytesSkipped;
    }

    @Override
    public int skipBytes(int n) throws IOException {
        return (int) skip(n);
    }

    public RandomAccessDataReader(final ByteSource source) {
        this.source = source;
    }

    @Deprecated
    public RandomAccessDataReader(final RandomAccessDataReader reader) {
        // Builds a new reader at position 0, with no pushed byte, over a ByteSourceView of the
        // other reader's source; the other reader's position is not carried over.
        this(new ByteSourceView(reader.source));
    }

    @Deprecated
    public RandomAccessDataReader(final byte[] bytes) {
        this(new ByteSourceFactory().createSource(bytes));
    }

    @Deprecated
    public RandomAccessDataReader(final String path, final boolean isMotorolaByteOrder, final boolean indexingEnabled) throws IOException {
        this(new ByteSourceFactory()
        .setMotorolaByteOrder(isMotorolaByteOrder)
        .setIndexingEnabled(indexingEnabled).createSource(path));
    }
}
