/*
 * Shows one detention shipment for approval and sends the approver's approve or reject decision.
 * On creation it binds views and reads the shipment and flag from the intent. If a network was
 * active, a background task then requests the shipment detail and polls AppState.dataReady until
 * the response arrives; the first record fills the screen, and the L1 approval fields appear only
 * at workflow level 2. Approve and Reject check the input, ask for confirmation, build a JSON
 * request from the first detail record and the typed text, and post it in a second background
 * task. The returned messages appear in a result dialog that closes the screen, and both tasks
 * share one progress dialog and ApiClient's static error flag and code.
 */
package com.vallelia.lwf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallelia.proxy.entitytypes.GetLWFDetail;
import com.vallelia.proxy.entitytypes.LWFlist;
import com.vallelia.proxy.entitytypes.Return;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.DateUtils;
import unnamed.ErrorHandler2;
import unnamed.JsonParser;
import unnamed.TypeReference;
import unnamed.ViewHelper;

public class LWFDetentionDetail extends AppCompatActivity implements View.OnClickListener {

    private TextView shipmentNoView;
    private TextView delayReasonView;
    private TextView delayDaysVendorView;
    private TextView delayDaysShipmentView;
    private TextView transporterView;
    private TextView lrNoView;
    private TextView truckTankerView;
    private TextView orderView;
    private TextView productView;
    private TextView dcpiNoQtyView;
    private TextView gradeView;
    private TextView dcpiQtyView;
    private TextView weightView;

    private TextView l1CommentLabel;
    private TextView noDaysAppByL1Label;
    private TextView l1CommentView;
    private TextView noDaysAppByL1View;
    private TextView approveDateView;
    private TextView l1ApproverView;
    private TextView approveDateLabel;
    private TextView titleView;
    private TextView taProcessView;
    private TextView shipmentTitleView;
    private TextView commentsLabel;

    private EditText commentsInput;
    private EditText delayDaysInput;
    private TextView approveButton;
    private TextView rejectButton;
    private TextView l1ApproverLabel;

    private Button homeButton;

    /**
     * Taken from the "SFLAG" extra; whether it contains "S" picks the process ids in the request,
     * and an exact "S" or "N" picks the title.
     */
    private String flag;

    private ConnectivityManager connectivityManager;
    /**
     * Captured once in bindViews, so the connectivity check in fetchShipmentDetails reflects the
     * state when the screen was created, not when the fetch runs.
     */
    private NetworkInfo networkInfo;

