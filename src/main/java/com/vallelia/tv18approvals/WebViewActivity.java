/*
 * Shows one pending-approval web page in a WebView and opens the attachments it links to. onCreate
 * picks the page from Landing_grid.currentType and AppState.prefix, stores it in the static
 * currentUrl and shows a progress dialog that PageClient dismisses when that page finishes.
 * PageClient sends links containing "/$value" to DownloadTask, which reads the body into
 * AppState.document off the main thread; onPostExecute then calls openFile and saveAndOpen, which
 * write the file to private storage and launch a viewer. Other links just reload currentUrl.
 * Cookies, the WebView cache and saved files are wiped on back, stop, destroy and resume.
 */
package com.vallelia.tv18approvals;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.AppState;

@SuppressLint("SetJavaScriptEnabled")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class WebViewActivity extends Activity {
	
	/**
	 * Set by DownloadTask.doInBackground from the Content-Type header and mapped to a viewer type;
	 * saveAndOpen reads it as the Intent type, after onPostExecute has run.
	 */
	public String mimeType;
	public ProgressDialog progressDialog;
	public WebView mainWebView;
	public WebView cacheWebView;
	public LinearLayout loaderLayout;
	/**
	 * Static and shared with PageClient (dismiss check, auth host check) and DownloadTask (cookie
	 * source). It keeps its earlier value when no prefix branch matches, and is "" before any
	 * assignment.
	 */
	public static String currentUrl="";
	public android.os.Handler handler;
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview_main);
		loaderLayout=(LinearLayout)findViewById(R.id.ll_loader);
		loaderLayout.setVisibility(View.GONE);

		//*-------------off-screen webview used for clearing webview cache-------

		cacheWebView=new WebView(this);
		cacheWebView.getSettings().setJavaScriptEnabled(true);
		cacheWebView.getSettings().setDomStorageEnabled(true);
		cacheWebView.getSettings().setLoadWithOverviewMode(true);
		cacheWebView.getSettings().setUseWideViewPort(true);
		cacheWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// WebView's clearCache applies to the whole app's cache, so clearing this off-screen view
		// also clears what mainWebView stored.
		cacheWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		cacheWebView.setWebViewClient(new PageClient());

		//-----------------------------------------------------------

		mainWebView=(WebView)findViewById(R.id.mainWebview);
		mainWebView.getSettings().setJavaScriptEnabled(true);
		mainWebView.getSettings().setDomStorageEnabled(true);
		mainWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mainWebView.getSettings().setLoadWithOverviewMode(true);
		mainWebView.getSettings().getAllowContentAccess();
		mainWebView.getSettings().setEnableSmoothTransition(true);
		mainWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Each load goes to the network instead of a cached copy, so the approval list reflects
		// the server at load time.
		mainWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// This static call enables remote debugging for every WebView in the process, not only
		// mainWebView.
		WebView.setWebContentsDebuggingEnabled(true);
		progressDialog = new ProgressDialog(WebViewActivity.this);
		// Message chosen per type; an unrecognised type leaves the dialog with no message and is
		// handled in the final else below.
		if (Landing_grid.currentType.equalsIgnoreCase("PR")) {
			progressDialog.setMessage("Downloading pending PRs...");
		}
		else if (Landing_grid.currentType.equalsIgnoreCase("SES")){
			progressDialog.setMessage("Downloading pending SES...");
		}
        else if (Landing_grid.currentType.equalsIgnoreCase("CRSO")){
			progressDialog.setMessage("Downloading pending Credit Release (SO)...");
		}
		else if (Landing_grid.currentType.equalsIgnoreCase("FUND")){
			progressDialog.setMessage("Downloading pending Fund Centre Authorization...");
		}
        else if (Landing_grid.currentType.equalsIgnoreCase("CL")){
			progressDialog.setMessage("Downloading Credit Limit Proposals...");
		}
		else if (Landing_grid.currentType.equalsIgnoreCase("PRR")){
			progressDialog.setMessage("Downloading PR Release...");
		}
		// Not cancelable, so it closes only through onPageFinished on currentUrl, or the OK button
		// of the "no pending" dialog.
		progressDialog.setCancelable(false);
		progressDialog.show();
		// URL chosen by type and environment. For example, type "SES" with a prefix containing
		// "SMQMBS" fails the Dev test (equalsIgnoreCase) and matches the QA test, giving
		// AppState.zsesApprovalQa. For PR only, the Dev test uses contains.
		if (Landing_grid.currentType.equalsIgnoreCase("PR")) {
			if(AppState.prefix.contains("SMDMBS"))
				currentUrl= AppState.zprApprovalDev;
			else if(AppState.prefix.contains("SMQMBS")) {
				currentUrl= AppState.zprApprovalQa;
			}
			else if(AppState.prefix.contains("SMPMBS")) {
				currentUrl= AppState.zprApprovalProd;
			}
			mainWebView.loadUrl(currentUrl);
		}
		else if (Landing_grid.currentType.equalsIgnoreCase("SES")){
			if(AppState.prefix.equalsIgnoreCase("SMDMBS"))
				currentUrl= AppState.zsesApprovalDev;
			else if(AppState.prefix.contains("SMQMBS")) {
				currentUrl= AppState.zsesApprovalQa;
			}
			else if(AppState.prefix.contains("SMPMBS")) {
				currentUrl= AppState.zsesApprovalProd;
			}
			mainWebView.loadUrl(currentUrl);
		}
        else if (Landing_grid.currentType.equalsIgnoreCase("CRSO")){
			if(AppState.prefix.equalsIgnoreCase("SMDMBS"))
				currentUrl= AppState.creditDev;
			else if(AppState.prefix.contains("SMQMBS")) {
				currentUrl= AppState.creditQa;
			}
			else if(AppState.prefix.contains("SMPMBS")) {
				currentUrl= AppState.creditProd;
			}
			mainWebView.loadUrl(currentUrl);
		}
		else if (Landing_grid.currentType.equalsIgnoreCase("FUND")){
			if(AppState.prefix.equalsIgnoreCase("SMDMBS"))
				currentUrl= AppState.authDev;
			else if(AppState.prefix.contains("SMQMBS")) {
				currentUrl= AppState.authQa;
			}
			else if(AppState.prefix.contains("SMPMBS")) {
				currentUrl= AppState.authProd;
			}
			mainWebView.loadUrl(currentUrl);
		}
        else if (Landing_grid.currentType.equalsIgnoreCase("CL")){
			if(AppState.prefix.equalsIgnoreCase("SMDMBS"))
				currentUrl= AppState.crdlmtDev;
			else if(AppState.prefix.contains("SMQMBS")) {
				currentUrl= AppState.crdlmtQa;
			}
			else if(AppState.prefix.contains("SMPMBS")) {
				currentUrl= AppState.crdlmtProd;
			}
			mainWebView.loadUrl(currentUrl);
		}
		else if (Landing_grid.currentType.equalsIgnoreCase("PRR")){
			if(AppState.prefix.equalsIgnoreCase("SMDMBS"))
				currentUrl= AppState.prRelsDev;
			else if(AppState.prefix.contains("SMQMBS")) {
				currentUrl= AppState.prRelsDev;
			}
			else if(AppState.prefix.contains("SMPMBS")) {
				currentUrl= AppState.prRelsDev;
			}
			mainWebView.loadUrl(currentUrl);
		}
		
		else{
			// The message is queued on the main looper, so the dialog appears after onCreate
			// returns; the progress dialog stays up until its OK button is pressed.
			clearCookies(WebViewActivity.this);
			Message msg=new Message();
			msg.what=2;
			messageHandler.sendMessage(msg);
		}
		// WebView callbacks run on the main thread after onCreate returns, so this client still
		// sees the load started above.
		mainWebView.setWebViewClient(new PageClient());
		handler = new android.os.Handler();
		mainWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		// Monitor touch events on the webview itself
	    mainWebView.setOnTouchListener(new View.OnTouchListener() {
	    	
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            WebView web = (WebView) v;
	            
	            WebView.HitTestResult result = web.getHitTestResult();
	            return false;
	        }
	    });
	    
	    // JavaScript alerts and progress changes get the default handling.
	    mainWebView.setWebChromeClient(new WebChromeClient() {
	        @Override
	        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)  {
	            return super.onJsAlert(view, url, message, result);
	        }

	        @Override
	        public void onProgressChanged(WebView view, int progress) {
	            super.onProgressChanged(view, progress);

	        }
	    });
	    
	}//End of onCreate

	/**
	 * Installed on both WebViews. Its methods act on mainWebView directly rather than on the view
	 * argument.
	 */
	public class PageClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {


			// Attachment links. The page is stopped, and with a connection a DownloadTask starts
			// with "DEMO" as the name. That name survives only when the Content-Type matches none
			// of DownloadTask's branches.
			if (url.contains("/$value")) {
				mainWebView.stopLoading();

				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNet = cm.getActiveNetworkInfo();
				if (activeNet != null && activeNet.isConnected()) {
					mainWebView.stopLoading();
					new DownloadTask(url, "DEMO", CookieManager.getInstance().getCookie(url)).execute();

				} else {
					Toast.makeText(WebViewActivity.this, "No Network", Toast.LENGTH_LONG).show();
				}
				return true;
			}
			else if(url.equalsIgnoreCase("http://portal-qa.example:50000/logoff.html")){
				if (android.os.Build.VERSION.SDK_INT >= 18) {
					cacheWebView.loadUrl("about:blank");
				} else {
					cacheWebView.clearView();
				}
			}
			else {
				// Any other navigation is blocked and the approval page is reloaded, so the user
				// cannot leave currentUrl inside this WebView.
				mainWebView.stopLoading();

				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNet = cm.getActiveNetworkInfo();
				if (activeNet != null && activeNet.isConnected()) {
					mainWebView.loadUrl(currentUrl);
				} else {
					Toast.makeText(WebViewActivity.this, "No Network", Toast.LENGTH_LONG).show();
				}
				return true;
			}

			// Returning false lets the WebView go on with its own load of the logoff page.
			return false;
		}

		//******************************************  onPageStarted()
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		//***********************************************  onPageFinished()
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			// Substring test, so a finished URL with extra query text still matches. If currentUrl
			// is "", every URL contains it and any finished page dismisses the dialog.
			if (url.contains(WebViewActivity.currentUrl)){
				progressDialog.dismiss();
		}
		}
		//***********************************************  onReceivedError
		@Override
		public void onReceivedError (WebView view,
									 int errorCode,
									 String description,
									 String failingUrl)

		{
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		//*************************************************  onReceivedHttpAuthRequest
		@Override
		public void onReceivedHttpAuthRequest (WebView view,
											   HttpAuthHandler handler,
											   String host,
											   String realm)
		{ // Answers the HTTP authentication challenge from the configured host with the stored login
			// Credentials go only to the host of currentUrl, compared without case. An empty or
			// unparsable currentUrl gives a null host, so every challenge is cancelled.
			String expectedHost = Uri.parse(WebViewActivity.currentUrl).getHost();
			if (expectedHost == null || host == null || !expectedHost.equalsIgnoreCase(host)) {
				handler.cancel();
				return;
			}
			handler.proceed(AppState.userName,
					AppState.password
					);


		}

		//*********************************************  onReceivedSslError
		@Override
		public void onReceivedSslError (WebView view,
								 final SslErrorHandler handler,
								 SslError error)
		{
			// Cancelling stops the load over the bad certificate; the dialog's only button closes
			// the activity.
			handler.cancel();
			AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
			String message = "Certificate error.";

			builder.setMessage(message);
			builder.setNegativeButton("cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							WebViewActivity.this.finish();
						}
					});
			final AlertDialog dialog = builder.create();
			dialog.show();
		}


	}

	@Override
	public void onBackPressed() {
		cacheWebView.clearCache(true);
		cacheWebView.clearHistory();

		clearCookies(WebViewActivity.this);

		WebViewActivity.this.finish();
	}
	/**
	 * The no-argument Handler binds to the thread that builds the activity, the main thread, so
	 * its dialogs run on the UI thread. Code 1 reports "No Attachments"; code 2, posted by
	 * onCreate for an unknown type, closes the activity when OK is pressed.
	 */
	public final Handler messageHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case 1:
					AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
						builder.setTitle("Error").setMessage("No Attachments").setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
				break;
				case 2:
					AlertDialog.Builder mbuilder = new AlertDialog.Builder(WebViewActivity.this);
						mbuilder.setTitle("Error").setMessage("There are no pending Non-PO Proposals").setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
                                finish();
								dialog.dismiss();
								progressDialog.dismiss();
							}
						}).show();
					break;
				default:
					break;
			}
		}
	};
	/**
	 * On KitKat and later, removes all cookies and then flushes through CookieSyncManager. Older
	 * versions wrap the removal, including session cookies, in startSync/stopSync before a final
	 * sync.
	 */
	public static void clearCookies(Context context)
	{
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			CookieSyncManager.createInstance(context).sync();
		}
		else{
			CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(context);
			cookieSyncMngr.startSync();
			CookieManager cookieManager=CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}
	}


	public int attempts = 0;
	public float ratio = 0;

	/**
	 * Runs one attachment download. fileName starts as the constructor value and is replaced by
	 * the header name or a default name for the type.
	 */
	public class DownloadTask extends AsyncTask<String, Void, String> {
		public String url, fileName, cookies;

		public DownloadTask(String url, String fileName, String cookies) {
			this.url = url;
			this.fileName = fileName;
			this.cookies = cookies;
		}

		@Override
		public String doInBackground(String... strings) {
			InputStream inputStream = null;
			try {
				URL URL = new URL(url);

				HttpURLConnection connection = (HttpURLConnection) URL.openConnection();

				// Sends the cookies stored for currentUrl, the approval page's session, with the
				// attachment request.
				connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(currentUrl));

				connection.connect();

				// The code is not checked. For a status of 400 or above, getInputStream throws and
				// the catch below clears AppState.document.
				int response = connection.getResponseCode();

				mimeType = connection.getContentType();

				String contentDisposition = "";
				try {
					// Takes the text between the first pair of quotes: `attachment;
					// filename="a.pdf"` splits to ["attachment; filename=", "a.pdf"], giving
					// "a.pdf". A missing header (NullPointerException) or an unquoted name (index
					// out of range) is caught and leaves "".
					contentDisposition = connection.getHeaderField("content-disposition").split("\"")[1];
				} catch (Exception e) {
					e.printStackTrace();
				}


				if (mimeType != null) {

					if (mimeType.equalsIgnoreCase("text/plain")) {
						if (!contentDisposition.isEmpty())
							fileName = contentDisposition;
						else
							fileName = "name.txt";
					} else if (mimeType.equalsIgnoreCase("plain/text")) {
						// Normalised to the standard form so viewers registered for text/plain can
						// handle it.
						mimeType = "text/plain";
						if (!contentDisposition.isEmpty())
							fileName = contentDisposition;
						else
							fileName = "name.txt";
					} else if (mimeType.equalsIgnoreCase("application/pdf")) {
						if (!contentDisposition.isEmpty())
							fileName = contentDisposition;
						else
							fileName = "name.pdf";
					} else if (mimeType.contains("image")) {
						mimeType = "image/*";
						if (!contentDisposition.isEmpty())
							fileName = contentDisposition;
						else
							fileName = "name.png";
					} else if (mimeType.equalsIgnoreCase("application/msword")) {
						if (!contentDisposition.isEmpty())
							fileName = contentDisposition;
						else
							fileName = "name.doc";
					} else if (mimeType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
						mimeType = "application/msword";
						if (!contentDisposition.isEmpty())
							fileName = contentDisposition;
						else
							fileName = "name.docx";
					} else if (mimeType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
						mimeType = "application/vnd.ms-excel";
						if (!contentDisposition.isEmpty())
							fileName = contentDisposition;
						else
							fileName = "name.xlsx";
					} else if (mimeType.equalsIgnoreCase("application/vnd.ms-excel")) {
						if (!contentDisposition.isEmpty())
							fileName = contentDisposition;
						else
							fileName = "name.xls";
					} else if (mimeType.equalsIgnoreCase("application/vnd.ms-powerpoint")) {
						if (!contentDisposition.isEmpty())
							fileName = contentDisposition;
						else
							fileName = "name.ppt";
					} else if (mimeType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
						mimeType = "application/vnd.ms-powerpoint";
						if (!contentDisposition.isEmpty())
							fileName = contentDisposition;
						else
							fileName = "name.pptx";
					} else if (mimeType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.template")) {
						mimeType = "application/vnd.ms-powerpoint";
						if (!contentDisposition.isEmpty())
							fileName = contentDisposition;
						else
							fileName = "name.pptx";
					} else {

						mimeType = "*/*";
					}
				} else {
					mimeType = "*/*";
				}

				inputStream = connection.getInputStream();
				// The body goes into the shared AppState.document rather than a field of
				// this task. A failure anywhere above clears it, so no earlier download is opened.
				AppState.document = readStream(inputStream);
			} catch (final Exception e) {
				AppState.document = null;
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			// This is the dialog created in onPreExecute, because that method replaced the field.
			progressDialog.dismiss();


			// The file is opened even after a failed download. saveAndOpen then does nothing if
			// AppState.document is null or empty.
			WebViewActivity.openFile(WebViewActivity.this, fileName);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();


			// Runs on the main thread before doInBackground; it reassigns the shared field so
			// onPostExecute dismisses this dialog.
			progressDialog = new ProgressDialog(WebViewActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Downloading Data");
			progressDialog.show();
		}
	}

	/**
	 * Static bridge from the task's callback to the instance method that writes and launches the
	 * file.
	 */
	public static void openFile(WebViewActivity context, String description) {

		context.saveAndOpen(description);
	}

	/**
	 * Deletes each entry directly under getFilesDir, where saveAndOpen writes. A failed delete
	 * returns false quietly, and errors are only printed.
	 */
	public void clearFiles() {
		//deleting downloaded files
		try {
			File dir = getFilesDir();
			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					new File(dir, children[i]).delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Writes AppState.document under fileName with openFileOutput, which replaces any file of that
	 * name. It then sends ACTION_VIEW with a URI built from the R.string.content prefix plus the
	 * name, typed by mimeType, with read permission granted. Failures such as no app handling the
	 * type are caught and printed.
	 */
	public final void saveAndOpen(String fileName) {
		try {

			if (AppState.document != null && AppState.document.length != 0) {

				String fn = fileName;

				//*
				//Writing files starts here
				//**
				FileOutputStream fos = null;
				fos = openFileOutput(fn, Context.MODE_PRIVATE);
				fos.write(AppState.document);
				fos.flush();
				fos.close();


				File file = new File(AppState.approvalDirectory, fn);

				Uri contentUri = Uri.parse(getString(R.string.content) + fn);

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(contentUri, mimeType);
				i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(i);

			}
		} catch (Exception je) {
			je.printStackTrace();
		}
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, so the whole attachment is held
	 * in memory.
	 */
	public byte[] readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		return bos.toByteArray();
	}
	/**
	 * Clears the cache, cookies and saved files when the activity is torn down.
	 */
	@Override
	public void onDestroy() {

		mainWebView =null;
		cacheWebView.clearCache(true);
		cacheWebView.clearHistory();
		clearCookies(WebViewActivity.this);
		clearFiles();
		super.onDestroy();
	}
	/**
	 * Also runs when returning from a viewer started by saveAndOpen, so the file just opened is
	 * deleted then.
	 */
	@Override
	public void onResume() {
		super.onResume();
		clearFiles();

	}
	/**
	 * Runs on every stop, including when a viewer launched by saveAndOpen covers this activity, so
	 * the WebView's cookies are gone when the user returns.
	 */
	@Override
	public void onStop() {
		cacheWebView.clearCache(true);
		cacheWebView.clearHistory();
		clearCookies(WebViewActivity.this);
		super.onStop();
	}
}
