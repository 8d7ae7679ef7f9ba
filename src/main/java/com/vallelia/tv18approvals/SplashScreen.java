/*
 * Holds the app at a splash screen until a startup check and storage permissions allow it to open
 * Login. onCreate posts the StartupChecks result to the main thread. A rooted device gets a dialog
 * that can only finish the activity. Any other device sets checksPassed and enters the permission
 * flow, or before API 23 goes straight to a delayed login. Permission results and returns from
 * system settings feed back into one choice: an active AppState session opens login, otherwise
 * storage permissions are requested again, with all-files access or a settings dialog as
 * fallbacks. onResume uses checksPassed and loginStarted to start login on return only if none is
 * scheduled.
 */
package com.vallelia.tv18approvals;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import unnamed.AppState;
import unnamed.StartupChecks;

public class SplashScreen extends Activity{
    /**
     * Set only once the rooted check has passed; onResume must not start login before that.
     */
    private boolean checksPassed;
    /**
     * Set by openLoginDelayed and never cleared, so onResume by itself starts the login at most
     * once; the other callers do not check it.
     */
    private boolean loginStarted;

    private void exitApp(DialogInterface d, int which) {
        finish();
    }

    private void handleStartupChecks(StartupChecks checks) {
        // The dialog cannot be cancelled and its only button finishes the activity. Before API 23
        // storage permissions are granted at install, so that branch skips the runtime requests.
        if (checks.isDeviceRooted()) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.msg_mobile_is_rooted)).setCancelable(false)
                    .setPositiveButton(R.string.ok, (d, which) -> exitApp(d, which)).show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checksPassed = true;
            checkPermissionsAndProceed();
        } else {
            checksPassed = true;
            openLoginDelayed();
        }
    }

    private void openAppSettings(DialogInterface d, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void dismissAndExit(DialogInterface d, int which) {
        finish();
    }

    public final void checkPermissionsAndProceed() {
        // Without an active session, read and write storage are requested under 1309, whose result
        // takes the general branch of onRequestPermissionsResult.
        if (AppState.isSessionActive(this)) {
            openLoginDelayed();
        } else {
            requestStoragePermissions();
        }
    }
    public final void openLoginDelayed()
    {
        loginStarted = true;
        // The worker thread waits 1000 ms, starts Login with FROM set to "login" and finishes the
        // splash so back cannot return to it. Any exception, interruption included, is printed and
        // the splash stays.
        final Thread mSplashThread=new Thread()
        {
            public void run()
            {
                try
                {
                    sleep(1000);
                    Intent openLogin= new Intent(SplashScreen.this,Login.class);
                    String val="login";
                    openLogin.putExtra("FROM",val);
                    startActivity(openLogin);
                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                    SplashScreen.this.finish();

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        mSplashThread.start();
    }
    @Override
    public void onBackPressed()
    {
        //if backpressed block it.
    }
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        final StartupChecks checks = new StartupChecks(this);
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.post(() -> handleStartupChecks(checks));
    }
    @Override
    public void onPause()
    {
        super.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1307 comes from requestAllFilesAccess below API 30. On any denial requestAllFilesAccess
        // asks again under 1307 there, so the prompt repeats until both are granted.
        if (requestCode == 1307) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (AppState.isSessionActive(this)) {
                    openLoginDelayed();
                } else {
                    requestStoragePermissions();
                }
            } else {
                requestAllFilesAccess();
            }
            return;
        }
        // Any other code, such as 1309, opens login only when the first two results are both
        // granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            openLoginDelayed();
        } else {
            // Check if user denied permissions and user has selected not to be asked again
            if (grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // A rationale is still due for both permissions when the user denied without
                // choosing not to be asked again, so the request is repeated; otherwise only the
                // settings dialog can help.
                requestStoragePermissions();
            } else {
                showPermissionDeniedDialog();
            }
        }
    }

    public final void showPermissionDeniedDialog() {
        // Settings opens the app details and leaves the splash open; Cancel finishes it.
        AlertDialog alert = new AlertDialog.Builder(this).setTitle("Permissions Required").setMessage("You have forcefully denied some of the required permissions for this action. Please open settings, go to permissions and allow them.").setPositiveButton("Settings", (d, i) -> openAppSettings(d, i)).setNegativeButton("Cancel", (d, i) -> dismissAndExit(d, i)).setCancelable(false).create();
        alert.show();
    }

    public final void requestStoragePermissions() {
        String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        ActivityCompat.requestPermissions(this, PERMISSIONS, 1309);
    }
    public final void requestAllFilesAccess() {
        // From API 30 the all-files access screen for this package opens under 1308, falling back
        // to the generic all-files list if that intent cannot start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(String.format("package:%s", "com.vallelia.tv18approvals")));
                startActivityForResult(intent, 1308);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, 1308);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1307);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For code 1 both OK and cancel open login; any other result code leaves the splash
        // waiting.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                openLoginDelayed();
            }
            return;
        }
        if (requestCode == 101) {
            // Otherwise read, write and camera are requested under 1, whose result arrives in
            // onRequestPermissionsResult rather than here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openLoginDelayed();
            } else {
                String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            }
        } else if (requestCode == 1308) {
            // When access was not granted the screen reopens with a toast, so leaving it without
            // granting loops back to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    if (AppState.isSessionActive(this)) {
                        openLoginDelayed();
                    } else {
                        requestStoragePermissions();
                    }
                } else {
                    requestAllFilesAccess();
                    Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reopening the activity with an active session goes straight to login, once the startup
        // checks have passed and no login start has been scheduled yet.
        if(checksPassed && !loginStarted && AppState.isSessionActive(this)){
            openLoginDelayed();
        }
    }
}
