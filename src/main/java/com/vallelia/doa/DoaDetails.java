/*
 * Shows one delegation-of-authority workflow item and lets the current user act on it. onCreate
 * takes the selected item from CurrentListHolder, starts LoadDetailsTask to fetch its header with
 * nine expanded child collections, and shapes the action buttons by the item's role code. Both
 * background tasks start an ApiClient request, wait until the response side sets
 * AppState.dataReady, and then parse the "d" object of AppState.responseData into activity fields.
 * showDetails or SubmitTask.onPostExecute then read those fields back on the UI thread. The
 * approve and reject buttons turn their current label into a one-letter action code and post it to
 * Doa_SubmitSet. Errors pass through the static ApiClient.hasError and errorCode to ErrorHandler.
 */
package com.vallelia.doa;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.ext.SatelliteMenu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallelia.proxy.entitytypes.DOA_Hdr_N_Attachment;
import com.vallelia.proxy.entitytypes.DOA_RAPID_A;
import com.vallelia.proxy.entitytypes.DOA_RAPID_ALL;
import com.vallelia.proxy.entitytypes.DOA_RAPID_D;
import com.vallelia.proxy.entitytypes.DOA_RAPID_I;
import com.vallelia.proxy.entitytypes.DOA_RAPID_P;
import com.vallelia.proxy.entitytypes.DOA_RAPID_R;
import com.vallelia.proxy.entitytypes.DOA_WF_List;
import com.vallelia.proxy.entitytypes.DoaNudgeRet;
import com.vallelia.proxy.entitytypes.Doa_list;
import com.vallelia.proxy.entitytypes.Doa_return;
import com.vallelia.proxy.entitytypes.doa_et_doc;
import com.vallelia.proxy.entitytypes.doe_et_comments;
import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.CurrentListHolder;
import unnamed.ApiClient;
import unnamed.ErrorHandler;
import unnamed.JsonParser;
import unnamed.SatelliteMenuItem;
import unnamed.TypeReference;
import unnamed.ViewHelper;

/**
 * The activity's fields double as the state shared between onCreate, the two inner AsyncTasks and
 * showDetails, and the tasks write to them directly.
 */
public class DoaDetails extends AppCompatActivity{

    /**
     * showDetails fills these labels. approveButton and rejectButton are TextViews used as
     * buttons, and the click handlers read back their displayed text to choose an action code, so
     * changing a label changes what is submitted.
     */
    public TextView titleText, authorityText, wfGroupText, amountText, processorText, dateText, recomText, agreeText, decideText,
            attachText, approveButton, rejectButton, refText, recText, workflowText;
    public EditText remarksInput;
    public final TextView[] textViews = null;
    public ListView agreeList;
    public TextView homeButton;

    /**
     * loadDetails and both button handlers look this up again at each connectivity check, so the
     * stored values reflect only the most recent check.
     */
    public ConnectivityManager cm;
    public NetworkInfo ni = null;

    public Typeface tf;

    /**
     * onCreate takes this internal number from workflow, and LoadDetailsTask uses it as the entity
     * key of the detail request.
     */
    public String intrnId;

    public ImageView crImage, reqImage, inImage, remImage, refImage;
    public RelativeLayout crHeader, reqHeader, inHeader, remarkHeader, refHeader;
    public LinearLayout attachLayout, inHeaderDetail, refLayout, crDetail, remarkDetail;

    /**
     * LoadDetailsTask clears these lists at the start of each load and fills them from the
     * matching expanded navigation property of the reply. Of the people lists, showDetails reads
     * only rapidRList, rapidAList and rapidDList.
     */
    public ArrayList<DOA_RAPID_ALL> rapidAllList = new ArrayList<DOA_RAPID_ALL>();
    public ArrayList<DOA_RAPID_R> rapidRList = new ArrayList<DOA_RAPID_R>();
    public ArrayList<DOA_RAPID_P> rapidPList = new ArrayList<DOA_RAPID_P>();
    public ArrayList<DOA_RAPID_I> rapidIList = new ArrayList<DOA_RAPID_I>();
    public ArrayList<DOA_RAPID_D> rapidDList = new ArrayList<DOA_RAPID_D>();
    public ArrayList<DOA_RAPID_A> rapidAList = new ArrayList<DOA_RAPID_A>();
    public ArrayList<doa_et_doc> docList = new ArrayList<doa_et_doc>();
    public ArrayList<doe_et_comments> commentList = new ArrayList<doe_et_comments>();
    /**
     * Both tasks use this list. The load fills it from GetDOAReturn, and SubmitTask clears it and
     * refills it from DoaSubmitRet, whose messages are shown as a toast after a decision.
     */
    public ArrayList<Doa_return> returnList = new ArrayList<Doa_return>();
    public ArrayList<Doa_list> doaListA = new ArrayList<Doa_list>();
    public ArrayList<Doa_list> doaListB = new ArrayList<Doa_list>();
    public ArrayList<Doa_list> doaListC = new ArrayList<Doa_list>();
    public ArrayList<DoaNudgeRet> nudgeList = new ArrayList<DoaNudgeRet>();

