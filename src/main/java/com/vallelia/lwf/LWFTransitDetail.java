/*
 * Shows one shipment's delay record from a remote service and lets the user approve or reject it.
 * onCreate loads the layout, then findViews reads the "ListItem" and "SFLAG" extras and the
 * network state, bindClickListeners wires the buttons, and loadDetails starts FetchDetailTask.
 * That task fills details, and populateViews copies the first entry onto the screen. Approve or
 * reject passes through onClick's input checks, confirmAction's dialog and buildPayloadJson into
 * SubmitRejectTask, whose parsed Return list showResult displays before closing the screen. Both
 * tasks hand results back through the static AppState.dataReady, AppState.responseData,
 * ApiClient.hasError and ApiClient.errorCode.
 */
package com.vallelia.lwf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import unnamed.AppState;
import unnamed.ApiClient;
import unnamed.DateUtils;
import unnamed.ErrorHandler2;
import unnamed.JsonParser;
import unnamed.TypeReference;
import unnamed.ViewHelper;

/**
 * The activity is its own click listener, so approve, reject and home are all routed through the
 * single onClick switch.
 */
public class LWFTransitDetail extends AppCompatActivity implements View.OnClickListener {


    private Button homeButton;
    Typeface font;
    protected EditText commentsInput,delayDaysInput;
    private TextView approveButton,rejectButton,vendorDelayView,shipmentDelayView,productView,orderView
            ,delayReasonView,truckView,shipmentNoView,dcpiNoView,gradeView,dcpiQtyView,weightView,lrNoView,transporterView,processView,titleView;

    private TextView l1DaysLabel,l1ApproverLabel,approveDateLabel,commentsLabel,l1CommentLabel;
    private TextView l1CommentValue,approveDateValue,l1ApproverValue,l1DaysValue;
    /**
     * Null until FetchDetailTask runs. Only the first entry is ever read, by populateViews and
     * buildPayloadJson.
     */
    protected ArrayList<GetLWFDetail> details;
    /**
     * Holds the whole parsed detail response; only its d.GetLwfToDetail.results array is turned
     * into details.
     */
    public JSONObject detailResponse;
    private ProgressDialog progressDialog;
    /**
     * Read once in findViews and not refreshed, so loadDetails sees the connection state as it was
     * when the screen was created.
     */
    ConnectivityManager connectivityManager;
    NetworkInfo activeNetwork;
    /**
     * Taken from the launching Intent. Its shipment number keys the fetch and the posting, and its
     * workflow level picks the approval level and which L1 fields are visible.
     */
    public LWFlist shipment;
    /**
     * flag is the "SFLAG" extra. It is sent as IFlag in the fetch and selects the delay-reason
     * field. requestBody is rebuilt on every confirmation.
     */
    public String flag,requestBody="";
    private JSONObject rejectResponse;
    /**
     * The Return entries parsed from the posting response, shown by showResult.
     */
    private ArrayList<Return> returns;
    TextView detentionTitle;
    int layout = R.layout.lwf_transit_delay_details;

