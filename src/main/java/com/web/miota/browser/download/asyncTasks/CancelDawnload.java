/*
 * Deletes a download's file and its records. The background step looks up the file name for the
 * given record id and deletes the file under MiOTADownloads on external storage. Only if that
 * delete succeeds does it also remove the file's MediaStore row and the download record. The
 * main-thread step then sends a broadcast with action "service broadcast" and extra
 * pending_intent=remote, whatever the result was. The Context is held through a WeakReference so
 * the task does not keep it alive.
 */
package com.web.miota.browser.download.asyncTasks;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.web.miota.browser.download.dao.DownloadEntityDao;

import java.io.File;
import java.lang.ref.WeakReference;

public class CancelDawnload extends AsyncTask<Integer, Void, Boolean>{
    private DownloadEntityDao downloadEntityDao;
    private WeakReference<Context> contextWeakReference;

    public CancelDawnload(DownloadEntityDao downloadEntityDao, Context context){
        this.downloadEntityDao=downloadEntityDao;
        contextWeakReference=new WeakReference<>(context);
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        // Only the first id passed to execute is used.
        String downloadFileName=downloadEntityDao.getDownloadName(integers[0]);
        File deleteFile=new File(Environment.getExternalStorageDirectory()+File.separator+
                "MiOTADownloads/" + downloadFileName);
        Log.e("downloadFileName", downloadFileName);
        if(deleteFile.exists()) {
            boolean isDelete = deleteFile.delete();
            if(isDelete){
                // Also remove the file's MediaStore entry and the download record
                boolean isDeleteContentResolver=delete(contextWeakReference.get(), deleteFile);
                downloadEntityDao.deleteDownloadEntityId(integers[0]);
                Log.e("file.exists()) delete", String.valueOf(isDeleteContentResolver));
            }else {
                Log.e("file.exists())", String.valueOf(isDelete));
            }
            // The result is the File.delete outcome; null means the file was not there, so
            // nothing, not even the record, is removed.
            return isDelete;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // A null result (file missing) is not logged, but the broadcast below is still sent.
        if(aBoolean!=null) {
            Log.e("file delete", String.valueOf(aBoolean));
        }
        Intent intent= new Intent("service broadcast");
        intent.putExtra("pending_intent", "remote");
        contextWeakReference.get().sendBroadcast(intent);
    }

    // Deletes the MediaStore entry for the given file path; returns true if the file no longer exists
    public static boolean delete(final Context context, final File file) {
        final String where = MediaStore.MediaColumns.DATA + "=?";
        final String[] selectionArgs = new String[]{
                file.getAbsolutePath()
        };
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri filesUri = MediaStore.Files.getContentUri("external");
        // Matches rows in the external Files collection whose DATA column equals the file's
        // absolute path.
        contentResolver.delete(filesUri, where, selectionArgs);
        if (file.exists()) {
            contentResolver.delete(filesUri, where, selectionArgs);
        }
        return !file.exists();
    }
}