    /**
     * Holds the item chosen on the previous screen, read from CurrentListHolder; it supplies the
     * key, work item id, task and role code used by this screen.
     */
    public DOA_WF_List workflow;
    /**
     * LoadDetailsTask sets this and does not clear it before a reload. While it is null,
     * showDetails is skipped.
     */
    public DOA_Hdr_N_Attachment header;




    /**
     * Adds two entries, with ids 1 (info icon) and 2 (logout icon). The listener opens AppInfo for
     * id 1 and Logout for id 2, each with an empty userId extra.
     */
    public void setupSatelliteMenu() {
        SatelliteMenu menu = (SatelliteMenu) findViewById(R.id.menusat);

        List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
        items.add(new SatelliteMenuItem(1, R.drawable.button_info));
        items.add(new SatelliteMenuItem(2, R.drawable.button_logout));


        menu.setVisibility(View.VISIBLE);
        menu.addItems(items);
        // Keeps the menu drawn above its sibling views in the parent layout.
        menu.bringToFront();
        menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

            @Override
            public void eventOccured(int id) {

                if (id == 0) {
                    Intent b = new Intent(DoaDetails.this, Feedback.class);
                    b.putExtra("userId", "");
                    startActivity(b);
                    overridePendingTransition(R.anim.slide_in_up,
                            R.anim.slide_out_up);
                }
                if (id == 1) {
                    Intent c = new Intent(DoaDetails.this, AppInfo.class);
                    c.putExtra("userId", "");
                    startActivity(c);
                    overridePendingTransition(R.anim.slide_in_up,
                            R.anim.slide_out_up);
                }
                if (id == 2) {
                    Intent b = new Intent(DoaDetails.this, Logout.class);
                    b.putExtra("userId", "");
                    startActivity(b);
                    // Unlike the info entry, this one applies no exit animation to this screen.
                    overridePendingTransition(R.anim.slide_in_up, 0);
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doadetails);
        ViewHelper.setup(this, findViewById(android.R.id.content));
        getWindow().setBackgroundDrawableResource(R.drawable.cab_approval_bg);


        tf = Typeface.createFromAsset(getAssets(),
                "font/RobotoCondensed-Regular.ttf");

        titleText = (TextView) findViewById(R.id.tv_title);
        authorityText = (TextView) findViewById(R.id.tv_authority);
        wfGroupText = (TextView) findViewById(R.id.tv_wfgroup);
        amountText = (TextView) findViewById(R.id.tv_amount);
        processorText = (TextView) findViewById(R.id.tv_processor);
        dateText = (TextView) findViewById(R.id.tv_date);
        recomText = (TextView) findViewById(R.id.tv_recom);
        agreeText = (TextView) findViewById(R.id.tv_agree);
        decideText = (TextView) findViewById(R.id.tv_decide);
        workflowText = (TextView) findViewById(R.id.tv_workflow);

        approveButton = (TextView) findViewById(R.id.approve);
        rejectButton = (TextView) findViewById(R.id.reject);
        attachText = (TextView) findViewById(R.id.attach);
        refText = (TextView) findViewById(R.id.tv_reftxt);
        recText = (TextView) findViewById(R.id.tv_rectxt);

        remarksInput = (EditText) findViewById(R.id.et_remarks);

        agreeList = (ListView) findViewById(R.id.list_agree);

        attachLayout = (LinearLayout) findViewById(R.id.ll_aatach);
        inHeaderDetail = (LinearLayout) findViewById(R.id.in_HeaderDetail);
        refLayout = (LinearLayout) findViewById(R.id.ll_ref);



        crImage = (ImageView) findViewById(R.id.cr_img);
        reqImage = (ImageView) findViewById(R.id.req_img);
        inImage = (ImageView) findViewById(R.id.in_img);
        remImage = (ImageView) findViewById(R.id.rem_img);
        refImage = (ImageView) findViewById(R.id.ref_img);

        // Sections that start collapsed show the plus icon; crImage and reqImage keep the icon the
        // layout gives them.
        inImage.setBackgroundResource(R.drawable.plus);
        remImage.setBackgroundResource(R.drawable.plus);
        refImage.setBackgroundResource(R.drawable.plus);

        crHeader = (RelativeLayout) findViewById(R.id.cr_Header);
        reqHeader = (RelativeLayout) findViewById(R.id.req_Header);
        inHeader = (RelativeLayout) findViewById(R.id.in_Header);
        remarkHeader = (RelativeLayout) findViewById(R.id.remark_Header);
        refHeader = (RelativeLayout) findViewById(R.id.ref_Header);

        crDetail = (LinearLayout) findViewById(R.id.cr_hearerDetail);
        remarkDetail = (LinearLayout) findViewById(R.id.remark_HeaderDetail);



        // Without a selected item there is nothing to load, so the screen closes. The return is
        // needed because the rest of onCreate dereferences workflow.
        workflow = CurrentListHolder.getCurrentList();

        if (workflow != null) {

            intrnId = workflow.getIntrn();

        } else {
            finish();
            return;
        }
        // The load starts before the listeners below are attached. This works because AsyncTask
        // delivers onPostExecute on the UI thread, which cannot happen until onCreate has
        // returned.
        loadDetails();
        setupSatelliteMenu();

        // The trim length is set through a static field, so the value is shared across the process
        // rather than set per view.
        if(AppState.isTablet) {

            ExpandableTextView.DEFAULT_TRIM_LENGTH = 140;
        } else {

            ExpandableTextView.DEFAULT_TRIM_LENGTH = 80;
        }


        if(!workflow.getRoleCode().equalsIgnoreCase("D")) {
            if(workflow.getRoleCode().equalsIgnoreCase("A")) {

                approveButton.setText("Agree");
                rejectButton.setText("Disagree");
                inHeader.setVisibility(View.GONE);
                inHeaderDetail.setVisibility(View.GONE);
            } else if(workflow.getRoleCode().equalsIgnoreCase("I")) {

                approveButton.setText("Submit");
                rejectButton.setVisibility(View.GONE);
                inHeader.setVisibility(View.GONE);
                inHeaderDetail.setVisibility(View.GONE);
            }
        }

        homeButton = (TextView) findViewById(R.id.homeBtn);

        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // CLEAR_TOP removes the screens above an existing Landing_grid in the back stack,
                // and finish() closes this screen as well.
                Intent intent = new Intent(DoaDetails.this, Landing_grid.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }
        });

