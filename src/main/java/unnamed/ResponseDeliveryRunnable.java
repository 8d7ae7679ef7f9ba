/*
 * Holds one request's result, meaning its URL, status code, error, body and headers. When run, it
 * passes all of them to the listener in a single onResponse call.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import java.util.Map;

@WorkerThread

public final class ResponseDeliveryRunnable implements Runnable {

    public final ResponseListener listener;

    public final int statusCode;

    public final Throwable exception;

    public final byte[] responseData;

    public final String url;

    public final Map headers;

    public ResponseDeliveryRunnable(final String url, final ResponseListener listener, final int statusCode, final Throwable exception, final byte[] responseData, final Map headers, final RequestHandle handle) {
        // The listener is checked first, since run calls it with no null check of its own.
        ArgumentChecks.checkNotNull(listener);
        this.listener = listener;
        this.statusCode = statusCode;

        this.exception = exception;

        this.responseData = responseData;

        this.url = url;
        this.headers = headers;
    }

    @Override
    public final void run() {
        this.listener.onResponse(this.url, this.statusCode, this.exception, this.responseData, this.headers);
    }
}
