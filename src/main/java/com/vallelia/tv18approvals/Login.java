/*
 * Signs a user in against the back end and starts the session that the other screens use. signIn
 * checks both fields locally, then posts the credentials as JSON to the "login" request and waits
 * for the reply on a callback. Only a successful reply whose body holds data.token and
 * data.clientId reaches startSession. startSession fills the shared static AppState fields, sets
 * up the private data vault, saves the user name and a fresh PIN in the "ril.ApprovalsPref"
 * preferences, and replaces this screen with the home grid.
 */
package com.vallelia.tv18approvals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.sybase.persistence.DataVaultException;
import com.sybase.persistence.PrivateDataVault;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.AppState;
import unnamed.ODataClient;
import unnamed.ViewHelper;

/**
 * The sign-in screen, started with extra FROM ("login" or "logout"). It signs the user in against
 * the back end, keeps what the other screens send and read, and opens the home grid.
 */
public class Login extends Activity {
    /**
     * Tests set these fields and read errorText directly, so they are assigned in onCreate before
     * any click can reach signIn.
     */
    public EditText userField;
    public EditText passwordField;
    public TextView errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);
        ViewHelper.setup(this, findViewById(android.R.id.content));
        userField = (EditText) findViewById(R.id.username);
        passwordField = (EditText) findViewById(R.id.password);
        errorText = (TextView) findViewById(R.id.login_error);
        // Pre-fills the name that startSession saved under "UNAME" on the last good sign-in; on a
        // first run the default "" leaves the field empty.
        userField.setText(getSharedPreferences("ril.ApprovalsPref", MODE_PRIVATE).getString("UNAME", ""));
        findViewById(R.id.login).setOnClickListener(v -> signIn());
    }

    public void signIn() {
        // Only the user name is trimmed, so "demo " signs in as "demo" while spaces in a password
        // are sent as typed.
        final String user = userField.getText().toString().trim();
        final String password = passwordField.getText().toString();
        // An empty field is refused before any dialog or network call, so the error text is set at
        // once and synchronously.
        if (user.isEmpty() || password.isEmpty()) {
            errorText.setText("Please enter user name and password.");
            return;
        }
        // Clears an error left from an earlier attempt before the new request starts.
        errorText.setText("");
        final ProgressDialog dialog = AppState.createProgressDialog(this);
        dialog.setMessage("Signing in...");
        dialog.show();
        Map<String, String> credentials = new HashMap<>();
        credentials.put("user", user);
        credentials.put("password", password);
        ODataClient.getInstance().request("", "", "application/json", "login", new JSONObject(credentials).toString())
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                        // The progress dialog is dismissed first in both callbacks, so it closes
                        // whatever the outcome.
                        dialog.dismiss();
                        // 401 is checked before isSuccessful so a rejected password gets its own
                        // message; any other non-2xx code is shown in the generic text, e.g.
                        // "Sign-in failed (500)".
                        if (response.code() == 401) {
                            errorText.setText("Invalid user name or password.");
                        } else if (!response.isSuccessful()) {
                            errorText.setText("Sign-in failed (" + response.code() + "). Please try again later.");
                        } else {
                            try {
                                // Expects a body like {"data":{"token":...,"clientId":...}}; a
                                // missing key throws JSONException and falls to the generic
                                // message, as does a vault error from startSession.
                                JSONObject data = new JSONObject(response.body()).getJSONObject("data");
                                startSession(user, password, data.getString("token"), data.getString("clientId"));
                            } catch (JSONException | DataVaultException e) {
                                errorText.setText("Sign-in failed. Please try again later.");
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<String> call, Throwable t) {
                        dialog.dismiss();
                        errorText.setText("No Network, Please check your internet connection.");
                    }
                });
    }

    private void startSession(String user, String password, String token, String clientId) throws DataVaultException {
        AppState.token = token;
        AppState.clientId = clientId;
        // registrationId receives the same value as clientId.
        AppState.registrationId = clientId;
        AppState.userName = user;
        AppState.password = password;
        // nextInt(900000) gives 0 to 899999, so the PIN runs from "100000" to "999999" and always
        // has six digits.
        String pin = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        // init must run before vaultExists and createVault are called.
        PrivateDataVault.init(getApplicationContext());
        // A new PIN is drawn and saved on every sign-in, but it is passed to createVault only when
        // no vault with this name exists yet.
        if (!PrivateDataVault.vaultExists(AppState.vaultName)) {
            PrivateDataVault.createVault(AppState.vaultName, password, pin);
        }
        SharedPreferences.Editor prefs = getSharedPreferences("ril.ApprovalsPref", MODE_PRIVATE).edit();
        prefs.putString("UNAME", user).putString("PIN", pin).apply();
        startActivity(new Intent(this, Landing_grid.class));
        // Finishing removes the sign-in screen from the back stack; the tests wait on isFinishing
        // to know the session has started.
        finish();
    }
}
