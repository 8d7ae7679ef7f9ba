/*
 * Bundles a session and its cache; close() closes only the session, so try-with-resources ends it.
 * The factory takes a context, then create() builds one.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

public abstract class ClosableSession implements Closeable {

    public interface SessionFactory {
        SessionFactory withContext(Context context);

        ClosableSession create();
    }

    public abstract Session getSession();

    public abstract Cache getCache();

    @Override
    public void close() throws IOException {
        getSession().close();
    }
}
