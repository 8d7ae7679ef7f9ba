/*
 * Keeps the app's process-wide state in static fields: sign-in and user details, request status
 * flags, the last downloaded document, and page and service addresses in development, QA and
 * production variants. Every field is static and most are mutable, so any code in the app can read
 * or replace them, and they reset when the process restarts. saveResponseBody streams a download
 * to storage and openFile hands a saved file to a viewer app. Both pick the same folder by Android
 * version, so openFile finds a file saved under the same name and extension. The rest read app
 * preferences, check storage permissions and compare dotted version strings.
 */
package unnamed;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

public class AppState {

    /**
     * Null until other code assigns it; nothing in this class sets it.
     */
    public static Context appContext;

    public static String appTitle;

    public static Boolean debugEnabled = false;

    public static  String token ="";

    public static String prefix = "SMPMBS";

    public static String packageName = "com.vallelia.odata.tv18approval";

    public static String authName = "TV18Auth";

    public static boolean loggingEnabled = false;

    public static boolean debugMode = false;

    public static final String basePackage = "com.vallelia.odata.tv18approval";

    public static String userId = "";

    public static String userName = "";

    public static String password = "";

    public static byte[] certificate = null;

    public static String accessToken = null;

    /**
     * Evaluated once when the class loads and ends in a slash; before API 30, saveResponseBody
     * writes into it and openFile reads from it, so reassigning it later changes where both look.
     */
    public static String approvalDirectory = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES) + "/Approvals/";

    public static String lastError = "";

    public static int maxRetries = 10;

    public static String sessionId = "";

    public static boolean offline = false;

    public static boolean syncing = false;

    public static String pendingUrl = null;

    public static String region = "";

    public static String schemaName = "GetSchema";

    public static  Map<String, String> headers = null;

    public static boolean initialized = false;

    public static String listener = null;

    public static String environment = "";

    public static int counterB = 0;

    public static int counterC = 0;

    public static int counterD = 0;

    public static int counterE = 0;

    public static int counterF = 0;

    public static int counterG = 0;

    public static String currentUser = "";

    public static String currentRole = "";

    public static String currentCompany = "";

    public static String currentRegion = "";

    public static String currentLocale = "";

    /**
     * These six document addresses end at an '=' so a caller can append the record number
     * directly; each comes in local, staging and production variants.
     */
    public static String simsLocalUrl = "http://203.0.113.10/sap_helpdesk/sims_mobilitypdf.aspx?simsno=";

    public static String simsStagingUrl = "http://203.0.113.20:8089/sims/sims_mobilitypdf.aspx?simsno=";

    public static String simsProdUrl = "http://helpdesk.example/sap_helpdesk/sims_mobilitypdf.aspx?simsno=";

    public static String rsfLocalUrl = "http://203.0.113.10/sap_rsf/rsf_mobilitypdf.aspx?rsfno=";

    public static String rsfStagingUrl = "http://203.0.113.20:8089/rsf/rsf_mobilitypdf.aspx?rsfno=";

    public static String rsfProdUrl = "http://helpdesk.example/sap_rsf/rsf_mobilitypdf.aspx?rsfno=";

    public static String fallbackUrl = null;

    public static boolean isTestMode = false;

    public static boolean isCached = false;

    public static boolean isLocked = false;

    /**
     * Copies packageName's value once at class initialization, so reassigning packageName later
     * leaves this unchanged.
     */
    public static final String defaultPackage = packageName;

    public static String sessionKey = "";

    public static String cookieValue = "";

    public static String csrfToken = "";

    /**
     * Sign-out addresses for the development gateway and for the portal.
     */
    public static String logoffUrlDev = "http://gateway-dev.example:8000/sap/public/bc/icf/logoff";

    public static String logoffUrlPortal = "http://portal-dev.example:50100/irj/servlet/prt/portal/prtroot/com.sap.portal.navigation.masthead.LogOutComponent?logout_submit=true";

    /**
     * Web app addresses, one field per app and environment, differing in host, scheme and the
     * client number in the query. This class stores them as written and does no encoding, so the
     * percent-encoded and literal theme parameters reach their user unchanged.
     */
    public static String approvalUrlDev = "http://media-dev.example:8000/sap/bc/ui5_ui5/sap/zses_approval/index.html?sap-client=118";

    public static String approvalUrlQa = "http://media-qa.example:8000/sap/bc/ui5_ui5/sap/zses_approval/index.html?sap-client=318";

    public static String portalRefreshUrl = "https://portal.example/irj/servlet/prt/portal/prtmode/refresh/prtroot/pcd!3acom.sap.portal.system!2fgpal_hidden_content!2fgpar!2fcorp.example~cust~basic_auth!2fbasic_auth";

    public static String expenseApprovalDev = "http://gateway-dev.example:8000/sap/bc/ui5_ui5/sap/zexpappr_fico/index.html?sap-client=186&sap-ui-language=EN&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB@/sap/public/bc/themes/~client-186/";

    public static String expenseApprovalQa = "http://gateway-qa.example:8000/sap/bc/ui5_ui5/sap/zexpappr_fico/index.html?sap-client=386&sap-ui-language=EN&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB%40/sap/public/bc/themes/~client-386/";

    public static String expenseApprovalProd = "https://fiori.example/sap/bc/ui5_ui5/sap/zexpappr_fico/index.html?sap-client=586&sap-ui-language=EN&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB@/sap/public/bc/themes/~client-586/";

    /**
     * OData count endpoints: the $count segment makes the service reply with the number of
     * matching entries as plain text, not a JSON body.
     */
    public static String proposalCountDev = "http://gateway-dev.example:8000/sap/opu/odata/sap/Z_FCA_YEXP_SRV/ProposalFilterSet/$count";

    public static String proposalCountQa = "http://gateway-qa.example:8000/sap/opu/odata/sap/Z_FCA_YEXP_SRV/ProposalFilterSet/$count";

    public static String proposalCountProd = "https://fiori.example/sap/opu/odata/sap/Z_FCA_YEXP_SRV/ProposalFilterSet/$count";

    public static String zsesApprovalDev = "http://media-dev.example:8000/sap/bc/ui5_ui5/sap/zses_approval/index.html?sap-client=118&sap-theme=ZCORP_APPROVAL_MOB%40%2fsap%2fpublic%2fbc%2fthemes%2f~client-118";

    public static String zsesApprovalQa = "http://media-qa.example:8000/sap/bc/ui5_ui5/sap/zses_approval/index.html?sap-client=318&sap-theme=ZCORP_APPROVAL_MOB%40%2fsap%2fpublic%2fbc%2fthemes%2f~client-318";

    public static String zsesApprovalProd = "https://fiori.example/sap/bc/ui5_ui5/sap/zses_approval/index.html?sap-client=586&sap-ui-language=EN&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB@/sap/public/bc/themes/~client-586/";

    public static String zprApprovalDev = "http://media-dev.example:8000/sap/bc/ui5_ui5/sap/zpr_approval/index.html?sap-client=118&sap-theme=ZCORP_APPROVAL_MOB%40%2fsap%2fpublic%2fbc%2fthemes%2f~client-118";

    public static String zprApprovalQa = "http://media-qa.example:8000/sap/bc/ui5_ui5/sap/zpr_approval/index.html?sap-client=318&sap-theme=ZCORP_APPROVAL_MOB%40%2fsap%2fpublic%2fbc%2fthemes%2f~client-318";

    public static String zprApprovalProd = "https://fiori.example/sap/bc/ui5_ui5/sap/zpr_approval/index.html?sap-client=586&sap-ui-language=EN&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB@/sap/public/bc/themes/~client-586/";

    public static String ogpDev = "http://gateway-dev.example:8000/sap/bc/ui5_ui5/sap/zfiori_ogp/index.html?sap-client=186&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB_OGP@/sap/public/bc/themes/~client-186";

    public static String ogpQa = "http://gateway-qa.example:8000/sap/bc/ui5_ui5/sap/zfiori_ogp/index.html?sap-client=386&sap-ui-language=EN&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB_OGP@/sap/public/bc/themes/~client-386";

    public static String ogpProd = "https://fiori.example/sap/bc/ui5_ui5/sap/zfiori_ogp/index.html?sap-client=586&sap-ui-language=EN&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB_OGP@/sap/public/bc/themes/~client-586";

    public static String creditDev = "https://gateway-dev.example/sap/bc/ui5_ui5/sap/ZCREDITAPPROVAL/index.html?sap-client=186&sap-ui-language=EN&saml2=disabled";

    public static String creditQa = "https://fiori-qa.example/sap/bc/ui5_ui5/sap/ZCREDITAPPROVAL/index.html?sap-client=386&sap-ui-language=EN&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB@/sap/public/bc/themes/~client-386/";

    public static String creditProd = "https://fiori.example/sap/bc/ui5_ui5/sap/ZCREDITAPPROVAL/index.html?sap-client=586&sap-ui-language=EN&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB@/sap/public/bc/themes/~client-586/";

    public static String authDev = "http://gateway-dev.example:8000/sap/bc/ui5_ui5/sap/zauth_approve/index.html?sap-client=186&sap-ui-language=EN&saml2=disabled";

    public static String authQa = "https://fiori-qa.example/sap/bc/ui5_ui5/sap/ZAUTH_APPROVE/index.html?sap-client=386&sap-ui-language=EN&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB@/sap/public/bc/themes/~client-386/";

    public static String authProd = "https://fiori.example/sap/bc/ui5_ui5/sap/ZAUTH_APPROVE/index.html?sap-client=586&sap-ui-language=EN&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB@/sap/public/bc/themes/~client-586/";;

    public static String crdlmtDev = "https://gateway-dev.example/sap/bc/ui5_ui5/sap/zfico_crdlmtapr/index.html?sap-client=186&sap-ui-language=EN&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB@/sap/public/bc/themes/~client-186/";

    public static String crdlmtQa = "https://fiori-qa.example/sap/bc/ui5_ui5/sap/zfico_crdlmtapr/index.html?sap-client=386&sap-ui-language=EN&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB@/sap/public/bc/themes/~client-386/";

    public static String crdlmtProd = "https://fiori.example/sap/bc/ui5_ui5/sap/zfico_crdlmtapr/index.html?sap-client=586&sap-ui-language=EN&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB@/sap/public/bc/themes/~client-586/";

    public static String prRelsDev = "https://gateway-dev.example/sap/bc/ui5_ui5/sap/ZPR_APPR_RELS/index.html?sap-client=186&sap-ui-language=EN&saml2=disabled&sap-theme=ZCORP_APPROVAL_MOB@/sap/public/bc/themes/~client-186/";

    public static String lastUrl = "";

    /** The path of the last request ApiClient sent. */
    public static String url = "";

    /** The client key sent with the bearer token on every call; set at sign-in. */
    public static String clientId = "";

    /**
     * volatile makes each write visible to reads on other threads without locking, but a read
     * followed by a write is still not atomic.
     */
    public static volatile boolean busy = false;

    public static volatile boolean refreshing = false;

    public static volatile boolean countPending = false;

    /** The "data" of the last JSON reply (OData v2 JSON), "" after a failed call. */
    public static volatile String responseData = "";

    /** Turns true when a request has finished, with success or failure. */
    public static volatile boolean dataReady = false;

    /** The bytes of the last downloaded document, and its file name where the reply gives one. */
    public static volatile byte[] document;

    public static volatile String attachmentName;

    /** The approval type whose tile was opened last; "" for none. */
    public static String selectedApproval = "";

    /** The sign-in registration that Logout deletes, and the user's vault. */
    public static String registrationId = "";

    public static String vaultName = "ApprovalsVault";

    public static volatile boolean requestCancelled = false;

    /**
     * A setting, such as the address of a service: key of the app's SharedPreferences
     * "ril.ApprovalsPref", or else the string resource.
     */
    public static String setting(Context context, String key, int defaultRes) {
        // Opens the private preferences file on each call; an absent key falls back to the string
        // resource, so any saved value wins over the resource. An unknown defaultRes id throws
        // Resources.NotFoundException.
        return context.getSharedPreferences("ril.ApprovalsPref", Context.MODE_PRIVATE).getString(key, context.getString(defaultRes));
    }

    /** True while a user is signed in on this device: Login saved the user in ril.ApprovalsPref. */
    public static boolean isSessionActive(Context context) {
        // Tests only that the UNAME key exists, not its value, so the session counts as active
        // until that key is removed.
        return context.getSharedPreferences("ril.ApprovalsPref", Context.MODE_PRIVATE).contains("UNAME");
    }

    public static String lastTitle = "";


    public static boolean hasStoragePermissions(Context pContext)
    {
        int permission0 = ContextCompat.checkSelfPermission(pContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission1 = ContextCompat.checkSelfPermission(pContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Both read and write must be granted; either one denied gives false.
        if (permission0 != PackageManager.PERMISSION_GRANTED || permission1 != PackageManager.PERMISSION_GRANTED)
        {
            return false;
        }

        return true;
    }

    // pads every dot-separated part to the same width so versions compare as strings
    public static String normalizeVersion(String input) {
        // Example: '1.10' becomes '   1  10' and '1.9' becomes '   1   9', four characters per
        // part.
        return splitAndPad(input, ".", 4);
    }

    public static String splitAndPad(String input, String regex, int maxWidth)
    {
        // Pattern.LITERAL makes regex match as plain text, so '.' splits on dots and not on every
        // character; Pattern.split drops trailing empty parts.
        String[] split = Pattern.compile(regex, Pattern.LITERAL).split(input);
        StringBuilder builder = new StringBuilder();
        for (String s : split)
        {
            // '%4s' pads on the left with spaces; a part longer than maxWidth is kept whole, not
            // cut.
            builder.append(String.format("%" + maxWidth + 's', s));
        }
        return builder.toString();
    }

    public static String compareVersions(String str1, String str2)
    {
        String result = "0";
        String s1 = normalizeVersion(str1);
        String s2 = normalizeVersion(str2);
        // Compares the padded strings character by character; spaces sort below digits, so '  10'
        // ranks above '   9' and '1.10' beats '1.9'.
        int cmp = s1.compareTo(s2);
        // '2' when str1 is lower, '1' when higher, '0' when equal; compareVersions("1.10", "1.9")
        // returns '1'.
        result = cmp < 0 ? "2" : cmp > 0 ? "1" : "0";
        // Prints the outcome to standard output, e.g. '1.10' 1 '1.9'.
        System.out.printf("'%s' %s '%s'%n", str1, result, str2);
        return result;
    }


    public static void openFile(String name, Context context, String type, String app) {
        try {
            File file = null;
            Uri path = null;
            // From API 30 the file sits in an 'external' folder inside the app's private files
            // directory; mkdir creates that single level and does nothing when it exists. Older
            // versions read approvalDirectory. saveResponseBody uses the same rule, which keeps
            // the two in step.
            if (Build.VERSION.SDK_INT >= 30) {
                File newRoot = new File(context.getFilesDir(), "external");
                newRoot.mkdir();
                file = new File(newRoot.getPath(), name + "." + type);
            } else {
                file = new File(approvalDirectory, name + "." + type);
            }
            // When no such file exists the method returns without opening anything or telling the
            // caller.
            if (file.exists()) {

                // content URI through the FileProvider from API 24 on, plain file URI before
                if (Build.VERSION.SDK_INT >= 24)
                    path = FileProvider.getUriForFile(context, "com.vallelia.tv18approvals.provider", file);
                else
                    path = Uri.fromFile(file);

                String newName = name + "." + type;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (app.contains("pdf"))
                    intent.setDataAndType(path, app);
                else
                    intent.setDataAndType(path, "*/*");
                // setFlags comes first because it replaces all flags; the addFlags calls after it
                // keep CLEAR_TOP. NEW_TASK lets a non-activity context start the viewer, and the
                // read-URI grant lets that viewer open the content URI.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    // If no app can handle the type, ActivityNotFoundException is printed and the
                    // user sees nothing.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ProgressDialog createProgressDialog(Context mContext)
    {
        // Cannot be dismissed by back or outside taps, so the caller must dismiss it; setting a
        // message and showing it are left to the caller.
        ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static boolean saveResponseBody(Context context, ResponseBody body, String name, String fileExtension)
    {
        // Target for versions before API 30, replaced below from API 30; approvalDirectory already
        // ends in '/', and File collapses the doubled separator.
        File file = new File(AppState.approvalDirectory + File.separator + name + "." + fileExtension);

        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies in 4 KB chunks so the body is never held in memory whole.
                byte[] fileReader = new byte[4096];

                // OkHttp reports -1 here when the reply has no known length.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                // An OkHttp body can be consumed only once; after this method it is used up
                // whatever the result.
                inputStream = body.byteStream();

                if (Build.VERSION.SDK_INT >= 30) {
                    File mroot = new File(context.getFilesDir(), "external");
                    mroot.mkdir();
                    file = new File(mroot.getPath(), name + "." + fileExtension);
                }

                // Creates missing parent folders, needed before API 30 where the pictures
                // subfolder may not exist yet; FileOutputStream then truncates any earlier file of
                // the same name.
                file.getParentFile().mkdirs();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);

                    // read returns -1 at end of stream and may fill less than the buffer, so only
                    // the bytes read are written.
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    String result = "file download: " + fileSizeDownloaded + " of " + fileSize;
                }

                outputStream.flush();

                // The finally block runs before this value leaves; if a close throws, the outer
                // catch returns false instead.
                return true;
            } catch (IOException e) {
                // On a read or write failure the partly written file stays on disk and only false
                // reports it.
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** Comments are typed in the detail screen itself rather than in the confirm popup. */
    public static boolean inlineComment = false;

    /** The last request was a ticket update (GRC). */
    public static boolean isUpdate = false;

    /** The screen is large or extra large. */
    public static boolean isTablet = false;

    public static boolean hasPending = false;
    public static boolean requestPending = false;
    public static boolean errorShown = false;
}