    private ProgressDialog progressDialog;
    private JSONObject detailResponse;
    private JSONObject approvalResponse;
    private LWFlist shipment;
    /**
     * Filled by FetchDetailTask; only element 0 is read, both for display and for the approval
     * request.
     */
    private ArrayList<GetLWFDetail> detailList;
    private Typeface typeface;
    /**
     * Holds the last request JSON built by buildRequestJson and handed to ApprovalTask.
     */
    private String payload = "";
    private ArrayList<Return> returnList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lwf_detention_delay_details);
        ViewHelper.setup(this, findViewById(android.R.id.content));
        // Runs after setContentView so every findViewById in bindViews can resolve its view.
        setupScreen();
    }

    // Escapes user text for embedding inside a JSON string literal.
    private static String escapeJson(String value) {
        // JSONObject.quote escapes the text and wraps it in double quotes; the substring strips
        // those two quotes, e.g. say "hi" becomes say \"hi\" without the outer quotes.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Builds the approval request by string concatenation, so it needs detailList to hold at least
     * one record; only the two user-typed fields (Field8 and Field15) go through escapeJson. A
     * flag containing "S" selects ROAD/DETE, any other flag ROAD1/DETE1. A workflow level
     * containing "1" sends Level "001", anything else "002"; for example, level "2" gives "002".
     * The appRejFlag value becomes Result.
     */
    private String buildRequestJson(String appRejFlag) {
        String ret = "{" +
                "\"Vkorg\": \"\"," +
                "\"Bukrs\": \"*\"," +
                "\"ProcessId\": \"" + (this.flag.contains("S") ? "ROAD" : "ROAD1") +
                "\",\"SubProcId\": \"" + (this.flag.contains("S") ? "DETE" : "DETE1") +
                "\",\"PmpgGrouping\": \"200\"," +
                "\"PgdtgGrouping\": \"200\"," +
                "\"ObjectId\": \"" + this.shipment.getShipno() + "\"," +
                "\"Level\": \"" + (this.shipment.getWflevel().contains("1")?"001":"002") + "\"," +
                "\"Result\": \"" + appRejFlag + "\"," +
                "\"LWFARejToImp\": {" +
                "\"Field1\":\"" + this.detailList.get(0).getShipno() + "\"," +
                "\"Field2\":\"\"," +
                "\"Field3\":\"" + this.detailList.get(0).getDetreason() + "\"," +
                "\"Field4\":\"\"," +
                "\"Field5\":\""+this.detailList.get(0).getDetamtclaimed()+"\"," +
                "\"Field6\":\""+this.detailList.get(0).getDetdayinsys()+"\"," +
                "\"Field7\":\""+this.detailList.get(0).getDetamtinsys()+"\"," +
                "\"Field8\":\""+escapeJson(this.delayDaysInput.getText().toString())+"\"," +
                "\"Field9\":\"\"," +
                "\"Field10\":\""+this.detailList.get(0).getDetreason()+"\"," +
                "\"Field11\":\"\"," +
                "\"Field12\":\"\"," +
                "\"Field13\":\"\"," +
                "\"Field14\":\"\"," +
                "\"Field15\":\"" + escapeJson(this.commentsInput.getText().toString()) + "\"},\"LWFARejToExp\": []}";
        return ret;
    }

    private class FetchDetailTask extends AsyncTask<Void, String, Void> {
        /**
         * Shared with the activity, so the same dialog instance is shown and dismissed by both
         * tasks.
         */
        ProgressDialog progressDialog;

        public FetchDetailTask(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            this.progressDialog.setMessage(values[0]);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            publishProgress("Fetching Shipment..");

            // Cleared before the request so the polling loop below cannot see a flag left set by
            // an earlier response.
            AppState.dataReady = false;
            try {
                // Leading zeros are stripped from the shipment number for the key, e.g.
                // "000012345" becomes "12345", and the detail records are requested through
                // $expand.
                new ApiClient().fetchResource(LWFDetentionDetail.this, "GetLWFDetailSet(IShipment='" + LWFDetentionDetail.this.shipment.getShipno().replaceAll("^0+", "") + "',IFlag='" + LWFDetentionDetail.this.flag + "')?$expand=GetLwfToDetail");

                // Wait until the request callback marks the response as done.
                while (!AppState.dataReady) {
                    // Republishing the same text keeps the dialog message current while waiting;
                    // the loop wakes every 50 ms and has no timeout.
                    publishProgress("Fetching Shipment..");
                    Thread.sleep(50);
                }

                // Reset before parsing so a failed parse leaves an empty list rather than records
                // from an earlier fetch.
                detailList = new ArrayList();
                JsonParser parser = new JsonParser();
                detailResponse = new JSONObject(AppState.responseData);

                // Detail records are expected at d.GetLwfToDetail.results; a missing key throws
                // JSONException, which is only printed, so the screen stays empty.
                JSONArray jsonArray = detailResponse.getJSONObject("d").getJSONObject("GetLwfToDetail").getJSONArray("results");
                Type listType = new TypeReference<List<GetLWFDetail>>() {
                }.getType();

                detailList = (ArrayList<GetLWFDetail>) parser.fromJson(jsonArray.toString(), listType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            progressDialog.dismiss();
            if (!ApiClient.hasError) {
                populateViews();
            } else {
                // Reset before handling so the next request starts without a stale error, then the
                // stored error code is handed to ErrorHandler2 as the message's what value.
                ApiClient.hasError = false;
                ErrorHandler2 errorHandler = new ErrorHandler2(LWFDetentionDetail.this);
                Message message = new Message();
                message.what = ApiClient.errorCode;
                errorHandler.handleMessage(message);
            }
        }
    }


    private class ApprovalTask extends AsyncTask<Void, String, Void> {
        ProgressDialog progressDialog;
        /**
         * Despite its name, showConfirmDialog passes the full request JSON here, and it is sent as
         * the body of the LWFAppRejSet call.
         */
        String decisionCode;

        public ApprovalTask(ProgressDialog progressDialog, String decisionCode) {
            this.progressDialog = progressDialog;
            this.decisionCode = decisionCode;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            this.progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            publishProgress("please wait...");

            // Cleared before sending so the wait loop only ends on this request's response.
            AppState.dataReady = false;
            try {
                new ApiClient().fetchData(LWFDetentionDetail.this, "LWFAppRejSet", this.decisionCode, true);
                // Wait until the request callback marks the response as done.
                while (!AppState.dataReady) {
                    publishProgress("please wait...");
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                // Any exception while sending or waiting is turned into the shared error flag, so
                // onPostExecute takes the error branch.
                ApiClient.hasError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            this.progressDialog.dismiss();
            if (!ApiClient.hasError) {
                JsonParser parser = new JsonParser();
                try {
                    approvalResponse = new JSONObject(AppState.responseData);
                    // Result messages are read from d.LWFARejToExp.results; a JSONException is
                    // only printed, so no result dialog appears and the screen stays open.
                    JSONArray jsonArray = approvalResponse.getJSONObject("d").getJSONObject("LWFARejToExp").getJSONArray("results");

                    Type listType = new TypeReference<List<Return>>() {
                    }.getType();
                    returnList = (ArrayList<Return>) parser.fromJson(jsonArray.toString(), listType);

                    showResultDialog(returnList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // The flag is cleared before the error is reported so a later request is not
                // treated as failed.
                ApiClient.hasError = false;
                ErrorHandler2 errorHandler = new ErrorHandler2(LWFDetentionDetail.this);
                Message message = new Message();
                message.what = ApiClient.errorCode;
                errorHandler.handleMessage(message);
            }
        }
    }

    private void fetchShipmentDetails() {
        // Uses the network state captured in bindViews; with no active network, only a toast is
        // shown and no request is made.
        if (this.networkInfo == null || !this.networkInfo.isConnected()) {
            Toast.makeText(this, "Please check network connection.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Relies on progressDialog, shipment and flag, which bindViews must have set first.
        new FetchDetailTask(progressDialog).execute();
    }

    private void setupScreen() {
        // The order matters: bindViews creates the views, dialog, shipment and flag that the
        // listeners and the fetch use.
        bindViews();
        bindClickListeners();
        fetchShipmentDetails();
    }

    private void populateViews() {
        // An empty result leaves every field blank; only the first record is displayed.
        if (detailList.size() > 0) {
            shipmentNoView.setText(detailList.get(0).getShipno().replaceAll("^0+", ""));
            delayReasonView.setText(detailList.get(0).getDetreason());
            truckTankerView.setText(detailList.get(0).getOrgtno());
            orderView.setText(detailList.get(0).getOrderno());
            productView.setText(detailList.get(0).getProduct());
            dcpiNoQtyView.setText(detailList.get(0).getDcpino());
            gradeView.setText(detailList.get(0).getGrade());
            dcpiQtyView.setText(detailList.get(0).getDcpiqty());
            weightView.setText(detailList.get(0).getWeight());
            lrNoView.setText(detailList.get(0).getLrno());
            // Day counts are trimmed, since the values may carry surrounding whitespace.
            delayDaysVendorView.setText(detailList.get(0).getDetdayclaimed().trim());
            delayDaysShipmentView.setText(detailList.get(0).getDetdayinsys().trim());
            transporterView.setText(detailList.get(0).getTransname());

            // At a workflow level containing "2", the first-level approver's comment, approved
            // days, approver id and approval date are shown, and the input label becomes L2.
            // Otherwise those rows are hidden and the label reads L1.
            if (this.shipment.getWflevel().contains("2")) {
                l1CommentLabel.setVisibility(View.VISIBLE);
                l1CommentView.setVisibility(View.VISIBLE);
                l1CommentView.setText(detailList.get(0).getL1comment());

                noDaysAppByL1Label.setVisibility(View.VISIBLE);
                noDaysAppByL1View.setVisibility(View.VISIBLE);
                noDaysAppByL1View.setText(detailList.get(0).getDetdayapp());

                l1ApproverView.setVisibility(View.VISIBLE);
                l1ApproverLabel.setVisibility(View.VISIBLE);
                l1ApproverView.setText(detailList.get(0).getFirstappid());

                approveDateView.setVisibility(View.VISIBLE);
                approveDateLabel.setVisibility(View.VISIBLE);
                // The first approval date is passed through DateUtils.parseJsonDate before
                // display.
                approveDateView.setText(DateUtils.parseJsonDate(detailList.get(0).getFirstappdate()));

                commentsLabel.setText("L2 Comments:");
            } else {
                commentsLabel.setText("L1 Comments:");
                l1CommentLabel.setVisibility(View.GONE);
                noDaysAppByL1Label.setVisibility(View.GONE);
                l1CommentView.setVisibility(View.GONE);
                noDaysAppByL1View.setVisibility(View.GONE);
                approveDateView.setVisibility(View.GONE);
                approveDateLabel.setVisibility(View.GONE);
                l1ApproverView.setVisibility(View.GONE);
                l1ApproverLabel.setVisibility(View.GONE);
            }
        }
    }

    private void bindClickListeners() {
        approveButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    private void bindViews() {
        typeface = Typeface.createFromAsset(getAssets(), "font/RobotoCondensed-Bold.ttf");
        shipmentNoView = findViewById(R.id.tv_shipment_no_value);
        delayReasonView = findViewById(R.id.tv_tr_delay_reason_value);
        delayDaysVendorView = findViewById(R.id.tv_delay_days_vendor_value);
        delayDaysShipmentView = findViewById(R.id.tv_delay_days_shipment_value);
        transporterView = findViewById(R.id.tv_transporter_value);
        lrNoView = findViewById(R.id.tv_lr_no_value);
        truckTankerView = findViewById(R.id.tv_truck_tanker_value);
        orderView = findViewById(R.id.tv_order_value);
        productView = findViewById(R.id.tv_product_value);
        dcpiNoQtyView = findViewById(R.id.tv_dcpi_noqty_value);
        gradeView = findViewById(R.id.tv_grade_value);
        dcpiQtyView = findViewById(R.id.tv_dcpi_qty_value);
        titleView = findViewById(R.id.tv_title);
        weightView = findViewById(R.id.tv_weight_value);
        shipmentTitleView = findViewById(R.id.tv_shipment_title);
        taProcessView = findViewById(R.id.tv_ta_process);
        l1CommentLabel = findViewById(R.id.L1Comment);
        noDaysAppByL1Label = findViewById(R.id.tv_No_days_app_by_L1);
        l1CommentView = findViewById(R.id.tv_L1_comment_value);
        noDaysAppByL1View = findViewById(R.id.tv_No_days_app_by_L1_value);
        commentsLabel = findViewById(R.id.tv_comments);
        l1ApproverLabel = findViewById(R.id.tv_L1Approver);
        l1ApproverView = findViewById(R.id.tv_L1Approver_value);
        approveDateLabel = findViewById(R.id.tv_Approve_Date);
        approveDateView = findViewById(R.id.tv_Approve_Date_value);

        shipmentNoView.setTypeface(typeface);
        delayReasonView.setTypeface(typeface);
        delayDaysVendorView.setTypeface(typeface);
        delayDaysShipmentView.setTypeface(typeface);
        transporterView.setTypeface(typeface);
        lrNoView.setTypeface(typeface);
        truckTankerView.setTypeface(typeface);
        orderView.setTypeface(typeface);
        productView.setTypeface(typeface);
        dcpiNoQtyView.setTypeface(typeface);
        gradeView.setTypeface(typeface);
        dcpiQtyView.setTypeface(typeface);
        weightView.setTypeface(typeface);
        taProcessView.setTypeface(typeface);
        shipmentTitleView.setTypeface(typeface);
        l1ApproverView.setTypeface(typeface);
        approveDateView.setTypeface(typeface);
        noDaysAppByL1View.setTypeface(typeface);
        l1CommentView.setTypeface(typeface);

        commentsInput = findViewById(R.id.ed_comments);
        delayDaysInput = findViewById(R.id.ed_delay_days_approve);

        approveButton = findViewById(R.id.btn_approve);
        rejectButton = findViewById(R.id.btn_reject);

        homeButton = findViewById(R.id.homeBtn);

        // One non-cancelable progress dialog serves both tasks, so the user cannot dismiss it
        // while a task is polling.
        this.progressDialog = new ProgressDialog(this, 3);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();

        // The shipment comes as a Parcelable under "ListItem"; its shipment number and workflow
        // level drive both the fetch and the request.
        shipment = getIntent().getExtras().getParcelable("ListItem");

        this.flag = getIntent().getStringExtra("SFLAG");

        // A flag other than "S" or "N" leaves the title as set in the layout.
        if (this.flag.equalsIgnoreCase("S")) {
            this.titleView.setText("Detention at Origin Details ");
        } else if (this.flag.equalsIgnoreCase("N")) {
            this.titleView.setText("Detention at Destination Details ");
        }
    }

    private void showConfirmDialog(String title, String message, final String decisionCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Guards against an empty or failed fetch, because buildRequestJson reads
                // detailList.get(0).
                if (detailList == null || detailList.isEmpty()) {
                    showMessageDialog("Alert!", "Shipment details are not loaded.");
                    return;
                }
                payload = "";
                // The decision code ("0001" from Approve, "0002" from Reject) becomes the Result
                // field, and the built JSON is what ApprovalTask sends.
                payload = buildRequestJson(decisionCode);
                new ApprovalTask(progressDialog, payload).execute();
            }
        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Numbers each returned message: the first gets "1. " and later ones get a newline and the
     * number plus "." with no space. For example, messages A and B give "1. A\n2.B". The title
     * comes only from the first entry's type: "S" in any case gives Success, anything else Failed.
     */
    public void showResultDialog(ArrayList<Return> returnList) {
        String temp = "";

        for (int i = 0; i < returnList.size(); i++) {
            if (temp.isEmpty()){
                temp = "1. " + returnList.get(i).getMessage();
            } else {
                temp = temp + "\n" +
                        ((i + 1) + "." + returnList.get(i).getMessage());
            }
        }

        String header = "";
        header = returnList.get(0).getType().equalsIgnoreCase("S")? "Success":"Failed";


        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(header);
        builder.setMessage(temp).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Closes this screen whatever the outcome and sets LWFTranshipment.refreshPending.
                finish();
                LWFTranshipment.refreshPending = true;
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_approve) {
            // Approve needs delay days entered; this check does not trim, so whitespace alone
            // passes. The days entered are sent as Field8.
            if (!this.delayDaysInput.getText().toString().isEmpty()) {
                showConfirmDialog("Alert!", "Are you sure you want to Approve?", "0001");
            } else {
                showMessageDialog("Alert!", "Please enter Detention days to Approve.");
            }
        } else if (id == R.id.btn_reject) {
            // Reject needs comments that are not blank after trimming; the comments are sent as
            // Field15.
            if (!this.commentsInput.getText().toString().trim().isEmpty()) {
                showConfirmDialog("Alert!", "Are you sure you want to Reject?", "0002");
            } else {
                showMessageDialog("Alert!", "Please enter comments.");
            }
        } else if (id == R.id.homeBtn) {
            // Home opens Landing_grid and finishes this screen.
            startActivity(new Intent(this, Landing_grid.class));
            finish();
        }
    }

    /**
     * A plain OK-only alert for validation messages; it leaves the screen as it is.
     */
    private void showMessageDialog(String title, String message) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder2.setTitle(title);
        builder2.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder2.show();
    }

}
