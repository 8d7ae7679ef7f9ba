/*
 * Lets the user rate the app and type feedback, then posts both through FeedbackService on a
 * background task. The rating listener turns the whole number of stars into a label and into the
 * digit kept in the shared rating field. SubmitFeedbackTask later reads that field together with
 * the feedback and user name fields. The send button checks the network and the input before it
 * starts the task. The task shows the shared progress dialog before posting, and afterwards it
 * either closes the screen or shows the server's reply.
 */
package com.vallelia.tv18approvals;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppState;
import unnamed.FeedbackService;
import unnamed.ViewHelper;

public class Feedback extends AppCompatActivity {

    public RatingBar ratingBar;
    public EditText etFeed;
    public Button SendFeed;
    public TextView rating1;
    /**
     * Holds "0" until the rating listener sets a value from "1" to "5", so feedback sent with text
     * but no stars is posted with "0".
     */
    public String rating = "0";
    public EditText username;
    public TextView txtCounter;
    // Web Service Object
    public FeedbackService objFeedbackService;
    // for progress
    public ProgressDialog dialog;
    public Bundle extras;
    /**
     * Starts empty so the equalsIgnoreCase test below has a non-null string when the extras carry
     * no "userId".
     */
    public String login = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feedbck);

        ViewHelper.setup(this, findViewById(android.R.id.content));
        objFeedbackService = new FeedbackService();
        extras = new Bundle();
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        rating1 = (TextView) findViewById(R.id.ratingtv);
        txtCounter = (TextView) findViewById(R.id.text_length);

        SendFeed = (Button) findViewById(R.id.sendFeed);
        etFeed = (EditText) findViewById(R.id.etfeed);
        username = (EditText) findViewById(R.id.user);

        // Landing_grid opens this screen with "userId" set to "", so in that path login stays ""
        // and the else branch locks the name field.
        extras = getIntent().getExtras();

        if (extras.getString("userId") != null) {
            login = extras.getString("userId");
        }
        // Only the login value "test" leaves the user name editable; for any other value the field
        // is filled from AppState.userName and disabled.
        if (login.equalsIgnoreCase("test")) {
            username.setFocusable(true);
            username.setEnabled(true);
        } else {
            username.setText(AppState.userName);
            username.setFocusable(false);
            username.setEnabled(false);
        }
        // Starts hidden; the rating listener changes its text and color but not its visibility.
        rating1.setVisibility(View.GONE);

        // In a RatingBar's layered progress drawable, layer 2 draws the filled stars, so only
        // those stars take the text_logout color; getDrawable(2) throws if the drawable has fewer
        // than three layers.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.text_logout), PorterDuff.Mode.SRC_IN);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {


                // The cast drops any fraction, so 3.5 stars gives 3 and "Good"; a value below 1
                // matches no branch and leaves the previous label and rating unchanged.
                if ((int) rating == 1) {
                    rating1.setText("Poor");
                    rating1.setTextColor(Color.RED);
                    Feedback.this.rating = "1";
                } else if ((int) rating == 2) {
                    rating1.setText("Average");
                    rating1.setTextColor(Color.YELLOW);
                    Feedback.this.rating = "2";
                } else if ((int) rating == 3) {
                    rating1.setText("Good");
                    rating1.setTextColor(Color.MAGENTA);
                    Feedback.this.rating = "3";
                } else if ((int) rating == 4) {
                    rating1.setText("Very Good");
                    rating1.setTextColor(Color.GREEN);
                    Feedback.this.rating = "4";
                } else if ((int) rating == 5) {
                    rating1.setText("Excellent");
                    rating1.setTextColor(Color.GREEN);
                    Feedback.this.rating = "5";
                }
            }
        });

        SendFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {

                    // The name is compared without trimming, so only a completely empty field is
                    // refused.
                    if (username.getText().toString().equalsIgnoreCase("")) {

                        Toast.makeText(Feedback.this, "Please enter user name.", Toast.LENGTH_LONG).show();

                    } else if (etFeed.getText().toString().trim().equalsIgnoreCase("")) {

                        // With blank feedback text, a rating above zero is enough to send; with
                        // any text, the task is sent whatever the rating.
                        if (ratingBar.getRating() > 0) {
                            // calling Web service to save feedback
                            new SubmitFeedbackTask().execute();

                        } else {

                            Toast.makeText(Feedback.this, "Please enter Feedback.", Toast.LENGTH_LONG).show();
                        }

                    } else {

                        // calling Web service to save feedback
                        new SubmitFeedbackTask().execute();

                    }


                } else {
                    Toast.makeText(Feedback.this, "No Network Connection.", Toast.LENGTH_LONG).show();
                }
            }
        });
        etFeed.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 250, for example "12/250" after twelve
                // characters; the count is only displayed here, not enforced.
                txtCounter.setText(String.valueOf(s.length()) + "/250");
            }
        });
    }

    /**
     * Runs on the shared dialog: onPreExecute shows it, doInBackground posts the feedback, and
     * onPostExecute dismisses it and reports the outcome.
     */
    public class SubmitFeedbackTask extends AsyncTask<String, Void, String> {
        public String result = "";


        public SubmitFeedbackTask() {
        }

        @Override
        public String doInBackground(String... params) {
            // Sends the stored rating, the feedback and user name texts, and fixed values as
            // written, including "TV18_A " with its trailing space; the reply text is also kept in
            // result.
            return result = objFeedbackService.postFeedback(Feedback.this, "", rating, etFeed.getText().toString(), "", "TV18_A ", username.getText().toString());
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // A null reply counts as failure and shows a generic "Error" toast.
            if (result != null) {

                // Success is detected only by this substring in the reply, spelled as written; any
                // other text is shown to the user as the error.
                if (result.contains("Succcess")) {

                    Toast.makeText(Feedback.this, "App Feedback saved successfully", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Show Error msg.
					result = result.replace("|",",");
					// Shows the reply with each "|" turned into ",", so "E01|Invalid user" is
					// displayed as "E01,Invalid user".
					Toast.makeText(Feedback.this, result, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(Feedback.this, "Error", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.setMessage("Submitting your Valuable Feedback.");
            dialog.show();
        }
    }
}
