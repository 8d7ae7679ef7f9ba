/*
 * Shows the sales items held in WfMain.salesList in an expandable list that is filtered as the
 * user types and keeps only one group open at a time. Approve, reject and send-back come in
 * through the ActionListener methods. Each builds a JSON payload with status code "1", "3" or "2"
 * and sends it on a SalesTriggerTask; when the user confirms the server's return text, the item is
 * removed from the shared list and reloadNeeded is set so WfMain refreshes its counts. Tapping a
 * view with id attachment fetches its PDF through AttachmentFetchTask, which writes
 * AppState.document to a file and opens it. Both tasks start an ApiClient request, wait for
 * AppState.dataReady, then read AppState.responseData, ApiClient.hasError and ApiClient.errorCode,
 * which other screens share.
 */
package com.vallelia.wf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallelia.proxy.entitytypes.GetWFTrigger;
import com.vallelia.proxy.entitytypes.WFSales;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ActionListener;
import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.ErrorHandler2;
import unnamed.JsonParser;
import unnamed.ViewHelper;
import unnamed.WfListAdapter;

public class SalesList extends AppCompatActivity implements TextWatcher, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener, View.OnClickListener, ActionListener {

    /**
     * Static so it outlives this activity. It is set here after an item is removed, read by
     * WfMain.onResume to start a refresh, and cleared only by a successful WfMain.RefreshListTask.
     */
    public static boolean reloadNeeded = false;
    public ExpandableListView listView;
    public Button homeButton;
    public EditText edtSearch;
    public WfListAdapter listAdapter;
    public ProgressDialog progressDialog;
    public TextView wfd;
    /**
     * Filled on SalesTriggerTask's background thread and read afterwards in its onPostExecute on
     * the UI thread.
     */
    public GetWFTrigger wfTrigger;