    /**
     * resultCode becomes the payload's Result, "0001" or "0002" from onClick. The payload is built
     * only when YES is pressed, so it captures the inputs as they are at that moment.
     */
    protected void confirmAction(String title, String mess,final String resultCode)
    {
        AlertDialog.Builder alert= new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        alert.setTitle(title);
        alert.setMessage(mess).setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener()
                {

                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        // buildPayloadJson reads details.get(0). This check stops a null or empty
                        // list, left by a fetch that was skipped or returned no rows, from
                        // reaching it.
                        if (details == null || details.isEmpty()) {
                            showAlert("Alert!", "Shipment details are not available.");
                            return;
                        }
                        requestBody = "";
                        requestBody=buildPayloadJson(resultCode);
                        // A new task is created for each confirmation because an AsyncTask
                        // instance can be executed only once. It reuses the activity's
                        // non-cancelable progress dialog.
                        new SubmitRejectTask(progressDialog,requestBody).execute();


                    }
                }).setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }



    /**
     * One-button informational dialog that cannot be dismissed with back or an outside touch. It
     * is used for validation messages.
     */
    private void showAlert(String title, String mess)
    {
        AlertDialog.Builder alert= new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        alert.setTitle(title);
        alert.setMessage(mess).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Posts the prepared payload to the "LWFAppRejSet" entity set. On success it parses the
     * returned messages; otherwise it passes the stored error code to ErrorHandler2.
     */
    private class SubmitRejectTask extends AsyncTask<Void, String, Void> {
        final ProgressDialog progressDialog;
        final String payload;
        public SubmitRejectTask(ProgressDialog p, String payload) {
            progressDialog = p;
            this.payload = payload;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            publishProgress("please wait...");
            // Cleared before the request so the wait loop below waits for this request rather than
            // seeing a flag left over from an earlier call.
            AppState.dataReady = false;

            try {
                ApiClient restClient = new ApiClient();
                restClient.fetchData(LWFTransitDetail.this, "LWFAppRejSet",
                        payload, true);

                // Spins until the shared AppState.dataReady flag is set by ApiClient, republishing the
                // same message each pass; the task only reaches onPostExecute after that flag
                // flips.
                while (!AppState.dataReady) {
                    publishProgress("please wait...");
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                // Any exception, including an interrupted sleep, is recorded through the shared
                // flag so onPostExecute takes the error branch.
                ApiClient.hasError = true;
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            if (!ApiClient.hasError) {

                JsonParser parser = new JsonParser();
                try {
                    // The messages are read from d.LWFARejToExp.results. A JSONException is only
                    // printed, so in that case no result dialog appears and the screen stays open.
                    rejectResponse = new JSONObject(AppState.responseData);
                    JSONArray ary = rejectResponse.getJSONObject("d")
                            .getJSONObject("LWFARejToExp").getJSONArray("results");
                    // The anonymous subclass keeps the generic List<Return> type available at
                    // runtime for the parser.
                    Type returnType = new TypeReference<List<Return>>() {
                    }.getType();
                    returns = (ArrayList<Return>) parser.fromJson(ary.toString(),
                            returnType);
                    showResult(returns);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                // The flag is static and shared, so it is reset here; otherwise the next task
                // would also take the error branch.
                ApiClient.hasError = false;
                ErrorHandler2 handler = new ErrorHandler2(LWFTransitDetail.this);
                // The error code travels in Message.what, and handleMessage is called directly on
                // this thread instead of being posted to a queue.
                Message msg = new Message();
                msg.what = ApiClient.errorCode;
                handler.handleMessage(msg);
            }

        }
    }


    /**
     * Numbers the messages in order. For messages "A" and "B", idx 0 gives "1. A" and idx 1
     * appends "\n2.B", with no space after the later numbers. The title depends only on the first
     * entry's type: "S" in any case gives Success, and anything else gives Failed.
     */
    public void showResult(ArrayList<Return> returns) {
        String mess = "";

        for (int idx = 0; idx < returns.size(); idx++) {

            if (mess.isEmpty())
                mess = "1. " + returns.get(idx).getMessage();
            else {
                mess = mess + "\n" + (idx + 1) + "."
                        + returns.get(idx).getMessage();
            }
        }
        String title;
        if (returns.get(0).getType().equalsIgnoreCase("S"))
            title = "Success";
        else
            title = "Failed";
        AlertDialog.Builder alert= new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        alert.setTitle(title);
        alert.setMessage(mess).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        // Pressing OK closes this screen and sets LWFTranshipment's static
                        // refreshPending flag.
                        finish();
                        LWFTranshipment.refreshPending=true;
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Approve needs a non-empty delay-days text, checked without trimming, so spaces alone pass.
     * Reject needs a comment that is non-empty after trimming. Each then asks for confirmation
     * with its result code.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.btn_approve:
                if(!delayDaysInput.getText().toString().isEmpty()) {
                    confirmAction("Alert!", "Are you sure you want to Approve?", "0001");
                }
                else
                {
                    showAlert("Alert!", "Please enter Delay days to Approve.");
                }
                break;

            case R.id.btn_reject:
                if(!commentsInput.getText().toString().trim().isEmpty()) {
                    confirmAction("Alert!", "Are you sure you want to Reject?", "0002");
                }
                else
                {
                    showAlert("Alert!", "Please enter comments.");
                }
                break;

            case R.id.homeBtn:

                // CLEAR_TASK together with NEW_TASK starts Landing_grid as the root of a fresh
                // task, and finish() also closes this screen.
                Intent i = new Intent( this, Landing_grid.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
                break;

            default:
                break;


        }


    }

    /**
     * Loads the shipment's detail rows with a GET request, then parses them on the background
     * thread before populateViews runs on the UI thread.
     */
    private class FetchDetailTask extends AsyncTask<Void,String,Void> {

        private ProgressDialog progressDialog;

        public FetchDetailTask(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            publishProgress("Fetching Shipment..");
            // Reset so the loop waits for this fetch's completion rather than an earlier
            // request's.
            AppState.dataReady = false;
            try {
                ApiClient restClient = new ApiClient();
                restClient
                        .fetchResource(
                                LWFTransitDetail.this,

                                "GetLWFDetailSet(IShipment='"
                                        + shipment.getShipno().replaceAll("^0+", "")
                                        + "',IFlag='"+flag+"')"
                                        + "?$expand=GetLwfToDetail");
                // Blocks this background thread until ApiClient sets AppState.dataReady; details and
                // detailResponse are read only after the loop exits.
                while (!AppState.dataReady) {
                    publishProgress("Fetching Shipment..");
                    Thread.sleep(50);
                }

                // Once the wait ends, details becomes an empty list before parsing. A later parse
                // failure therefore leaves it empty, and populateViews fills nothing.
                details=new ArrayList<>();
                JsonParser parser = new JsonParser();

                detailResponse = new JSONObject(AppState.responseData);
                JSONArray ary = detailResponse.getJSONObject("d").getJSONObject("GetLwfToDetail")
                        .getJSONArray("results");

                Type returnType = new TypeReference<List<GetLWFDetail>>() {
                        }.getType();
                details = parser.fromJson(ary.toString(), returnType);

            } catch (Exception e) {
            }


            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            // The error branch mirrors SubmitRejectTask: reset the shared flag, then dispatch
            // errorCode to ErrorHandler2.
            if (!ApiClient.hasError) {
                populateViews();
            }
            else
            {
                ApiClient.hasError=false;
                ErrorHandler2 handler=new ErrorHandler2(LWFTransitDetail.this);
                Message msg=new Message();
                msg.what= ApiClient.errorCode;
                handler.handleMessage(msg);
            }

        }
    }

    /**
     * Builds the JSON body for the approve/reject posting by string concatenation. f_code is the
     * result code chosen in onClick ("0001" approve, "0002" reject). Level is "001" when the
     * workflow level contains "1", otherwise "002". The typed days and comment are quoted by
     * JSONObject.quote; every other field is inserted as returned by the detail fetch. Requires
     * details to hold at least one entry.
     */
    protected String buildPayloadJson(String f_code) {

        // ObjectId carries the shipment number with its leading zeros kept, unlike the stripped
        // key used by the fetch. The empty LWFARejToExp array marks where the service returns the
        // messages SubmitRejectTask reads.
        String payload = "{" +
                "\"Vkorg\": \"\"," +
                "\"Bukrs\": \"*\"," +
                "\"ProcessId\": \"TRANS\"," +
                "\"SubProcId\": \"DELAY\"," +
                "\"PmpgGrouping\": \"100\",\"PgdtgGrouping\": \"100\","
                + "\"ObjectId\": \"" + shipment.getShipno() + "\"," +
                "\"Level\": \"" +(shipment.getWflevel().contains("1")?"001":"002")+"\","+
                "\"Result\": \"" + f_code + "\"," +
                "\"LWFARejToImp\": {" +
                "\"Field1\":\"" + details.get(0).getShipno() + "\"," +
                "\"Field2\":\"" + details.get(0).getDeldayclaimed() + "\"," +
                "\"Field3\":\"" + details.get(0).getDelreason() + "\"," +
                "\"Field4\":\"" + details.get(0).getDeldayinship() + "\"," +
                "\"Field5\":" + JSONObject.quote(delayDaysInput.getText().toString()) + "," +
                "\"Field6\":\"" + details.get(0).getFirstappid() + "\"," +
                "\"Field7\":\"" + details.get(0).getTransname() + "\"," +
                "\"Field8\":\"" + "" + "\"," +
                "\"Field9\":\"" + "" + "\"," +
                "\"Field10\":\"" + "" + "\"," +
                "\"Field11\":\"" + details.get(0).getSource() + "\"," +
                "\"Field12\":\"" + details.get(0).getDestination() + "\"," +
                "\"Field13\":\"" + "" + "\"," +
                "\"Field14\":\"" + "" + "\"," +
                "\"Field15\":" + JSONObject.quote(commentsInput.getText().toString()) +
                "},\"LWFARejToExp\": []}";
        return payload.toString();

    }

    /**
     * Without a connection only a toast is shown and details stays null, which confirmAction's
     * check catches if the user then tries to approve or reject.
     */
    private void loadDetails() {
        if (activeNetwork != null && activeNetwork.isConnected()) {
            new FetchDetailTask(progressDialog).execute();
        } else {
            Toast.makeText(LWFTransitDetail.this, "Please check network connection.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The content view must be set before setupScreen, because findViews looks up views in this
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        ViewHelper.setup(this, findViewById(android.R.id.content));
        setupScreen();

    }

    /**
     * findViews must run first: bindClickListeners uses the buttons it assigns, and loadDetails
     * uses progressDialog, activeNetwork, shipment and flag, which it also sets.
     */
    private void setupScreen()
    {
        findViews();
        bindClickListeners();
        loadDetails();
    }

    private void bindClickListeners()
    {
        approveButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    /**
     * Besides looking up views, this reads the font, creates the shared progress dialog, captures
     * network state and reads the Intent extras.
     */
    private void findViews()
    {

        // Loads the bold condensed font from assets and applies it to the value views and the
        // title.
        font = Typeface.createFromAsset(getAssets(), "font/RobotoCondensed-Bold.ttf");


        shipmentNoView = (TextView) this.findViewById(R.id.tv_shipment_no_value);
        delayReasonView = (TextView) this.findViewById(R.id.tv_tr_delay_reason_value);
        truckView = (TextView) this.findViewById(R.id.tv_truck_tanker_value);
        orderView = (TextView) this.findViewById(R.id.tv_order_value);
        productView = (TextView) this.findViewById(R.id.tv_product_value);
        processView = (TextView) this.findViewById(R.id.tv_ta_process);
        dcpiNoView = (TextView) this.findViewById(R.id.tv_dcpi_no_value);
        gradeView = (TextView) this.findViewById(R.id.tv_grade_value);
        dcpiQtyView = (TextView) this.findViewById(R.id.tv_dcpi_qty_value);
        weightView = (TextView) this.findViewById(R.id.tv_weight_value);
        shipmentDelayView = (TextView) this.findViewById(R.id.tv_delay_days_shipment_value);
        transporterView = (TextView) this.findViewById(R.id.tv_transporter_value);
        lrNoView = (TextView) this.findViewById(R.id.tv_lr_no_value);
        vendorDelayView = (TextView) this.findViewById(R.id.tv_delay_days_vendor_value);
        titleView = (TextView) this.findViewById(R.id.tv_shipment_title);

        l1DaysLabel = (TextView) this.findViewById(R.id.tv_No_days_app_by_L1);
        l1CommentLabel = (TextView) this.findViewById(R.id.L1Comment);
        l1DaysValue = (TextView) this.findViewById(R.id.tv_No_days_app_by_L1_value);
        l1CommentValue = (TextView) this.findViewById(R.id.tv_L1Comment_value);
        commentsLabel = (TextView) this.findViewById(R.id.tv_comments);
        l1ApproverLabel=(TextView) this.findViewById(R.id.tv_L1Approver);
        l1ApproverValue=(TextView) this.findViewById(R.id.tv_L1Approver_value);
        approveDateLabel=(TextView)this.findViewById(R.id.tv_Approve_Date);
        approveDateValue=(TextView)this.findViewById(R.id.tv_Approve_Date_value);


        processView.setTypeface(font);
        vendorDelayView.setTypeface(font);
        transporterView.setTypeface(font);
        shipmentDelayView.setTypeface(font);
        dcpiQtyView.setTypeface(font);
        productView.setTypeface(font);
        orderView.setTypeface(font);
        truckView.setTypeface(font);
        delayReasonView.setTypeface(font);
        shipmentNoView.setTypeface(font);
        titleView.setTypeface(font);
        gradeView.setTypeface(font);
        dcpiNoView.setTypeface(font);
        lrNoView.setTypeface(font);

        l1CommentValue.setTypeface(font);
        l1DaysValue.setTypeface(font);
        weightView.setTypeface(font);
        approveDateValue.setTypeface(font);
        l1ApproverValue.setTypeface(font);

        commentsInput = (EditText) this.findViewById(R.id.ed_comments);
        delayDaysInput = (EditText) this.findViewById(R.id.ed_delay_days_approve);
        approveButton = (TextView) this.findViewById(R.id.btn_approve);
        rejectButton = (TextView) this.findViewById(R.id.btn_reject);
        homeButton = (Button) findViewById(R.id.homeBtn);

        // One dialog is shared by both tasks; disabling cancel and outside touch keeps it up while
        // a task waits on the network.
        progressDialog = new ProgressDialog(LWFTransitDetail.this,
                AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Assumes the launching Intent has extras containing a Parcelable LWFlist under "ListItem"
        // and a string under "SFLAG".
        shipment = (LWFlist) getIntent().getExtras().getParcelable("ListItem");
        flag = getIntent().getStringExtra("SFLAG");

        // Flag "S" selects the origin detention title and "N" the destination one; other flags
        // leave the title text unchanged.
        if(flag.equalsIgnoreCase("S"))
            detentionTitle.setText("Detention at Origin Details ");
        else if(flag.equalsIgnoreCase("N"))
            detentionTitle.setText("Detention at Destination Details ");
    }

    /**
     * Fills the views from the first detail record; does nothing when the list is empty. The delay
     * reason comes from Delreason for flag "D", from Detreason for "N" or "S" and from Transreason
     * for "T"; any other flag shows an empty reason.
     */
    protected void populateViews() {
        if (details.size() > 0) {

            String delreason = "";
            if (flag.equalsIgnoreCase("D"))
                delreason = details.get(0).getDelreason();
            else if (flag.equalsIgnoreCase("N") || flag.equalsIgnoreCase("S"))
                delreason = details.get(0).getDetreason();
            else if (flag.equalsIgnoreCase("T"))
                delreason = details.get(0).getTransreason();
            // Shows the shipment number without leading zeros, matching the key used in the fetch.
            shipmentNoView.setText(details.get(0).getShipno().replaceAll("^0+", ""));
            vendorDelayView.setText(details.get(0).getDeldayclaimed());
            delayReasonView.setText(delreason);
            // Only the in-shipment delay days value is trimmed before display.
            shipmentDelayView.setText(details.get(0).getDeldayinship().trim());
            transporterView.setText(details.get(0).getTransname());
            lrNoView.setText(details.get(0).getLrno());
            truckView.setText(details.get(0).getOrgtno());
            productView.setText(details.get(0).getProduct());
            orderView.setText(details.get(0).getOrderno());
            gradeView.setText(details.get(0).getGrade());
            dcpiNoView.setText(details.get(0).getDcpino());
            weightView.setText(details.get(0).getWeight());
            dcpiQtyView.setText(details.get(0).getDcpiqty());

            // Set for every level, although at level 1 the view is hidden just below.
            l1CommentValue.setText(details.get(0).getL1comment());

            // "1" is tested first, so a level containing both "1" and "2" is treated as level 1.
            // Level 1 hides the earlier approver's fields and labels the input as L1. A level
            // containing neither digit leaves visibility as it already is.
            if(shipment.getWflevel().contains("1")) {
                commentsLabel.setText("L1 Comments:");
                l1CommentLabel.setVisibility(View.GONE);
                l1CommentValue.setVisibility(View.GONE);
                l1DaysValue.setVisibility(View.GONE);
                l1DaysLabel.setVisibility(View.GONE);
                approveDateValue.setVisibility(View.GONE);
                approveDateLabel.setVisibility(View.GONE);
                l1ApproverValue.setVisibility(View.GONE);
                l1ApproverLabel.setVisibility(View.GONE);
            }
            else if (shipment.getWflevel().contains("2")) {
                commentsLabel.setText("L2 Comments:");
                l1CommentLabel.setVisibility(View.VISIBLE);
                l1CommentValue.setVisibility(View.VISIBLE);
                l1DaysValue.setVisibility(View.VISIBLE);
                l1DaysLabel.setVisibility(View.VISIBLE);
                approveDateValue.setVisibility(View.VISIBLE);
                approveDateLabel.setVisibility(View.VISIBLE);
                l1ApproverValue.setVisibility(View.VISIBLE);
                l1ApproverLabel.setVisibility(View.VISIBLE);

                // At level 2 the first approver's comment, approved days, id and date are shown;
                // the date text comes from DateUtils.parseJsonDate.
                l1CommentValue.setText(details.get(0).getL1comment());
                l1DaysValue.setText(details.get(0).getDeldaytoapp());
                l1ApproverValue.setText(details.get(0).getFirstappid());
                approveDateValue.setText(DateUtils.parseJsonDate(details.get(0).getFirstappdate()));
            }
        }
    }
}
