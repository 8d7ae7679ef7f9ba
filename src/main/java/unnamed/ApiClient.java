package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.vallelia.tv18approvals.Landing_grid;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field here is static, so all instances and all calls share one error flag, error code and
 * purchase order list; a later response overwrites what an earlier one set.
 */
public class ApiClient {

    public static Object lock = new Object();
    /**
     * Grows by one "PO :<count>" entry per successful $count response and is never cleared in this
     * class.
     */
    public static ArrayList<String> purchaseOrders = new ArrayList();
    public static int retryCount = 0;
    public static int errorCode = 0;
    public static volatile boolean hasError = false;


    public ApiClient() {
    }

    /***
     * Launch an api call
     * @param c : Application context, used for the network error message
     * @param callName : request path
     * @param attachments : true to use application/json instead of application/atom+xml
     */
    public void fetchData( final Context c, String callName, String query, boolean attachments ) {
        // Set before the request is queued so handleResponse can check the call name; a second
        // call started before the first answers replaces it.
        AppState.url = callName;
            String accept = "application/atom+xml";
        if (attachments) {
            accept = "application/json";
        }
        // The token and client id are read when the call is queued, not when the response arrives.
        ODataClient.getInstance().request(
                "Bearer " + AppState.token, AppState.clientId, accept,
                callName,query
        ).enqueue(
                new ApiCallback<String>() {
                    @Override
                    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                        if (response.isSuccessful()) {
                            handleResponse(response);
                        } else {
                            handleError(response.code());
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<String> call, Throwable t) {
                        t.printStackTrace();
                        handleError(0);
                        // getMessage() can return null, so it is checked first; the toast appears
                        // only for these two message texts.
                        if(t.getMessage() != null && (t.getMessage().contains("Unable to resolve host") || t.getMessage().contains("I/O error during system call, Software caused connection abort"))){
                            Toast.makeText(c, "No Network, Please check your internet connection.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }

        );
    }


    /***
     *
     * @param c : used for the network error message
     * @param callName : function for specific REST call. Core of URL
     */
    public void fetchResource(final Context c, String callName) {
        AppState.url = callName;
        ODataClient.getInstance().requestResource(
                "Bearer " + AppState.token, AppState.clientId, callName
        ).enqueue(
                new ApiCallback<String>() {
                    @Override
                    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                        if (response.isSuccessful()) {
                            handleResponse(response);
                        } else {
                            handleError(response.code());
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<String> call, Throwable t) {
                        t.printStackTrace();
                        handleError(0);
                        if(t.getMessage() != null && (t.getMessage().contains("Unable to resolve host") || t.getMessage().contains("I/O error during system call, Software caused connection abort"))){
                            Toast.makeText(c, "No Network, Please check your internet connection.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }

        );
    }


    /***
     * Resets app state upon failed HTTP request
     * @param i : error code, if provided
     */
    public void handleError(int i) {
        errorCode = i;
        hasError = true;
        AppState.busy = true;
        AppState.refreshing = true;
        AppState.countPending = true;
        AppState.responseData = "";
        AppState.document = null;
        Landing_grid.loading = true;
        AppState.dataReady = true;
    }


    /***
     * Deals with process after HTTP response successfully received
     * @param response : the HTTP response
     */
    public void handleResponse(ApiResponse<String> response) {
        hasError = false;
        AppState.refreshing = false;
        AppState.busy = false;
        // Cleared first so a non-document response never leaves an earlier download in place.
        AppState.document = null;
        // document download
        String responseData;
        if (response.raw().request().url().toString().contains("/document")) {
            InputStream is = null;
            // Below KITKAT the stream stays null and readStream fails on it; ODataClient reads a
            // document's body byte for byte into the String, so ISO-8859-1 gives the bytes back.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                is = new ByteArrayInputStream(response.body().getBytes(StandardCharsets.ISO_8859_1));
            }
            BufferedInputStream bis = new BufferedInputStream(is);
            String name = "";
            try {
                AppState.document = readStream(bis);
                if(AppState.url.contains("GetAttachmentSet")){
                    name = response.raw().header("filename");
                    // Takes the text after the second ':' in the filename header, then the fifth
                    // backslash-separated segment; a missing header or fewer segments throws here
                    // and keeps the earlier name.
                    name = name.split(":")[2].replace("\\", "\\\\")
                            .split("\\\\")[4];
                    AppState.attachmentName = name;
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        } else if (response.raw().request().url().toString().contains("/$count")) {
            AppState.responseData = "";
            try {
                JSONObject object = new JSONObject(response.body());
                String s = object.getString("data");
                // An empty "data" string is recorded as "PO :0".
                if( s.equals("") ) { s = "0"; } // an empty count means 0
                purchaseOrders.add("PO :"+s);
                AppState.countPending = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            AppState.responseData = "";
            try {
                JSONObject object = new JSONObject(response.body());
                responseData = object.getJSONObject("data").toString();
                AppState.responseData = responseData;
            } catch (JSONException e) {
                e.printStackTrace();
                // A body without a "data" object leaves responseData empty while dataReady still
                // turns true.
                AppState.responseData = "";
            }
        }
        AppState.dataReady = true;
    }


    /***
     * Reads the whole stream into a byte array
     */
    public byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies in 1024-byte chunks until read returns -1; the whole stream is held in memory.
        for (int len; (len = is.read(buffer)) != -1;) {
            os.write(buffer, 0, len);
        }
        return os.toByteArray();
    }

}