    /**
     * Uses form-encoding rules, so a space becomes "+" and quotes become %22; for example "OK
     * done" becomes "OK+done". If the exception is caught, the empty string is returned.
     */
    public final String urlEncode(String requestBody) {
        String encodedValue = "";

        try {
            encodedValue = URLEncoder.encode(requestBody, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encodedValue;
    }

    /**
     * Writes AppState.document to a file named objId in the folder AppState.openFile reads (the
     * app's files from API 30 on), replacing any earlier file, then opens it as a PDF through the
     * app's FileProvider.
     */
    public final void openPdf(String objId) {
        File file = new File(Build.VERSION.SDK_INT >= 30 ? getFilesDir() + "/external" : AppState.approvalDirectory, objId);
        if (file.exists())
            file.delete();
        // Creates the target folder on first use. The parent is never null because the File is
        // always built from a folder path plus a name.
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileOutputStream pdfFOS = new FileOutputStream(file);
            pdfFOS.write(AppState.document);
            pdfFOS.flush();
            pdfFOS.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Callers pass the id with ".pdf" appended, so "123.pdf" reaches openFile as "123", with
        // the extension and MIME type given separately.
        AppState.openFile(objId.replace(".pdf", ""), this, "pdf", "application/pdf");
    }

    /**
     * Callers pass status "1" for approve, "2" for reject and "3" for send back. The remark is
     * encoded before it is split, so the 132 limit counts encoded characters; an encoded length of
     * 300 gives note lines of 132, 132 and 36 characters.
     */
    public final String buildRequestBody(String status, String remark, String objId) {
        String headerdata = "";
        String encodeApprove = urlEncode(remark);

        List<String> chunks = new ArrayList<>();

        // Long remarks are split into note lines of at most 132 characters
        if (encodeApprove.length() > 132) {
            int index = 0;
            while (index < encodeApprove.length()) {
                chunks.add(encodeApprove.substring(index, Math.min(index + 132, encodeApprove.length())));
                index += 132;
            }

            // The first and middle chunks end with a comma and the last does not, so the array has
            // no trailing comma. Because this branch needs more than 132 characters, there are
            // always at least two chunks and the last branch is always reached.
            for (int i = 0; i < chunks.size(); i++) {
                if (headerdata.isEmpty()) {
                    headerdata = "{\"Tdformat\": \"*\",\"Tdline\": \"" + chunks.get(i) + "\"},";
                } else if (i == chunks.size() - 1) {
                    headerdata += "{\"Tdformat\": \"*\",\"Tdline\": \"" + chunks.get(i) + "\"}";
                } else {
                    headerdata += "{\"Tdformat\": \"*\",\"Tdline\": \"" + chunks.get(i) + "\"},";
                }
            }
        } else {
            // Any remark of 132 encoded characters or fewer, including an empty one, becomes a
            // single note line.
            headerdata = "{\"Tdformat\": \"*\",\"Tdline\": \"" + encodeApprove + "\"}";
        }

        // For example, approve with remark "OK" on object "42" yields {"IvRequest": "1","IvObjId":
        // "42","WFTriggerToNote": [{"Tdformat": "*","Tdline": "OK"}]}.
        String payload = "{\"IvRequest\": \"" + status + "\"," +
                "\"IvObjId\": \"" + objId + "\"," +
                "\"WFTriggerToNote\": [" + headerdata + "]" +
                "}";

        return payload;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeBtn:
                Intent nextScreen = new Intent(SalesList.this, Landing_grid.class);
                // Clearing the task leaves the landing screen as the only activity, so Back does
                // not return to the list.
                nextScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(nextScreen);
                finish();
                break;
            case R.id.attachment:
                // The tapped view's text serves as the object id, which requires the attachment
                // view to be a TextView.
                new AttachmentFetchTask(progressDialog, ((TextView) v).getText().toString()).execute();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wf_list);
        ViewHelper.setup(SalesList.this, findViewById(android.R.id.content));

        initView();
    }

    public final void afterSetup() {

    }

    @Override
    public void onGroupExpand(int groupPosition) {

        // Collapses every group except the one just opened, so at most one group is expanded.
        int len = listAdapter.getGroupCount();
        for (int i = 0; i < len; i++) {
            if (i != groupPosition) {
                listView.collapseGroup(i);
            }
        }

    }

    /**
     * Method to initialize the components of the view
     */
    public final void initView() {
        // findViews must run first, because bindListeners and bindAdapter read the fields it
        // fills.
        findViews();

        bindListeners();

        bindAdapter();

        afterSetup();
    }

    /**
     * Method to set on Click listener
     */
    public final void bindListeners() {

        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);
        listView.setOnGroupExpandListener(this);

        homeButton.setOnClickListener(this);

        edtSearch.addTextChangedListener(this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit filters here and again in afterTextChanged, using the same text.
        listAdapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        listAdapter.getFilter().filter(s.toString());
    }

    public final void bindAdapter() {
        // preparing list data
        listAdapter = new WfListAdapter(this, WfMain.salesList, "sales");
        listView.setAdapter(listAdapter);

    }

    /**
     * Method to initialize all the elements of the view
     */
    public final void findViews() {

        listView = (ExpandableListView) findViewById(R.id.expandableListView);
        homeButton = (Button) findViewById(R.id.homeBtn);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        wfd = (TextView) findViewById(R.id.wfd);

        // The title comes from the "id" extra that WfMain sets, such as "PAF Approval list".
        wfd.setText(getIntent().getStringExtra("id"));

        edtSearch.setHint("Search by PAF No.");

    }

    public class SalesTriggerTask extends AsyncTask<Void, String, Void> {

        public final ProgressDialog progress;

        public final String requestBody;

        /**
         * The WFSales item the action applies to; showConfirmDialog removes it from the list.
         */
        public final Object obj;

        public SalesTriggerTask(ProgressDialog dialog, String requestBody, Object obj) {
            this.progress = dialog;
            this.requestBody = requestBody;
            this.obj = obj;
        }

        @Override
        public void onPreExecute() {
            progress.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            publishProgress("please wait...");

            // Cleared before the request so the wait below stops on this reply, not on one left
            // from an earlier call.
            AppState.dataReady = false;

            try {
                new ApiClient().fetchData(SalesList.this, "GetWFTriggerSet", requestBody, true);
                // Wait until the request callback reports a response
                while (!AppState.dataReady) {
                    publishProgress("please wait...");
                    Thread.sleep(50);
                }
                // Any exception from the request, the wait or parsing the reply's d object sets
                // hasError, and onPostExecute then takes the error path.
                wfTrigger = new JsonParser().fromJson(new JSONObject(AppState.responseData).getJSONObject("d").toString(), GetWFTrigger.class);
            } catch (Exception error) {
                ApiClient.hasError = true;
            }

            return null;
        }

        @Override
        public void onProgressUpdate(String... text) {
            progress.setMessage(text[0]);
        }

        @Override
        public void onPostExecute(final Void v) {
            progress.dismiss();

            if (!ApiClient.hasError) {
                // Reads the result from wfTrigger, filled from the reply's d in doInBackground.
                showConfirmDialog("Alert!", wfTrigger.getEtReturn(), obj);
            } else {
                // Cleared before the error is handled so the next task starts without a stale
                // error. handleMessage is called directly, so the error is handled at once on the
                // UI thread.
                ApiClient.hasError = false;
                ErrorHandler2 error = new ErrorHandler2(SalesList.this);
                Message msg = new Message();
                msg.what = ApiClient.errorCode;
                error.handleMessage(msg);
            }
        }
    }

    @Override
    public void reject(String remark, String objId, Object obj) {
        String finalRequestString = buildRequestBody("2", remark, objId);

        SalesTriggerTask task = new SalesTriggerTask(progressDialog, finalRequestString, obj);
        task.execute();
    }

    @Override
    public void sendBack(String remark, String objId, Object obj) {
        String finalRequestString = buildRequestBody("3", remark, objId);

        SalesTriggerTask task = new SalesTriggerTask(progressDialog, finalRequestString, obj);
        task.execute();
    }

    @Override
    public void approve(String remark, String objId, Object obj) {
        // Only approval replaces an empty remark with "OK"; reject and send back send an empty
        // note line.
        if (remark.isEmpty())
            remark = "OK";
        String finalRequestString = buildRequestBody("1", remark, objId);

        SalesTriggerTask task = new SalesTriggerTask(progressDialog, finalRequestString, obj);
        task.execute();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves the default expand and collapse handling to ExpandableListView.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    public void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(
                false).setPositiveButton("OK",
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    public final void showConfirmDialog(String title, String message, final Object obj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(
                false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();

                        // The removal matches the item by WFSales equality. The list is rebuilt,
                        // and reloadNeeded makes WfMain refresh its tile counts when it resumes.
                        WfMain.salesList.remove((WFSales) obj);
                        bindAdapter();
                        reloadNeeded = true;
                    }
                });
        builder.create().show();
    }

    /**
     * Inner class for fetching the PDF attachment in the background
     *
     */

    public class AttachmentFetchTask extends AsyncTask<Void, String, Void> {

        public ProgressDialog progress;
        public final String pdfObjId;

        public AttachmentFetchTask(ProgressDialog dialog, String pdfObjId) {
            this.progress = dialog;
            this.pdfObjId = pdfObjId;
        }

        @Override
        public void onPreExecute() {
            progress.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Unlike SalesTriggerTask, this task clears hasError itself before the request.
                ApiClient.hasError = false;
                AppState.dataReady = false;

                ApiClient proxy = new ApiClient();
                // For object 123, the requested path is
                // document/GetWfAppPdfSet(IV_OBJ_ID='123')/$value.
                proxy.fetchResource(SalesList.this, "document/GetWfAppPdfSet(IV_OBJ_ID='" + pdfObjId + "')/$value");

                while (!AppState.dataReady) {
                    publishProgress("Fetching Attachment...");
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                // Exceptions are only printed, so onPostExecute goes by whatever hasError and
                // document the request left behind.
                e.printStackTrace();
            }
            return null;
        }

        public void onProgressUpdate(String... progres) {
            progress.setMessage(progres[0]);
        }

        @Override
        public void onPostExecute(final Void param) {
            progress.dismiss();

            if (!ApiClient.hasError) {
                // A null document means no file content arrived, so a toast is shown and no file
                // is written.
                if (AppState.document != null) {
                    openPdf(pdfObjId + ".pdf");
                } else {
                    Toast.makeText(SalesList.this, "No file available", Toast.LENGTH_LONG).show();
                }
            } else {
                ApiClient.hasError = false;
                ErrorHandler2 error = new ErrorHandler2(SalesList.this);
                Message msg = new Message();
                msg.what = ApiClient.errorCode;
                error.handleMessage(msg);
            }
        }
    }

}
