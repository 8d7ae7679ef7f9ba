/*
 * Posts a user's feedback to a remote web service and returns the reply as plain text.
 * postFeedback gets a client from createHttpClient and sends a form-encoded POST with Basic
 * authentication. It reads the whole response body and passes it through stripHtml. Any failure
 * along the way ends in an empty string.
 */
package unnamed;

import android.app.Activity;
import android.net.SSLCertificateSocketFactory;
import android.text.Html;
import android.util.Base64;

import com.vallelia.tv18approvals.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class FeedbackService {
    /**
     * Returns the response text with markup removed, or an empty string on failure; the activity
     * is used only to read the service address setting.
     */
    public  String postFeedback(Activity activity,String misc, String ratings, String remarks, String Status,String appID,String userid) {

        String feedback="";

        String authUser1 ="<feedback-user>";
        String authPassword1 ="<feedback-password>";

        StringBuilder builder= null;
        try {
            HttpClient httpClient = createHttpClient();

            // The service's address is a setting: string feedback_url, overridden by key "feedback_url".
            String host = AppState.setting(activity, "feedback_url", R.string.feedback_url);
            HttpPost httpPost = new HttpPost(host + "/AppFeedBackWebServiceAuthAndroidPreProd/AppFeedbackService.asmx/SaveFeedbackAndroid?");
            // Basic authentication sends user and password joined by a colon and Base64-encoded on
            // one line, since NO_WRAP keeps line breaks out of the header value.
            String credentials1 = authUser1 + ":" + authPassword1;
            String encoding1 = Base64.encodeToString(credentials1.getBytes(),Base64.NO_WRAP);
            httpPost.addHeader("Authorization", "Basic " + encoding1);


            // Six form fields, added in this order; UrlEncodedFormEntity percent-encodes them into
            // an application/x-www-form-urlencoded body.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("appID", appID));
            nameValuePairs.add(new BasicNameValuePair("userID", userid));
            nameValuePairs.add(new BasicNameValuePair("Remarks", remarks));
            nameValuePairs.add(new BasicNameValuePair("Ratings", ratings));
            nameValuePairs.add(new BasicNameValuePair("Misc", misc));
            nameValuePairs.add(new BasicNameValuePair("Status", Status));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse httpResponse = httpClient.execute(httpPost);


            // The body is decoded with the platform default charset, one line at a time, and a
            // newline is appended after each line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));

            String line = null;
            builder = new StringBuilder();

                    try {
                        while((line = reader.readLine()) != null) {
                            builder.append(line + "\n");
                        }
                        builder.toString();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }



        }catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }

        // If the request failed with an IllegalStateException or IOException, builder is still
        // null here, so builder.toString() throws and the method returns an empty string.
        try {
            feedback = feedback + builder;
            feedback=stripHtml(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return feedback;
    }

    /**
     * Parses the text as HTML and keeps only its character content, so "<b>OK</b>" becomes "OK"
     * and an entity such as &amp; becomes "&".
     */
    public static String stripHtml(String html) {
        return Html.fromHtml(html).toString();
    }

    /**
     * Builds a thread-safe client speaking HTTP/1.1 with UTF-8 content. http on port 80 goes
     * through plain sockets, and https on port 443 through the platform's default SSL socket
     * factory. If any step throws, a DefaultHttpClient with default settings is returned instead.
     */
    public static HttpClient createHttpClient()
    {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            SSLSocketFactory sf = (SSLSocketFactory) SSLCertificateSocketFactory.getDefault(0, null);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", (SocketFactory) sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }
}
