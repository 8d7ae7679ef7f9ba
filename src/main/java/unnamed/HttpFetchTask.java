/*
 * Performs one HTTP request on a worker thread and hands the outcome to a callback through the
 * worker's scheduler. run opens the connection, applies timeouts, headers and an optional body,
 * reads the status, headers and full body, then always disconnects and dispatches, whether or not
 * an IOException occurred. The callback gets the request id, the status code (0 if none was read),
 * any exception, the body and the headers.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

@WorkerThread
public final class HttpFetchTask implements Runnable {
	public final URL url;
	public final FetchCallback callback;
	public final FetchWorker myworker;
	public final String requestId;
	private final byte[] postBody;
	private final Map<String, String> requestHeaders;

	public HttpFetchTask(FetchWorker worker, String id, URL url, byte[] postBody,
			Map<String, String> headers, FetchCallback callback, byte[] compressedPostBody) {

		myworker = worker;

		// The id must be non-empty and the url and callback non-null; postBody and headers may be
		// null.
		Checks.notEmpty(id);
		Checks.notNull(url);
		Checks.notNull(callback);

		this.url = url;
		this.callback = callback;
		this.requestId = id;
		this.postBody = postBody;
		this.requestHeaders = headers;
	}

	@Override
	public final void run() {
		IOException exception = null;
		byte[] response = null;
		Map<String, List<String>> headers = null;
		int responseCode = 0;

		HttpURLConnection connection = null;

		myworker.checkInitialized();

		try {
			final ServiceWrapper c = myworker;
			final URLConnection urlconnection = url.openConnection();

			if (urlconnection instanceof HttpURLConnection) {
				connection = (HttpURLConnection) urlconnection;
			} else {
				// A URL whose connection is not HTTP, such as a file URL, fails here and reaches
				// the callback as an IOException with status 0.
				throw new IOException("Failed to obtain HTTP connection");
			}
			connection.setDefaultUseCaches(false);
			c.delegate.getConfig();

			// 60 s to connect and 61 s to read; redirects are not followed, so a 3xx status is
			// passed to the callback as is.
			connection.setConnectTimeout(60000);
			c.delegate.getConfig();

			connection.setReadTimeout(61000);
			connection.setInstanceFollowRedirects(false);
			connection.setDoInput(true);
			if (requestHeaders != null) {
				for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (postBody != null) {
				// setDoOutput makes HttpURLConnection send a POST unless another method is set;
				// the stream is closed even if the write fails.
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				try {
					out.write(postBody);
				} finally {
					out.close();
				}
			}

			responseCode = connection.getResponseCode();
			headers = connection.getHeaderFields();

			InputStream inputStream = null;
			try {
				int len = 0;
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

				// For error statuses HttpURLConnection.getInputStream throws, so the callback then
				// gets the status code and headers together with the exception and a null body.
				inputStream = connection.getInputStream();
				// Copies the body in 1 KB chunks until read returns -1; a 2500-byte body takes
				// reads of 1024, 1024 and 452 bytes.
				while ((len = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, len);
				}

				response = outputStream.toByteArray();
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
			}
		} catch (IOException e) {
			exception = e;
			// A failed request reports no body, even if it was read before closing failed.
			response = null;
		} finally {

			if (connection != null) {
				connection.disconnect();
			}

			// Runs in finally, so a successful request and one that fails with an IOException both
			// reach the callback.
			dispatchResult(responseCode, exception, response, headers);
		}
	}

	public final void dispatchResult(int responseCode, Exception error, byte[] response,
			Map<String, List<String>> headers) {
		// The listener runs on the scheduler's thread, not on this worker thread.
		myworker.delegate.getScheduler().post(() -> {
            callback.listener.onFetchComplete(requestId, responseCode, error, response, headers);
        });
	}
}
