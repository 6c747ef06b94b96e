/*
 * Receives download requests from a WebView and forwards them to DownloadNotificationService as an
 * intent carrying the URL, user agent, content disposition, MIME type and length. When
 * IntentUnit.getContext() is not an Activity, the request is sent straight away. Otherwise a
 * confirmation dialog shows the guessed file name, and only its positive button sends the request.
 * On Android M and later that button first checks both storage permissions and asks for them
 * instead of downloading when either is missing; it also creates the download folder before
 * starting the service. A toast confirms each start.
 */
package com.web.miota.browser.browser;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.web.miota.browser.R;
import com.web.miota.browser.download.backgroundService.DownloadNotificationService;
import com.web.miota.browser.download.downloadExecutor.CustomExecutor;
import com.web.miota.browser.download.downloadUpdateThreadFactory.PriorirtyThreadFactory;
import com.web.miota.browser.download.repository.DownloadRepository;
import com.web.miota.browser.unit.IntentUnit;
import com.web.miota.browser.view.ShowToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

//Download listener for the web view, hands downloads to the download service
public class BrowserDownloadListener implements DownloadListener {

    /**
     * Used for the permission checks and toasts, and by requestStoragePermission as the Activity
     * that receives the permission result.
     */
    private Context context;
    /**
     * Every service start goes through get(), which returns null once the referenced object has
     * been collected, so each start depends on that object still being alive.
     */
    private WeakReference<Context> mainActivityWeakReference;
    public static DownloadRepository downloadRepository;

    public BrowserDownloadListener(Context context, WeakReference<Context> mainActivityWeakReference) {
        this.context = context;
        this.mainActivityWeakReference = mainActivityWeakReference;
        LinkedBlockingDeque<Runnable> myWorkQueue = new LinkedBlockingDeque<>();
        //wrapper download queue and custom threadPoolExecutor
        new CustomExecutor(10, 20, 500L
                , TimeUnit.MILLISECONDS, myWorkQueue, new PriorirtyThreadFactory());
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        // The dialog needs an Activity context, so the branch below is chosen by this context's
        // type, not by the context passed to the constructor.
        Context iContext = IntentUnit.getContext();
        //inform user of the download
        if (!(iContext instanceof Activity)) {
            Log.e("CustomWebViewListener", "CustomWebViewListener");
            // The action string and extra keys are identical in all three service-start paths of
            // this method.
            Intent intent = new Intent(mainActivityWeakReference.get(), DownloadNotificationService.class);
            intent.setAction("download information");
            intent.putExtra("download url", url);
            intent.putExtra("download userAgent", userAgent);
            intent.putExtra("download contentDispo", contentDisposition);
            intent.putExtra("download mimetype", mimetype);
            intent.putExtra("download contentLength", contentLength);
            mainActivityWeakReference.get().startService(intent);
            ShowToast.show(context, R.string.toast_start_download);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(iContext);
            // Because it is not cancelable, back presses and outside taps cannot dismiss it, and
            // the user must choose one of the two buttons.
            builder.setCancelable(false);
            builder.setTitle(R.string.dialog_title_download);
            // guessFileName takes a name from the disposition header, or else from the URL, and
            // uses the MIME type for the extension; for example, a URL ending in report.pdf with
            // no header shows report.pdf.
            builder.setMessage(URLUtil.guessFileName(url, contentDisposition, mimetype));
            builder.setPositiveButton(R.string.dialog_button_positive, (dialog, which) -> {
                // Runtime permissions exist only from M on, because older versions grant them at
                // install, so the else branch skips the check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //check external storage access
                    if (checkIfAlreadyHavePermission()) {
                        File dir;
                        //use external storage when its state is known, otherwise the data directory
                        if (Environment.getExternalStorageState() == null) {
                            dir = new File(Environment.getDataDirectory() + "/MiOTADownloads/");
                        } else {
                            dir = new File(Environment.getExternalStorageDirectory().toString() + "/MiOTADownloads/");
                        }

                        // if directory does not exist ,create one
                        if (!dir.exists()) {
                            // mkdirs also creates missing parent folders; its boolean result is
                            // ignored, so the service is started even if creation fails.
                            dir.mkdirs();
                        }

                        //start download details
                        Intent intent = new Intent(mainActivityWeakReference.get(), DownloadNotificationService.class);
                        intent.setAction("download information");
                        intent.putExtra("download url", url);
                        intent.putExtra("download userAgent", userAgent);
                        intent.putExtra("download contentDispo", contentDisposition);
                        intent.putExtra("download mimetype", mimetype);
                        intent.putExtra("download contentLength", contentLength);
                        mainActivityWeakReference.get().startService(intent);
                        ShowToast.show(context, R.string.toast_start_download);
                    } else {
                        //request for access to external Storage
                        requestStoragePermission();
                    }
                } else {
                    // On versions before M this path makes the same folder choice and starts the
                    // service the same way, without a permission check.
                    File dir;
                    if (Environment.getExternalStorageState() == null) {
                        dir = new File(Environment.getDataDirectory() + "/MiOTADownloads/");
                    } else {
                        dir = new File(Environment.getExternalStorageDirectory().toString() + "/MiOTADownloads/");
                    }
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    Intent intent = new Intent(mainActivityWeakReference.get(), DownloadNotificationService.class);
                    intent.setAction("download information");
                    intent.putExtra("download url", url);
                    intent.putExtra("download userAgent", userAgent);
                    intent.putExtra("download contentDispo", contentDisposition);
                    intent.putExtra("download mimetype", mimetype);
                    intent.putExtra("download contentLength", contentLength);
                    mainActivityWeakReference.get().startService(intent);
                    ShowToast.show(context, R.string.toast_start_download);
                }
            });

            // A null listener makes the negative button only dismiss the dialog.
            builder.setNegativeButton(R.string.dialog_button_negative, null);
            builder.create().show();

        }
    }



    /**
     * Returns true only when both read and write external storage are granted; if either one is
     * missing, the caller requests both again.
     */
    private boolean checkIfAlreadyHavePermission() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    // request access to external storage

    private void requestStoragePermission() {
        // context must be an Activity here, or the cast throws ClassCastException. The request
        // code comes back to that Activity's onRequestPermissionsResult, and this listener does
        // not retry the download itself.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE}, 60555);
    }

}
