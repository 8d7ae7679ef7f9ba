/*
 * One static helper that moves bytes between two streams the caller opens and closes.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    /** Copies the input to its end into the output; neither stream is closed. */
    public static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        // read may return fewer than 1024 bytes, so only len bytes are written on each pass. A
        // return of -1 marks the end.
        for (int len; (len = is.read(buffer)) != -1;) {
            os.write(buffer, 0, len);
        }
    }
}
