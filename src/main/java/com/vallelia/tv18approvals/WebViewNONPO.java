/*
 * An Android screen that shows a pending approvals web page and downloads and opens the
 * attachments linked from it. onCreate picks a start page from Landing_grid.currentType and the
 * AppState.prefix environment, stores it in the static currentUrl, and loads it into mainWebView,
 * or shows a dialog when the list is empty or failed. PageWebViewClient answers the page's HTTP
 * auth with the stored credentials and turns links containing "/$value" into a DownloadTask. That
 * task fetches the bytes into AppState.document on a worker thread and sets mimeType. Its
 * onPostExecute then calls saveAndOpenFile to write the file and open it in a viewer. Cookies are
 * cleared on back, on destroy and before each error dialog.
 */
package com.vallelia.tv18approvals;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.AppState;

public class WebViewNONPO extends Activity {

	/**
	 * Shows the approval pages; it is taken from the layout, and link clicks in it drive the
	 * download flow.
	 */
	public WebView mainWebView;
	/**
	 * Built in code and never added to the layout, with the same client as mainWebView; it is
	 * blanked when the QA logoff page is requested and cleared on back and on destroy.
	 */
	public WebView backgroundWebView;
	public String placeholder="";
	public String defaultFileName ="test.pdf";
	/**
	 * Set by DownloadTask on the worker thread and read later on the UI thread in saveAndOpenFile
	 * as the viewer intent's type, so it only holds the last download's type.
	 */
	public String mimeType;
	public LinearLayout loaderLayout;
	public int counter=0;
	/**
	 * Static, so a value from an earlier instance survives until onCreate overwrites it; the auth,
	 * reload and page-finished checks all compare against it.
	 */
	public static String currentUrl;
	/**
	 * Replaced by a new dialog in DownloadTask.onPreExecute, so the dialog handlers below dismiss
	 * whichever one is current.
	 */
	public ProgressDialog progressDialog;
	public Handler handler;
	public float progressRatio = 0.0f;

