/*
 * Both methods run on the main thread because ApiCall posts them there.
 */
package unnamed;

/** Receives the outcome of an ApiCall on the main thread: Retrofit's Callback under the app's name. */
public interface ApiCallback<T> {
    void onResponse(ApiCall<T> call, ApiResponse<T> response);

    void onFailure(ApiCall<T> call, Throwable t);
}
