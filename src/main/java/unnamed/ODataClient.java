/*
 * Declares the service calls as Retrofit methods and builds the one implementation they run
 * through. getInstance reads the current service url and rebuilds the client only when none exists
 * or the url has changed, keeping both in Holder. Every method returns an ApiCall wrapping
 * Retrofit's Call through the custom CallAdapter. String bodies go through readString, while
 * ResponseBody results stay raw. Each call sends a bearer token and a client id as headers, as
 * deleteRegistration does with AppState's values.
 */
package unnamed;

import com.vallelia.tv18approvals.POListGlobal;
import com.vallelia.tv18approvals.R;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's one client of the OData service. Paths are relative to the service URL, a setting:
 * the string resource service_url, overridden by key "service_url" of the "ril.ApprovalsPref"
 * preferences.
 */
public interface ODataClient {

    /**
     * Header name that carries the client id on every call below.
     */
    String CLIENT_KEY = "X-Client-Key";

    /**
     * POSTs to a path resolved against the base url. The parameter named accept is sent as the
     * Content-Type header, while Accept is fixed to JSON.
     */
    @POST
    @Headers("Accept: application/json")
    ApiCall<String> request(@Header("Authorization") String auth, @Header(CLIENT_KEY) String clientId,
                            @Header("Content-Type") String accept, @Url String path, @Body String body);

    @GET
    ApiCall<String> requestResource(@Header("Authorization") String auth, @Header(CLIENT_KEY) String clientId, @Url String path);

    /**
     * Declared as ResponseBody, so Retrofit's built-in converter hands back the body itself and
     * the String converter below never touches it.
     */
    @GET
    ApiCall<ResponseBody> fetchDocument(@Header("Authorization") String auth, @Header(CLIENT_KEY) String clientId, @Url String path);

    @DELETE
    ApiCall<String> delete(@Header("Authorization") String auth, @Header(CLIENT_KEY) String clientId, @Url String path);

    /** Ends the sign-in registration made by Login. */
    default ApiCall<String> deleteRegistration(String registrationId) {
        // Sends to "registration/" plus the id, e.g. "registration/42", resolved against the
        // service url, with the token sent as "Bearer " followed by AppState.token.
        return delete("Bearer " + AppState.token, AppState.clientId, "registration/" + registrationId);
    }

    static ODataClient getInstance() {
        String url = AppState.setting(POListGlobal.instance, "service_url", R.string.service_url);
        // A changed setting triggers a rebuild, so a new service url takes effect on the next
        // getInstance without restarting the app.
        if (Holder.client == null || !url.equals(Holder.url)) {
            Holder.client = new Retrofit.Builder().baseUrl(url)
                    .addCallAdapterFactory(new CallAdapter.Factory() {
                        @Override
                        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                            // Returning null lets Retrofit try its other adapter factories for
                            // return types that are not ApiCall.
                            if (getRawType(returnType) != ApiCall.class) return null;
                            // For ApiCall<String> this is String, and that type picks the
                            // converter used for the body.
                            Type body = getParameterUpperBound(0, (ParameterizedType) returnType);
                            return new CallAdapter<Object, ApiCall<Object>>() {
                                @Override public Type responseType() { return body; }
                                @Override public ApiCall<Object> adapt(Call<Object> call) { return new ApiCall<>(call); }
                            };
                        }
                    })
                    .addConverterFactory(new Converter.Factory() {
                        // Bodies that are not text (documents) are read byte for byte into the String.
                        @Override
                        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                            // Only String results get readString. For any other type null passes
                            // the request on to ScalarsConverterFactory, which is added after this
                            // one.
                            return type != String.class ? null : (Converter<ResponseBody, String>) ODataClient::readString;
                        }
                    })
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build().create(ODataClient.class);
            // Saved only after build succeeds, so a failed build keeps the old client and url for
            // the next call.
            Holder.url = url;
        }
        return Holder.client;
    }

    static String readString(ResponseBody body) throws IOException {
        MediaType type = body.contentType();
        boolean text = type == null || type.charset() != null || type.type().equals("text")
                || type.subtype().contains("json") || type.subtype().contains("xml");
        // ISO-8859-1 maps each byte 0 to 255 to one char, so getBytes(ISO_8859_1) on the result
        // gives back the exact bytes.
        return text ? body.string() : new String(body.bytes(), StandardCharsets.ISO_8859_1);
    }

    /**
     * Static state shared by every getInstance call: the built client and the url it was built
     * for.
     */
    class Holder {
        static ODataClient client;
        static String url;
    }
}