        // Each section header toggles its detail view between GONE and VISIBLE and swaps the
        // plus/minus icon to match. The four header handlers differ only in the views they touch.
        crHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(crDetail.getVisibility() == View.VISIBLE) {

                    crDetail.setVisibility(View.GONE);
                    crImage.setBackgroundResource(R.drawable.plus);

                } else {

                    crDetail.setVisibility(View.VISIBLE);
                    crImage.setBackgroundResource(R.drawable.minus);

                }
            }
        });

        refHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(refLayout.getVisibility() == View.VISIBLE) {

                    refLayout.setVisibility(View.GONE);
                    refImage.setBackgroundResource(R.drawable.plus);

                } else {

                    refLayout.setVisibility(View.VISIBLE);
                    refImage.setBackgroundResource(R.drawable.minus);

                }
            }
        });

        reqHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(attachLayout.getVisibility() == View.VISIBLE) {

                    attachLayout.setVisibility(View.GONE);
                    reqImage.setBackgroundResource(R.drawable.plus);

                } else {

                    attachLayout.setVisibility(View.VISIBLE);
                    reqImage.setBackgroundResource(R.drawable.minus);

                }
            }
        });

        inHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(inHeaderDetail.getVisibility() == View.VISIBLE) {

                    inHeaderDetail.setVisibility(View.GONE);
                    inImage.setBackgroundResource(R.drawable.plus);

                } else {

                    inHeaderDetail.setVisibility(View.VISIBLE);
                    inImage.setBackgroundResource(R.drawable.minus);

                }
            }
        });



        approveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Connectivity is checked on every tap, so a dropped connection is caught before
                // any task starts.
                cm = (ConnectivityManager) getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                ni = cm.getActiveNetworkInfo();


                if (ni != null && ni.isConnected()) {
                    ProgressDialog dialog = new ProgressDialog(
                            DoaDetails.this);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    // The button's current label selects the action code: Agree gives Y, Approve
                    // gives A, and Submit gives S. If the label matches none of these, the
                    // prepared dialog is never shown and nothing is sent.
                    if(approveButton.getText().toString().equalsIgnoreCase("Agree")) {

                        new SubmitTask(dialog, "Y").execute();

                    } else if(approveButton.getText().toString().equalsIgnoreCase("Approve")) {

                        new SubmitTask(dialog, "A").execute();

                    } else if(approveButton.getText().toString().equalsIgnoreCase("Submit")) {

                        // On this button only the Submit path requires remarks. An empty or
                        // whitespace-only remark (three spaces trim to "") opens the error popup
                        // instead of submitting.
                        if (remarksInput.getText().toString().trim().isEmpty()) {

                            // The popup reuses the grcpopup layout and hides its comment field and
                            // cancel button, so only an Ok button remains, and that button just
                            // dismisses the popup.
                            final Dialog h = new Dialog(DoaDetails.this);
                            h.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(
                                            Color.TRANSPARENT));
                            h.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            h.setContentView(R.layout.grcpopup);
                            h.setCancelable(false);
                            final TextView heading = (TextView) h
                                    .findViewById(R.id.h);
                            final TextView message = (TextView) h
                                    .findViewById(R.id.confirmDes);
                            // ----buttons
                            final Button no = (Button) h
                                    .findViewById(R.id.confirm_cancel);
                            final Button yes = (Button) h
                                    .findViewById(R.id.confirm_grc);
                            final EditText rem = (EditText) h
                                    .findViewById(R.id.et_coment);
                            rem.setVisibility(View.GONE);
                            heading.setText("Error");
                            message.setText("Comments are Mandatory");
                            no.setVisibility(View.GONE);
                            yes.setEnabled(true);

                            yes.setText("Ok");
                            yes.setTextColor(getResources()
                                    .getColor(R.color.white));

                            no.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    h.dismiss();
                                }
                            });

                            yes.setEnabled(true);
                            yes.setTextColor(getResources().getColor(
                                    R.color.white));
                            yes.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    h.dismiss();
                                }
                            });

                            h.show();

                        } else {

                            new SubmitTask(dialog, "S").execute();
                        }

                    }


                } else {
                    // Without a connection, message code 1 goes to ErrorHandler. loadDetails and
                    // the reject handler send the same code on their no-connection paths.
                    final Handler handler1 = new ErrorHandler(
                            DoaDetails.this);
                    final Message msg1 = new Message();
                    msg1.what=1;
                    handler1.sendMessage(msg1);
                }
            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                cm = (ConnectivityManager) getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                ni = cm.getActiveNetworkInfo();


                if (ni != null && ni.isConnected()) {

                    // Every decision from this button needs remarks, whatever the role, so the
                    // check comes before the label is read.
                    if (remarksInput.getText().toString().trim().isEmpty()) {

                        final Dialog h = new Dialog(DoaDetails.this);
                        h.getWindow().setBackgroundDrawable(
                                new ColorDrawable(
                                        Color.TRANSPARENT));
                        h.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        h.setContentView(R.layout.grcpopup);
                        h.setCancelable(false);
                        final TextView heading = (TextView) h
                                .findViewById(R.id.h);
                        final TextView message = (TextView) h
                                .findViewById(R.id.confirmDes);
                        // ----buttons
                        final Button no = (Button) h
                                .findViewById(R.id.confirm_cancel);
                        final Button yes = (Button) h
                                .findViewById(R.id.confirm_grc);
                        final EditText rem = (EditText) h
                                .findViewById(R.id.et_coment);
                        rem.setVisibility(View.GONE);
                        heading.setText("Error");
                        message.setText("Comments are Mandatory");
                        no.setVisibility(View.GONE);
                        yes.setEnabled(true);

                        yes.setText("Ok");
                        yes.setTextColor(getResources()
                                .getColor(R.color.white));

                        no.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                h.dismiss();
                            }
                        });

                        yes.setEnabled(true);
                        yes.setTextColor(getResources().getColor(
                                R.color.white));
                        yes.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                h.dismiss();
                            }
                        });

                        h.show();

                    } else {


                        ProgressDialog dialog = new ProgressDialog(
                                DoaDetails.this);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);

                        // The label Disagree maps to N and Reject & Close maps to R. For any other
                        // label the decision stays the empty string and is still passed to
                        // SubmitTask.
                        String decision = "";

                        if (rejectButton.getText().toString().equalsIgnoreCase("Disagree")) {

                            decision = "N";
                        } else if (rejectButton.getText().toString().equalsIgnoreCase("Reject & Close")) {

                            decision = "R";
                        }

                        new SubmitTask(dialog, decision).execute();
                    }
                } else {
                    final Handler handler1 = new ErrorHandler(
                            DoaDetails.this);
                    final Message msg1 = new Message();
                    msg1.what=1;
                    handler1.sendMessage(msg1);
                }
            }
        });
    }


    /** The results of one expanded navigation property of a reply's d. */
    public final <T> List<T> results(JSONObject d, String nav, TypeReference<List<T>> type) throws JSONException {
        // Expects the verbose OData shape, where each expanded property is an object holding a
        // results array, e.g. {"GetDOADoc":{"results":[...]}}. A missing property or array throws
        // JSONException to the caller. The array is serialized again and handed to JsonParser with
        // the generic list type captured by the anonymous TypeReference subclass.
        return new JsonParser().fromJson(d.getJSONObject(nav).getJSONArray("results").toString(), type.getType());
    }

    /** Tells the user why the last call failed, if it did. */
    public final void reportError() {
        // hasError and errorCode are static on ApiClient, so this reports the state left by the
        // most recent request from any caller. The error code becomes the message's what field for
        // ErrorHandler.
        if (ApiClient.hasError) {
            Message m = new Message();
            m.what = ApiClient.errorCode;
            new ErrorHandler(this).sendMessage(m);
        }
    }

    /** Shows the loaded header, people, documents and comments. */
    public final void showDetails() {
        // Requires header to be non-null; LoadDetailsTask checks this before calling.
        workflowText.setText(header.getIntrn());
        titleText.setText(header.getTrtle());
        authorityText.setText(header.getMasterAuthorityTitle());
        wfGroupText.setText(header.getDoaGroup());
        // Unit and value are joined with one space, so a value 1500 with unit INR shows as "INR
        // 1500". A null object part appears as the text null.
        amountText.setText(header.getUom() + " " + header.getVaotr());
        // A null date shows as an empty label. Otherwise the date shows the day, abbreviated month
        // and four-digit year in the device's default locale.
        dateText.setText(header.getRddat() == null ? "" : new SimpleDateFormat("dd MMM yyyy").format(header.getRddat()));
        recText.setText(header.getRName());
        processorText.setText(header.getPName());
        refText.setText(header.getReference());
        // Each person list becomes one "name - position" line per entry, each ending in a newline,
        // and trim() drops the final newline. Two recommenders give "N1 - P1\nN2 - P2", and an
        // empty list gives an empty label. Documents follow the same pattern as "file
        // (description)".
        String recom = "", agree = "", decide = "", docs = "";
        for (DOA_RAPID_R p : rapidRList)
            recom += p.getEmpName() + " - " + p.getEmpPosDescr() + "\n";
        for (DOA_RAPID_A p : rapidAList)
            agree += p.getEmpName() + " - " + p.getEmpPosDescr() + "\n";
        for (DOA_RAPID_D p : rapidDList)
            decide += p.getEmpName() + " - " + p.getEmpPosDescr() + "\n";
        for (doa_et_doc doc : docList)
            docs += doc.getFileName() + " (" + doc.getFDescr() + ")\n";
        recomText.setText(recom.trim());
        agreeText.setText(agree.trim());
        decideText.setText(decide.trim());
        attachText.setText(docs.trim());
        // Each comment becomes one list row: who acted, then the role action and date in
        // parentheses, then the comment text.
        List<String> comments = new ArrayList<String>();
        for (doe_et_comments c : commentList)
            comments.add(c.getActionBy() + " (" + c.getRoleAction() + ", " + c.getActionDate() + "): " + c.getComments());
        agreeList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, comments));
    }

    // Fetch DOA details
    public final void loadDetails() {

        // Starts the load only when an active network is connected. Otherwise it reports code 1,
        // and the detail labels stay unfilled.
        cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        ni = cm.getActiveNetworkInfo();


        if (ni != null && ni.isConnected()) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            new LoadDetailsTask(dialog).execute();

        } else {
            final Handler handler1 = new ErrorHandler(this);
            final Message msg1 = new Message();
            msg1.what=1;
            handler1.sendMessage(msg1);
        }
    }

    /**
     * Runs doInBackground on AsyncTask's worker thread but writes straight into the activity's
     * lists and header. onPostExecute reads them on the UI thread after doInBackground has
     * returned.
     */
    public class LoadDetailsTask extends AsyncTask<String, String, String> {

        public ProgressDialog dialog;

        public LoadDetailsTask(ProgressDialog dialog) {

            this.dialog = dialog;
        }


        @Override
        public String doInBackground(String... params) {


            // Clearing first means a second load replaces the lists' contents rather than
            // appending to them.
            rapidAllList.clear();
            rapidRList.clear();
            rapidPList.clear();
            rapidIList.clear();
            rapidDList.clear();
            rapidAList.clear();
            docList.clear();
            commentList.clear();
            returnList.clear();

            // The flag is reset before the request so that a value left true by an earlier call
            // cannot end the wait below at once.
            AppState.dataReady = false;

            ApiClient cl = new ApiClient();
            // The key is quoted as an OData string key. $expand requests the header with its nine
            // child collections in one reply, one collection for each list filled below.
            cl.fetchResource(getApplicationContext(), "DOA_Hdr_N_AttachmentSet('" + intrnId + "')?$expand=GetDOACmt,GetDOADoc,GetDOARapidA,GetDOARapidI,GetDOARapidD,GetDOARapidP,GetDOARapidR,GetDOARapidAll,GetDOAReturn");


            // Loops until the response side sets AppState.dataReady, pushing the same
            // status text to the dialog every 50 ms.
            while (!AppState.dataReady) {
                publishProgress("Fetching DOA Details ...");
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // After the wait, hasError decides whether the shared responseData is parsed. On error
            // the lists stay empty, and onPostExecute reports the code.
            if (!ApiClient.hasError) {
                try {
                    // The header is parsed before any list. If a later navigation property is
                    // missing, the catch leaves header set with only some lists filled, and
                    // showDetails then runs with what was parsed.
                    JSONObject d = new JSONObject(AppState.responseData).getJSONObject("d");
                    header = new JsonParser().fromJson(d.toString(), DOA_Hdr_N_Attachment.class);
                    commentList.addAll(results(d, "GetDOACmt", new TypeReference<List<doe_et_comments>>() {}));
                    docList.addAll(results(d, "GetDOADoc", new TypeReference<List<doa_et_doc>>() {}));
                    rapidAList.addAll(results(d, "GetDOARapidA", new TypeReference<List<DOA_RAPID_A>>() {}));
                    rapidIList.addAll(results(d, "GetDOARapidI", new TypeReference<List<DOA_RAPID_I>>() {}));
                    rapidDList.addAll(results(d, "GetDOARapidD", new TypeReference<List<DOA_RAPID_D>>() {}));
                    rapidPList.addAll(results(d, "GetDOARapidP", new TypeReference<List<DOA_RAPID_P>>() {}));
                    rapidRList.addAll(results(d, "GetDOARapidR", new TypeReference<List<DOA_RAPID_R>>() {}));
                    rapidAllList.addAll(results(d, "GetDOARapidAll", new TypeReference<List<DOA_RAPID_ALL>>() {}));
                    returnList.addAll(results(d, "GetDOAReturn", new TypeReference<List<Doa_return>>() {}));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



            return null;
        }

        @Override
        public void onPostExecute(String file_url) {

            super.onPostExecute(file_url);
            // The dialog is dismissed first, whatever the outcome. reportError runs even after a
            // successful show and does nothing unless hasError is set.
            dialog.dismiss();
            if (header != null)
                showDetails();
            reportError();
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Each 50 ms pass of the wait loop arrives here with the same text, so the dialog
            // message is simply set again.
            dialog.setMessage(progress[0]);
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            dialog.show();

        }

    }

    /**
     * Sends one decision for the current item. action holds the one-letter code taken from the
     * button label, and failed records an exception during sending or parsing so that
     * onPostExecute can tell it apart from an error reported through ApiClient.
     */
    public class SubmitTask extends AsyncTask<String, String, String> {

        public ProgressDialog dialog;
        public String action;
        private boolean failed;

        public SubmitTask(ProgressDialog dialog, String action) {

            this.dialog = dialog;
            this.action = action;
        }


        @Override
        public String doInBackground(String... params) {

            // Published before the request so the text is visible while the wait loop below runs.
            publishProgress("Updating ticket. Please wait...");

            // The flag is reset before sending, as in LoadDetailsTask, so that only this
            // submission's response ends the wait. The busy flag marks a request in flight, until
            // ApiClient clears it on a successful reply.
            AppState.dataReady = false;
            AppState.busy = true;

            // escape the free-text remarks so they stay a valid JSON string value
            String remarks = remarksInput.getText().toString().trim()
                    .replace("\\", "\\\\")
                    .replace("\"", "\\\"")
                    .replace("\r", "\\r")
                    .replace("\n", "\\n");

            // Backslashes are doubled first, so the backslashes added later for quotes and line
            // breaks are not doubled again; a remark say "hi" becomes say \"hi\". Only the remarks
            // are escaped; the workflow fields and action are inserted unchanged, and ILoginId is
            // sent empty. DoaSubmitRet goes out as an empty array, and its entries are read back
            // from the reply below.
            String request = "{" +
                    "\"IIntrn\": \"" + workflow.getIntrn() + "\"," +
                    "\"IRemarks\": \"" + remarks + "\"," +
                    "\"IWiId\": \"" + workflow.getWiId() + "\"," +
                    "\"IWiTask\": \"" + workflow.getWiTask() + "\"," +
                    "\"ILoginId\": \"\"," +
                    "\"IAction\": \"" + action + "\"," +
                    "\"DoaSubmitRet\": []" +
                    "}";

            try {

                ApiClient cl = new ApiClient();
                cl.fetchData(getApplicationContext(), "Doa_SubmitSet", request, true);

                // Unlike the load, this wait spins without sleeping or publishing progress until
                // the response side sets dataReady.
                while (!AppState.dataReady) {

                }
                // Cleared before refilling so that only this submission's return messages are
                // toasted, not the GetDOAReturn entries from the load.
                returnList.clear();
                if (!ApiClient.hasError)
                    returnList.addAll(results(new JSONObject(AppState.responseData).getJSONObject("d"),
                            "DoaSubmitRet", new TypeReference<List<Doa_return>>() {}));

            } catch (Exception e) {

                // Any exception here, such as a reply without DoaSubmitRet, only sets this flag
                // and leaves hasError as ApiClient left it.
                failed = true;
            }



            return null;
        }

        @Override
        public void onPostExecute(String file_url) {


            // Dismissing the dialog here re-enables the screen after the submission, whatever its
            // outcome. A decision that went through is shown and ends this screen with RESULT_OK,
            // so the list reloads.
            dialog.dismiss();
            super.onPostExecute(file_url);
            // An error reported by ApiClient takes precedence over a local failure. Both paths
            // return before finish(), so the screen stays open for another attempt.
            if (ApiClient.hasError) {
                reportError();
                return;
            }
            if (failed) {
                Toast.makeText(DoaDetails.this, "Could not update the ticket. Please try again.", Toast.LENGTH_LONG).show();
                return;
            }
            // Each return message becomes one line of a single toast. With no messages no toast
            // appears, but the screen still closes.
            String result = "";
            for (Doa_return r : returnList)
                result += r.getMessage() + "\n";
            if (!result.isEmpty())
                Toast.makeText(DoaDetails.this, result.trim(), Toast.LENGTH_LONG).show();
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Unlike LoadDetailsTask, this task receives a single update, published at the start
            // of doInBackground.
            dialog.setMessage(progress[0]);
        }

        @Override
        public void onPreExecute() {

            // Shown on the UI thread before doInBackground starts. Because the dialog is not
            // cancelable, it goes away only when onPostExecute dismisses it.
            dialog.show();
        }

    }
}