	/**
	 * Shows alerts for the codes sent from this class: 1 when a download has no bytes, 2 when
	 * there are no pending items, 3 when the list request failed.
	 */
	public final Handler messageHandler = new Handler() {
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what){
			case 1:
				new AlertDialog.Builder(WebViewNONPO.this).setTitle("Error").setMessage("No Attachments").setNeutralButton("Ok",
								new DialogInterface.OnClickListener()
								{public void onClick(DialogInterface dialog, int whichButton)
										{
											
											dialog.dismiss();
										}
								}).show();
				break;

				case 2:
					new AlertDialog.Builder(WebViewNONPO.this).setTitle("Information").setMessage("There are no pending Non-PO Proposals").setNeutralButton("Ok",
							new DialogInterface.OnClickListener()
							{public void onClick(DialogInterface dialog, int whichButton)
							{
								// Codes 2 and 3 close the whole screen when OK is pressed, and
								// also dismiss the progress dialog opened in onCreate.
								finish();
								dialog.dismiss();
								progressDialog.dismiss();
							}
							}).show();
					break;

			case 3:
				new AlertDialog.Builder(WebViewNONPO.this).setTitle("Error").setMessage("Request failed. Please try again / Contact support").setNeutralButton("Ok",
						new DialogInterface.OnClickListener()
						{public void onClick(DialogInterface dialog, int whichButton)
						{
							finish();
							dialog.dismiss();
							progressDialog.dismiss();
						}
						}).show();
				break;
			default:
				break;
			}

		};
	};

    /**
     * Removes every cookie in the shared CookieManager, which also ends the session that the web
     * pages and downloads rely on.
     */
    public static void clearCookies(Context context) {

        // From KitKat on, cookies are removed directly and one sync is forced; older versions wrap
        // the removal in startSync and stopSync and also drop session cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CookieManager.getInstance().removeAllCookie();
            (CookieSyncManager.createInstance(context)).sync();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    @SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.webview_main);
		
		 loaderLayout = (LinearLayout) findViewById(R.id.ll_loader);
		 loaderLayout.setVisibility(View.GONE);

	        // Uses JavaScript, DOM storage, wide viewport and no cache, which matches the main
	        // view except that it cannot open windows.
	        backgroundWebView = new WebView(this);
		 backgroundWebView.getSettings().setJavaScriptEnabled(true);
		 backgroundWebView.getSettings().setDomStorageEnabled(true);
		 backgroundWebView.getSettings().setLoadWithOverviewMode(true);
		 backgroundWebView.getSettings().setUseWideViewPort(true);
		 backgroundWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		 backgroundWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		 backgroundWebView.setWebViewClient(new PageWebViewClient());

		mainWebView = (WebView) findViewById(R.id.mainWebview);
		mainWebView.getSettings().setJavaScriptEnabled(true);
		mainWebView.getSettings().setDomStorageEnabled(true);
		mainWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mainWebView.getSettings().setLoadWithOverviewMode(true);
		mainWebView.getSettings().getAllowContentAccess();
		mainWebView.getSettings().setEnableSmoothTransition(true);
		mainWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// LOAD_NO_CACHE makes every visit fetch the pending list again instead of showing a stale
		// copy.
		mainWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		progressDialog = new ProgressDialog(WebViewNONPO.this);
		// The message follows the selected type; for any other type the dialog shows with no
		// message.
		if(Landing_grid.currentType.equalsIgnoreCase("PR"))
			progressDialog.setMessage("Downloading pending PRs...");
		else if (Landing_grid.currentType.equalsIgnoreCase("OGP"))
            progressDialog.setMessage("Downloading pending OGP...");
        else
			if(Landing_grid.currentType.equalsIgnoreCase("NONPO"))
				progressDialog.setMessage("Downloading pending Non PO Proposal...");

        // The dialog cannot be cancelled, so it stays until onPageFinished sees currentUrl or an
        // error dialog's OK button dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

		// OGP always loads its page; other types first check Landing_grid.selectedKey, where "0"
		// means nothing is pending and the failure text means the list request failed.
		if(!Landing_grid.currentType.equalsIgnoreCase("OGP")) {
			if("0".equalsIgnoreCase(Landing_grid.selectedKey)){

                // Cookies are cleared before the dialog, so a later visit starts without the old
                // session.
                clearCookies(WebViewNONPO.this);

                Message msg = new Message();
				msg.what = 2;
				messageHandler.sendMessage(msg);
			} else if("Request failed. Please try again / Contact support".equalsIgnoreCase(Landing_grid.selectedKey)){

                clearCookies(WebViewNONPO.this);

                Message msg = new Message();
				msg.what = 3;
				messageHandler.sendMessage(msg);
			} else {

				// Only NONPO loads a page here; for PR with a non-error key nothing is loaded.
				if (Landing_grid.currentType.equalsIgnoreCase("NONPO")){

					// The prefix picks the dev, QA or prod address; if it matches none of the
					// three, currentUrl keeps its previous value.
					if (AppState.prefix.equalsIgnoreCase("SMDMBS"))
						currentUrl = AppState.expenseApprovalDev;
					else if (AppState.prefix.equalsIgnoreCase("SMQMBS"))
						currentUrl = AppState.expenseApprovalQa;
					else if (AppState.prefix.equalsIgnoreCase("SMPMBS"))
						currentUrl = AppState.expenseApprovalProd;

					mainWebView.loadUrl(currentUrl);
				}
			}
		}else{

			if (AppState.prefix.equalsIgnoreCase("SMDMBS"))
				currentUrl = AppState.ogpDev;
			else if (AppState.prefix.equalsIgnoreCase("SMQMBS"))
				currentUrl = AppState.ogpQa;
			else if (AppState.prefix.equalsIgnoreCase("SMPMBS"))
				currentUrl = AppState.ogpProd;

			mainWebView.loadUrl(currentUrl);
		}

		mainWebView.setWebViewClient(new PageWebViewClient());

		handler = new Handler();
		mainWebView.setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_OVERLAY);
		// Returns false, so the touch still goes on to the WebView's own handling; the hit-test
		// result is read but not used.
		mainWebView.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				WebView mWeb = (WebView)v;
				WebView.HitTestResult result = mWeb.getHitTestResult();

				return false;
			}
		});

		mainWebView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result)
			{
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int progress)
            {
                super.onProgressChanged(view, progress);
            }
		});
	
	}

	/**
	 * Clears the hidden view's cache and history and all cookies before closing, so a return visit
	 * must sign in again.
	 */
	public void onBackPressed() {

		backgroundWebView.clearCache(true);
		backgroundWebView.clearHistory();

        clearCookies(WebViewNONPO.this);
		finish();
	}


	public class PageWebViewClient extends WebViewClient {


	
		/**
		 * Credentials are sent only when the challenge host equals the host of currentUrl; any
		 * other host, or a null currentUrl or host, gets cancel.
		 */
		public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler,
                String host, String realm) {


			if (currentUrl != null && host != null && host.equalsIgnoreCase(Uri.parse(currentUrl).getHost()))
				handler.proceed(AppState.userName, AppState.password);
			else
				handler.cancel();


		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// A URL containing "/$value" is treated as an attachment: the page load stops and a
			// DownloadTask fetches it with the file name "DEMO" as the fallback.
			if(url.contains("/$value")){

				mainWebView.stopLoading();
				DownloadTask downloadTask = new DownloadTask(url, "DEMO", CookieManager.getInstance().getCookie(url));
				downloadTask.execute();
			}else {
				// The QA logoff page blanks the hidden view instead, with clearView before Jelly
				// Bean MR2 and about:blank from then on.
				if (url.equalsIgnoreCase("http://qa-server.example:50000/logoff.html")) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
						backgroundWebView.clearView();
					else
						backgroundWebView.loadUrl("about:blank");
				} else
					{
						// Any other link except the dev logoff page or a URL containing
						// "Fiorilaunchpad" makes the main view load currentUrl again.
						if (!url.equalsIgnoreCase("http://dev-server.example:50100/logoff.html") && !url.contains("Fiorilaunchpad")) {
							mainWebView.loadUrl(currentUrl);
						};
					}
			}
			// Returning false in every branch lets the WebView go on to load the requested URL
			// itself.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view,url);
			// Pages whose URL does not contain currentUrl, such as redirects, leave the progress
			// dialog on screen.
			if (url.contains(currentUrl)){

                    progressDialog.dismiss();
			}

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}


		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			
		}
		
		public void onReceivedSslError(WebView view, final SslErrorHandler sslHandler, SslError error) {

		    /*
		     * Alert box with proceed - or cancel
		     */
		        AlertDialog.Builder builder = new AlertDialog.Builder(
		        	WebViewNONPO.this);

		        builder.setMessage("Certificate error. Do you want to proceed?");
		        builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						sslHandler.cancel();
						
					}
				});
		        // Cancel refuses the certificate and closes the screen.
		        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sslHandler.cancel();      
		        		finish();                       }});

				/* By This Cancel or Proceed Alert Box Displayed */
		        final AlertDialog dialog = builder.create();
		        dialog.show();
		    }


	}
	
	/**
	 * The URL, fallback file name and cookie are fixed at construction; the result is passed
	 * through AppState.document and the mimeType field, not through the return value.
	 */
	public class DownloadTask extends AsyncTask<String, Void, String>{

		public String cookie;
		public String url;
		public String fileName;
		
		public DownloadTask (String url, String fileName, String cookie){
			this.url = url;
			this.fileName = fileName;
			this.cookie = cookie;
		}
		
		@Override
		public String doInBackground(String... params) {
			try{
				
				URL downloadURL = new URL(url);
				HttpURLConnection downloadConnection = (HttpURLConnection) downloadURL
						.openConnection();

				
				// The Cookie header uses the cookies stored for currentUrl, not the cookie field,
				// so the download carries the session of the start page.
				downloadConnection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(currentUrl));
				downloadConnection.connect();
				
				mimeType = downloadConnection.getContentType();
				
				MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
				String extension = mimeTypeMap.getExtensionFromMimeType(mimeType);
				String fileNameToBeSaved = "";
				try {
					// For content-disposition attachment; filename="a/b.pdf", splitting on quotes
					// gives temp[1] "a/b.pdf", and baseName reduces it to "b.pdf". A missing
					// header or one with no quotes throws here, and the catch leaves the name
					// empty.
					String headerString = downloadConnection.getHeaderField("content-disposition");
					String[] temp = headerString.split("\"");
					fileNameToBeSaved = baseName(temp[1]);// file name without the surrounding quotes
				}catch (Exception e){
					e.printStackTrace();
				}

				if (mimeType!=null){

					if (mimeType.equalsIgnoreCase("text/plain")){
						if (!fileNameToBeSaved.isEmpty())
							fileName = fileNameToBeSaved;
						else
							fileName = "name.txt";
					} else if(mimeType.equalsIgnoreCase("plain/text")){
						mimeType = "text/plain";
						if (!fileNameToBeSaved.isEmpty())
							fileName = fileNameToBeSaved;
						else
							fileName = "name.txt";
					}else if (mimeType.equalsIgnoreCase("application/pdf")){
						if (!fileNameToBeSaved.isEmpty())
							fileName = fileNameToBeSaved;
						else
							fileName = "name.pdf";

					}else if (mimeType.contains("image")){
						mimeType = "image/*";
						if (!fileNameToBeSaved.isEmpty())
							fileName = fileNameToBeSaved;
						else
							fileName = "name.png";
					}else if (mimeType.equalsIgnoreCase("application/msword")){
						if (!fileNameToBeSaved.isEmpty())
							fileName = fileNameToBeSaved;
						else
							fileName = "name.doc";
					}else if (mimeType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.document")){
						mimeType = "application/msword";
						if (!fileNameToBeSaved.isEmpty())
							fileName = fileNameToBeSaved;
						else
							fileName = "name.docx";
					}else if (mimeType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")){
						mimeType = "application/vnd.ms-excel";
						if (!fileNameToBeSaved.isEmpty())
							fileName = fileNameToBeSaved;
						else
							fileName = "name.xlsx";
					}else if (mimeType.equalsIgnoreCase("application/vnd.ms-excel")){
						if (!fileNameToBeSaved.isEmpty())
							fileName = fileNameToBeSaved;
						else
							fileName = "name.xls";
					}else if (mimeType.equalsIgnoreCase("application/vnd.ms-powerpoint")){
						if (!fileNameToBeSaved.isEmpty())
							fileName = fileNameToBeSaved;
						else
							fileName = "name.ppt";
					}else if (mimeType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.presentation")){
						mimeType = "application/vnd.ms-powerpoint";
						if (!fileNameToBeSaved.isEmpty())
							fileName = fileNameToBeSaved;
						else
							fileName = "name.pptx";
					}else if (mimeType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.template")){
						mimeType = "application/vnd.ms-powerpoint";
						if (!fileNameToBeSaved.isEmpty())
							fileName = fileNameToBeSaved;
						else
							fileName = "name.pptx";
					}else {
						// Unknown types leave fileName at the constructor's value and open with
						// the wildcard type.
						mimeType = "*/*";
					}

				} else {
					mimeType = "*/*";
				}
				

				// The whole body is read into memory; any failure here or above sets
				// AppState.document to null, which later shows the "No Attachments" alert.
				InputStream inputStream = downloadConnection.getInputStream();
				
				AppState.document = readStream(inputStream);
				
			}
			
			catch(Exception e){
				AppState.document = null;
			}
			
			return null;
		}
		
		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground, so fileName and mimeType are already
			// final when the file is saved.
			progressDialog.dismiss();
			openDownloadedFile(WebViewNONPO.this, fileName);
		}
		
		@Override
		public void onPreExecute() {
			super.onPreExecute();

			// A new dialog replaces the field, so the one from onCreate must already be dismissed
			// by the time a download starts.
			progressDialog = new ProgressDialog(WebViewNONPO.this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Downloading Data");
			progressDialog.show();
		}
		
	}
	
	

	/**
	 * Keeps only the last path element so a header name cannot point outside the files directory;
	 * "." and ".." become empty, which then selects the default name.
	 */
	private static String baseName(String name) {
		String base = new File(name).getName();
		if (base.equals(".") || base.equals("..")) {
			return "";
		}
		return base;
	}

	public static void openDownloadedFile(WebViewNONPO downloadFileWebView, String fileName) {

		downloadFileWebView.saveAndOpenFile(fileName);

	}

	public final void saveAndOpenFile(String fileName) {


		try {

			// A null or zero-length document both send code 1, so a failed and an empty download
			// look the same to the user.
			if (AppState.document!= null){
				if(AppState.document.length != 0){
					File dir = getFilesDir();
			
					// Any existing file with the same name is deleted first, so the newest
					// download replaces it.
					File file = new File(dir, fileName);
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					FileOutputStream outputStream = new FileOutputStream(file);
					outputStream.write(AppState.document);
					outputStream.flush();
					outputStream.close();
				
					// The viewer gets a URI built from the content string resource plus the file
					// name, with read permission granted.
					Uri path = Uri.parse(getString(R.string.content) + fileName);
					Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
					pdfOpenintent.setDataAndType(path, mimeType);
					pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(pdfOpenintent);

				}else {
					Message msg = new Message();
					msg.what = 1;
					messageHandler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = 1;
				messageHandler.sendMessage(msg);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1; a 2500-byte body takes three
	 * reads of 1024, 1024 and 452.
	 */
	public byte[] readStream(InputStream is) throws IOException {
	    ByteArrayOutputStream bo = new ByteArrayOutputStream();
	    byte[] data = new byte[1024];
	    int r = 0;

	    while ((r = is.read(data)) != -1) {
	        bo.write(data, 0, r);
	    }

	    return bo.toByteArray();
	}

	@Override
	public void onDestroy (){
		
		// The main view reference is dropped, while the hidden view and cookies are cleared as in
		// onBackPressed.
		mainWebView = null;
		backgroundWebView.clearCache(true);
		backgroundWebView.clearHistory();

        clearCookies(WebViewNONPO.this);
		
		super.onDestroy();
		
	}

}
