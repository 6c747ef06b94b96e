/*
 * Starts a chain that stores and launches a download. This task builds the DownloadTask and drops
 * duplicate URLs; its onPostExecute runs InsertDownloadEntity, which stores the entity and runs
 * InsertDownloadEntityUpdate, which adds an update row and enqueues the task. Each step starts the
 * next from its own onPostExecute on the main thread, so the order is fixed. pendingUrls ties the
 * first two steps together: a URL is added here when a request is accepted and removed once its
 * entity is inserted.
 */
package com.web.miota.browser.download.asyncTasks;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.liulishuo.okdownload.DownloadTask;
import com.web.miota.browser.download.asyncTaskParams.DownloadProperties;
import com.web.miota.browser.download.asyncTaskParams.DownloadTaskContent;
import com.web.miota.browser.download.dao.DownloadEntityDao;
import com.web.miota.browser.download.dao.DownloadUpdateDao;
import com.web.miota.browser.download.entity.DownloadEntity;
import com.web.miota.browser.download.repository.DownloadRepository;
import com.web.miota.browser.download.uriSerializer.UriDeserializer;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds a DownloadTask for a request and returns it together with the request. Returns null if a
 * stored task, or one still on its way to the table, has the same URL. A non-null result starts the
 * insert chain.
 */
public class GetDownloadEntityColoumn extends AsyncTask<DownloadTaskContent, Void, DownloadProperties> {

    private DownloadEntityDao downloadEntityDao;
    private DownloadRepository downloadRepository;
    private DownloadUpdateDao downloadUpdateDao;
    /**
     * URLs returned here that InsertDownloadEntity has not stored yet. A request checked in the
     * meantime sees them, though their rows are not in the table.
     */
    static final Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<>());

    public GetDownloadEntityColoumn(DownloadEntityDao downloadEntityDao,
                                    DownloadUpdateDao downloadUpdateDao,
                                    DownloadRepository downloadRepository) {
        this.downloadEntityDao=downloadEntityDao;
        this.downloadUpdateDao=downloadUpdateDao;
        this.downloadRepository=downloadRepository;
    }

    @Override
    protected DownloadProperties doInBackground(DownloadTaskContent... downloadTaskContents) {
        // URLUtil guesses the name from the URL, Content-Disposition and MIME type; that name
        // becomes the file in MiOTADownloads.
        String fileName= URLUtil.guessFileName(downloadTaskContents[0].getUrl(),
                downloadTaskContents[0].getContentDisposition(),downloadTaskContents[0].getMimetype());

        // Progress callbacks come at most once a second and buffers are 8 KB for reads and 32 KB
        // for flushes. With setPassIfAlreadyCompleted(false), a file that is already complete is
        // fetched again rather than skipped.
        DownloadTask downloadTask= new DownloadTask.Builder(downloadTaskContents[0].getUrl(),
                new File(Environment.getExternalStorageDirectory()+File.separator+"MiOTADownloads"))
                .setFilename(fileName)
                .setMinIntervalMillisCallbackProcess(1000)
                .setPriority(10)
                .setReadBufferSize(8192)
                .setFlushBufferSize(32768)
                .setPassIfAlreadyCompleted(false)
                .setConnectionCount(3)
                .build();

        DownloadProperties downloadProperties= new DownloadProperties(downloadTaskContents[0],downloadTask);
        // Each entry is a stored DownloadTask as JSON, parsed back with Gson below.
        String[] downloadTaskStrings = downloadEntityDao.getDownloadEntityColoumn();
        // With no stored tasks only the pending URLs are compared.
        if(downloadTaskStrings.length==0) {
            // Set.add returns false when the URL is already pending. Example: on two taps of one
            // link, the first adds the URL and goes on, and the second gets null.
            return pendingUrls.add(downloadTask.getUrl()) ? downloadProperties : null;

        }else {
            // The UriDeserializer adapter lets Gson rebuild Uri fields in the stored JSON.
            final Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer()).create();
            DownloadTask downloadTaskFromsql;
            // Skip the download if a stored task already has the same URL
            for(int i=0; i<downloadTaskStrings.length;i++){
                downloadTaskFromsql=gson.fromJson(downloadTaskStrings[i], DownloadTask.class);
                if(downloadTask.getUrl().equals(downloadTaskFromsql.getUrl())){
                    return null;
                }
            }
            return pendingUrls.add(downloadTask.getUrl()) ? downloadProperties : null;
        }
    }

    @Override
    protected void onPostExecute(DownloadProperties downloadProperties) {
        super.onPostExecute(downloadProperties);
        // Null stands for a duplicate URL, so nothing is stored or enqueued.
        if(downloadProperties!=null) {
            DownloadEntity insertDownloadEntity = new DownloadEntity(
                    downloadProperties.getDownloadTask().getFilename(),
                    downloadProperties.getDownloadTask(),
                    downloadProperties.getDownloadTaskContent().getUrl(),
                    downloadProperties.getDownloadTaskContent().getUserAgent(),
                    downloadProperties.getDownloadTaskContent().getContentDisposition(),
                    downloadProperties.getDownloadTaskContent().getMimetype(),
                    downloadProperties.getDownloadTaskContent().getContentLength());

            InsertDownloadEntity insertDownloadEntityAsyncTask = new InsertDownloadEntity(
                    downloadUpdateDao, downloadEntityDao, downloadRepository);
            // execute uses AsyncTask's default serial executor, so entity inserts queue one after
            // another.
            insertDownloadEntityAsyncTask.execute(insertDownloadEntity);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // A cancelled task skips onPostExecute, so no insert chain starts.
        Log.e("GetDownloadEntitColou", "AsyncTask onCancelled()");
    }
}
