/*
 * Thin delegate over Retrofit's Response; each method forwards unchanged, so body() stays null for
 * a non-2xx reply.
 */
package unnamed;

import retrofit2.Response;

/** The reply to an ApiCall: Retrofit's Response under the app's name. */
public class ApiResponse<T> {
    private final Response<T> response;

    /**
     * Package-private: only ApiCall in this package creates these.
     */
    ApiResponse(Response<T> response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public int code() {
        return response.code();
    }

    public String message() {
        return response.message();
    }

    public T body() {
        return response.body();
    }

    public okhttp3.Response raw() {
        return response.raw();
    }
}
