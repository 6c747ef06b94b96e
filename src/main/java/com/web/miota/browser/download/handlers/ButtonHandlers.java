/*
 * Turns user actions on a download into calls on the DownloadRepository, each keyed by the
 * download's integer id. Pausing, resuming and retrying act on the task stored with the entity.
 * Cancelling and removing also delete the repository entry. Opening a download hands the finished
 * file to another app through a chooser.
 */
package com.web.miota.browser.download.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.web.miota.browser.download.backgroundService.DownloadListeners;
import com.web.miota.browser.download.repository.DownloadRepository;

import java.io.File;

public class ButtonHandlers {

    /**
     * The task is cancelled and the partial file deleted while the entity is still in the
     * repository: both look the entity up (the file by its name). The row is deleted last.
     */
    public void cancelDownload(DownloadRepository repository, int id) {

        Log.e("cancel download", String.valueOf(id));
        repository.getDownloadEntity(id).getDownloadTask().cancel();
        repository.deleteIncompleteFile(id);
        repository.deleteDownloadEntityId(id);
    }

    /**
     * Enqueues the entity's stored task again with a fresh DownloadListeners bound to the same id
     * and repository, so progress keeps reaching that entry.
     */
    public void resumeDownload(DownloadRepository repository, int id) {

        Log.e("resume download", String.valueOf(id));
        repository.getDownloadEntity(id).getDownloadTask().enqueue(new DownloadListeners(id, repository));

    }

    /**
     * Unlike cancelDownload, this only stops the task and leaves the entity and any partial file
     * in place, so resumeDownload can enqueue the task again.
     */
    public void pauseDownload(DownloadRepository repository, int id) {

        repository.getDownloadEntity(id).getDownloadTask().cancel();
    }

    /**
     * Drops only the repository entry; no file is deleted and no task is cancelled here.
     */
    public void removeDownload(DownloadRepository repository, int id) {
        repository.deleteDownloadEntityId(id);
    }


    public void openDownloadFolder(View view, DownloadRepository repository, int id) {
        String fName = repository.getDownloadedFileName(id);
        String filePath = Environment.getExternalStorageDirectory().toString() + "/MiOTADownloads/" + fName;
        File completeFilePath = new File(filePath);
        Uri selectedUri = Uri.fromFile(completeFilePath);
        // The extension is taken from the file URI, so a name with no known extension gives a null
        // MIME type, and the intent then carries a null type.
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        if (completeFilePath.isFile()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uriFromFile = FileProvider.getUriForFile(view.getContext().getApplicationContext(), "com.example.asd.fileprovider", new File(filePath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uriFromFile, mimeType);
            } else {
                intent.setDataAndType(Uri.fromFile(completeFilePath), mimeType);
            }
            view.getContext().startActivity(Intent.createChooser(intent, "Open with:"));
        } else {
            Toast.makeText(view.getContext(), "this file is not exist in your directory", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Makes the same call as resumeDownload, but without the log line.
     */
    public void retryDownload(DownloadRepository repository, int id){
        repository.getDownloadEntity(id).getDownloadTask().enqueue(new DownloadListeners(id, repository));
    }


}
