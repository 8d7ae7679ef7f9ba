/*
 * Logs the signed-in user out. After a network check and a confirmation, it deletes the device
 * registration through ODataClient. On success it wipes the session, the data vault, cookies and
 * cached purchase orders, then restarts at Login with the task cleared. Result text is shown
 * through progressHandler, which wraps the inflated exceptionView in a dialog. Which result is
 * shown depends on readStoredUser setting loginError to null, and the last dialog built is kept in
 * dialog so that onDestroy can close it.
 */
package com.vallelia.tv18approvals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sybase.persistence.DataVaultException;
import com.sybase.persistence.PrivateDataVault;

import java.util.Objects;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppState;
import unnamed.ODataClient;
import unnamed.SessionStore;
import unnamed.ViewHelper;

/**
 * Page that shows the user name and the option to log out
 * 
 */

public class Logout extends Activity {

	public ConnectivityManager connectivityManager;
	public AlertDialog dialog;
	public ProgressDialog progressDialog;
	// Session Manager Class
	public SessionStore session = new SessionStore();
	// Button Logout
	public Button logoutButton;
	public TextView userNameText,progressText,exceptionText;
	public View progressView,exceptionView;
	/**
	 * errorMessage holds the text for the next result dialog and is restored to this default after
	 * the success text is copied out. loginError starts as the empty string, and only
	 * readStoredUser can make it null, which selects the success path.
	 */
	public String errorMessage="Error occurred. Please try again.",loginError="";
	/**
	 * Message handed to progressHandler. A new one is created before each send.
	 */
	public Message msg;
	public NetworkInfo activeNetwork ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logout);
		ViewHelper.setup(this, findViewById(android.R.id.content));
		userNameText = (TextView) findViewById(R.id.user);
		userNameText.setText(AppState.userName);
		logoutButton = (Button) findViewById(R.id.logout);
		connectivityManager = (android.net.ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		activeNetwork = connectivityManager.getActiveNetworkInfo();
		LayoutInflater inflater = this.getLayoutInflater();
		// Both dialog views are inflated once with no parent and reused by every dialog built from
		// them.
		progressView = inflater.inflate(R.layout.progressdialog, null);
		progressText = (TextView) progressView.findViewById(R.id.textView1);
		ProgressBar progress = (ProgressBar) progressView.findViewById(R.id.progressBar);
		inflater = this.getLayoutInflater();
		exceptionView = inflater.inflate(R.layout.exceptiondialog, null);
		exceptionText=(TextView) exceptionView.findViewById(R.id.tvException);

		logoutButton.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Connectivity is checked again on each tap, because the value read in onCreate
				// can be stale.
				activeNetwork = connectivityManager.getActiveNetworkInfo();
				if (activeNetwork != null && activeNetwork.isConnected()) {
					showLogoutDialog();
				} else {
					Toast.makeText(Logout.this, "No Network Available",
							Toast.LENGTH_SHORT).show();	
				}
			}
		});

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels dialogs that are still showing so their windows do not outlive the activity.
		if ((dialog != null) && dialog.isShowing()) {
			dialog.cancel();
			}
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}
	
	public void showLogoutDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				this);
		alertDialogBuilder.setTitle("Alert");
		// set dialog message
		alertDialogBuilder
				.setMessage("Do you want to Logout?")
				.setCancelable(true)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// Connectivity is checked once more after confirming, this time
								// through a local lookup rather than the activity fields.
								ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
								NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
								if (activeNetwork != null
										&& activeNetwork.isConnected()) {
									progressDialog = new ProgressDialog(Logout.this);
									// Whether a spinner is canceled if the user
									// presses
									// the BACK button
									progressDialog.setCancelable(false);

									// Whether a spinner is canceled if the user
									// touches outside of it
									progressDialog.setCanceledOnTouchOutside(false);
									unregisterUser(progressDialog);
								} else {
									Toast.makeText(Logout.this,
											"No Network Available",
											Toast.LENGTH_LONG).show();
								}
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						// Declining the prompt also closes this screen.
						finish();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	/**
	 * Shows the dialog, then sends the delete request for AppState.registrationId asynchronously.
	 * Each callback dismisses the dialog first and then decides what to show.
	 */
	public final void unregisterUser(final ProgressDialog progressDialog) {
		progressDialog.setMessage("Unregistering User");
		progressDialog.show();
		ODataClient
				.getInstance()
				.deleteRegistration(AppState.registrationId)
				.enqueue(new ApiCallback<String>() {

                    @Override
                    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            // Looper.prepare throws if the thread already has a Looper, so it is
                            // called only when none exists.
                            if (Looper.myLooper() == null)
                                Looper.prepare();

                            try {
                                // A DataVaultException skips the remaining steps of this block,
                                // such as clearing the session id, but the logout continues below.
                                session.clearSession(Logout.this, AppState.vaultName);
                                PrivateDataVault.deleteVault(AppState.vaultName);
                                AppState.sessionId = "";
                            } catch (DataVaultException e) {
                                e.printStackTrace();
                            }

                            // A view can have only one parent, so progressView and exceptionView
                            // are detached from any earlier dialog by emptying that parent.
                            // Without this, setView in the handlers would fail when the views are
                            // reused.
                            ViewGroup vp=(ViewGroup) progressView.getParent();
                            if(vp != null)
                                vp.removeAllViewsInLayout();
                            vp=(ViewGroup) exceptionView.getParent();
                            if(vp != null)
                                vp.removeAllViewsInLayout();

                            // Re-reads the preferences. With no stored UNAME, the default "null"
                            // makes loginError null and the success branch runs. With any stored
                            // name, loginError stays "" and the failure message is shown instead.
                            loadStoredUser(Logout.this);
                            if(getLoginError(Logout.this) == null){
                                CookieManager.getInstance().removeAllCookie();
                                CookieSyncManager.createInstance(Logout.this).sync();
                                ApiClient.purchaseOrders.clear();
                                msg = new Message();
                                // progressHandler builds the result dialog from exceptionView when
                                // it handles this message.
                                getProgressHandler(Logout.this).sendMessage(getPendingMessage(Logout.this));
                                // The success text is written into exceptionText, then
                                // errorMessage goes back to its default so later dialogs do not
                                // repeat it.
                                setErrorMessage(Logout.this, "User deleted successfully. Please relogin.");
                                exceptionText.setText(getErrorMessage(Logout.this));
                                setErrorMessage(Logout.this, "Error occurred. Please try again.");
                                // Login starts with the back stack cleared and FROM set to
                                // "logout", and this activity then finishes.
                                Intent intent = new Intent(getApplicationContext(), Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("FROM", "logout");
                                Logout.this.startActivity(intent);
                                finish();
                            } else {
                                msg = new Message();
                                getProgressHandler(Logout.this).sendMessage(getPendingMessage(Logout.this));
                                setErrorMessage(Logout.this, "Failed to logout. Please try again later.");
                                exceptionText.setText(getErrorMessage(Logout.this));
                            }
                        } else {
                            // A response that is not successful dismisses the dialog again and
                            // shows the response message as a toast.
                            progressDialog.dismiss();

                            Toast.makeText(Logout.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<String> call, Throwable t) {
                        progressDialog.dismiss();

                        // A failure with no message falls through to the generic toast.
                        if (t.getMessage() != null && (t.getMessage().contains("Unable to resolve host")
                                || t.getMessage().contains("I/O error during system call, Software caused connection abort"))) {
                            Toast.makeText(Logout.this, "No Network, Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Logout.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
				});
	}
	
	
	/**
	 * These static accessors let the callbacks and handlers read and write this activity's fields,
	 * and each one only returns or stores its field.
	 */
	public static AlertDialog getDialog(Logout logout) {
		return logout.dialog;
	}
	public static AlertDialog setDialog(Logout logout, AlertDialog dialog) {
		logout.dialog = dialog;
		return dialog;
	}
	public static View getExceptionView(Logout logout) {
		return logout.exceptionView;
	}
	/**
	 * Builds and shows a dialog around exceptionView with an Ok button; back and outside touches
	 * cannot cancel it. The dialog is stored in dialog so that the Ok button and onDestroy can
	 * reach it, and the message's contents are not read.
	 */
	public final Handler progressHandler = new Handler(Looper.getMainLooper())
	{
		
		@Override
		  public void handleMessage(Message msg){
		    super.handleMessage(msg);
		// Uses UI thread.
		    AlertDialog.Builder builder= new AlertDialog.Builder(Logout.this);
		    builder.setView(getExceptionView(Logout.this));
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getDialog(Logout.this).dismiss();
					
				}
			});
			setDialog(Logout.this, builder.create());
			getDialog(Logout.this).setCancelable(false);
			getDialog(Logout.this).setCanceledOnTouchOutside(false);
			getDialog(Logout.this).show();
		  }
		
	};

	/**
	 * Works like progressHandler but shows progressView with no button, so the dialog stays until
	 * it is dismissed elsewhere or onDestroy cancels it.
	 */
	public final Handler loadingHandler = new Handler(Looper.getMainLooper())
	{
		
		@Override
		  public void handleMessage(Message msg){
		    super.handleMessage(msg);
		// Uses UI thread.
		    AlertDialog.Builder builder= new AlertDialog.Builder(Logout.this);
		    builder.setView(getProgressView(Logout.this));
			setDialog(Logout.this, builder.create());
			getDialog(Logout.this).setCancelable(false);
			getDialog(Logout.this).setCanceledOnTouchOutside(false);
			getDialog(Logout.this).show();
		  }
		
	};

	public static View getProgressView(Logout logout) {
		return logout.progressView;
	}
	public static void loadStoredUser(Logout logout) {
		logout.readStoredUser();
	}
	
	public static String getLoginError(Logout logout) {
		return logout.loginError;
	}
	public static Message getPendingMessage(Logout logout) {
		return logout.msg;
	}
	public static Message setPendingMessage(Logout logout, Message msg) {
		logout.msg = msg;
		return msg;
	}
	public static Handler getProgressHandler(Logout logout) {
		return logout.progressHandler;
	}
	public static String getErrorMessage(Logout logout) {
		return logout.errorMessage;
	}
	public static String setErrorMessage(Logout logout,String msg) {
		logout.errorMessage = msg;
		return msg;
	}
	
	/**
	 * Reads the stored credentials from the private "ril.ApprovalsPref" preferences, with "null"
	 * as the default for each key. Only the user name decides the outcome. An exception is printed
	 * and leaves loginError unchanged.
	 */
	public final void readStoredUser()  {
		String getUserName = "",getPassword = "",userPin="";
		try {
			SharedPreferences appPrefs = getSharedPreferences("ril.ApprovalsPref", MODE_PRIVATE);              
			getUserName = appPrefs.getString("UNAME","null");
			getPassword = appPrefs.getString("PWD","null");
			userPin = appPrefs.getString("PIN","null");
			if(getUserName.equals("null") ){
				loginError=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
