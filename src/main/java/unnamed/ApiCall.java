/*
 * Wraps a Retrofit Call and moves both outcomes onto the main looper through a Handler, so
 * ApiCallback methods can update views directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A request of ODataClient: Retrofit's Call under the app's name, answering on the main thread. */
public class ApiCall<T> {
    private final Call<T> call;
    /**
     * Bound to the main looper no matter which thread creates the ApiCall.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Package-private, so only classes in this package can create one.
     */
    ApiCall(Call<T> call) {
        this.call = call;
    }

    public void enqueue(final ApiCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // Retrofit may call back on a background thread; posting runs the callback on the
                // main thread with the response wrapped.
                main.post(() -> callback.onResponse(ApiCall.this, new ApiResponse<>(response)));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                main.post(() -> callback.onFailure(ApiCall.this, t));
            }
        });
    }
}
