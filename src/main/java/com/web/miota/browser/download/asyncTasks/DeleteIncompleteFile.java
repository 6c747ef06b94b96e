/*
 * Deletes a download's partly written file from MiOTADownloads on external storage, looking the
 * name up by the first id given. Unlike CancelDawnload, it leaves the download record and
 * MediaStore alone.
 */
package com.web.miota.browser.download.asyncTasks;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.web.miota.browser.download.dao.DownloadEntityDao;

import java.io.File;

public class DeleteIncompleteFile extends AsyncTask<Integer, Void, Boolean>{
    private DownloadEntityDao downloadEntityDao;

    public DeleteIncompleteFile(DownloadEntityDao downloadEntityDao){
        this.downloadEntityDao=downloadEntityDao;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        // The path depends only on the stored name, so records that share a name share a file.
        String downloadFileName=downloadEntityDao.getDownloadName(integers[0]);
        File deleteFile=new File(Environment.getExternalStorageDirectory()+File.separator+
                "MiOTADownloads/" + downloadFileName);
        if(deleteFile.exists()) {
            return deleteFile.delete();
        }
        // Null means no file was found, which onPostExecute logs apart from a true or false delete
        // result.
        return null;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if(aBoolean!=null) {
            Log.e("DeleteIncompleteFile", "File delete result---" + aBoolean);
        }else {
            Log.e("DeleteIncompleteFile", "File may not exist");
        }
    }
}
