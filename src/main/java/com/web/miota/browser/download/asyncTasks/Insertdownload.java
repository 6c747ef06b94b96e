/*
 * Turns one browser download request into one of three outcomes on a background thread, then shows
 * a toast for some of them. An http URL gets a file name, a download task saved to the
 * MiOTADownloads folder, an entity row, and a status row with the same id; the task is then
 * enqueued and a broadcast is sent. A URL that is already stored returns early. A data:image URL
 * is decoded and written straight to a JPEG, and any other URL is reopened in BrowserActivity.
 * doInBackground returns a code from 1 to 5, which onPostExecute maps to messages.
 */
package com.web.miota.browser.download.asyncTasks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.liulishuo.okdownload.DownloadTask;
import com.web.miota.browser.activity.BrowserActivity;
import com.web.miota.browser.download.asyncTaskParams.DownloadProperties;
import com.web.miota.browser.download.asyncTaskParams.DownloadTaskContent;
import com.web.miota.browser.download.asyncTaskParams.TaskId;
import com.web.miota.browser.download.backgroundService.DownloadListeners;
import com.web.miota.browser.download.entity.DownloadEntity;
import com.web.miota.browser.download.entity.DownloadUpdateEntity;
import com.web.miota.browser.download.repository.DownloadRepository;
import com.web.miota.browser.download.uriSerializer.UriDeserializer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Objects;
import java.util.Random;

public class Insertdownload extends AsyncTask<DownloadTaskContent, Void, Integer> {
    /**
     * Held weakly so a queued task does not keep the caller's Context alive; get() is dereferenced
     * for the broadcast, the activity start and every toast.
     */
    private WeakReference<Context> contextWeakReference;

    private DownloadRepository downloadRepository;

    public Insertdownload(DownloadRepository downloadRepository, Context context) {
        super();
        this.downloadRepository = downloadRepository;
        contextWeakReference = new WeakReference<>(context);
    }


    @Override
    protected Integer doInBackground(DownloadTaskContent... downloadTaskContents) {
        // Only the first request is used; guessFileName builds a name from the URL,
        // Content-Disposition and MIME type, falling back to a .bin extension when it finds none,
        // which is the case the header lookup below refines.
        String fileName = URLUtil.guessFileName(downloadTaskContents[0].getUrl(),
                downloadTaskContents[0].getContentDisposition(), downloadTaskContents[0].getMimetype());

        Log.e("file name---", fileName);

        if (downloadTaskContents[0].getUrl().startsWith("http") || downloadTaskContents[0].getUrl().startsWith("https")) {
            // A .bin guess triggers a direct GET whose response headers alone may supply a better
            // name.
            if (fileName.endsWith(".bin")) {
                try {
                    URL downloadURL = new URL(downloadTaskContents[0].getUrl());
                    HttpURLConnection urlConnection = (HttpURLConnection) downloadURL.openConnection();
                    // A server that takes longer than 15 s to connect or 10 s to send data causes
                    // an IOException, which is caught below, and the guessed name is kept.
                    urlConnection.setReadTimeout(10000);
                    urlConnection.setConnectTimeout(15000);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    urlConnection.connect();

                    int status = urlConnection.getResponseCode();
                    Log.e("response code  ", String.valueOf(status));

                    // Only the status and headers are read, so the connection is let go after them.
                    if (status != HttpURLConnection.HTTP_OK) {
                        urlConnection.disconnect();
                        // Thrown only to reach the IOException handler: e.g. a 404 logs "Got
                        // response code 404", and the download still goes ahead under the guessed
                        // .bin name.
                        throw new IOException("Got response code " + status);
                    } else {
                        String disposition = urlConnection.getHeaderField("Content-Disposition");
                        String contentType = urlConnection.getHeaderField("Content-Type");
                        urlConnection.disconnect();

                        // Takes the text between the first and last double quote, e.g. attachment;
                        // filename="fw.img" gives fw.img, or without quotes the text after the "=",
                        // e.g. attachment; filename=fw.img. getName drops any directory part, and
                        // empty, "." and ".." names are rejected so the file stays inside the
                        // download folder.
                        if (disposition != null && disposition.contains("filename")) {
                            // extracts file name from header field
                            int indexNext = disposition.indexOf("\"");
                            int indexLast = disposition.lastIndexOf("\"");
                            if (indexNext == indexLast) {
                                // A header with no quote or a single quote makes indexOf and
                                // lastIndexOf agree, so the name is cut from after the "=" that
                                // follows "filename" to the end of the header.
                                indexNext = disposition.indexOf("=", disposition.indexOf("filename"));
                                indexLast = disposition.length();
                            }
                            String headerFileName = new File(disposition.substring(indexNext + 1, indexLast)).getName();
                            if (!headerFileName.isEmpty() && !headerFileName.equals(".") && !headerFileName.equals("..")) {
                                fileName = headerFileName;
                            }
                        } else if (contentType != null) {
                            // With no usable disposition, the name is rebuilt from Content-Type,
                            // without its parameters. E.g. downloadfile.bin with
                            // application/octet-stream becomes downloadfile-12345.octet-stream.
                            // nextInt can be negative, hence the possible minus sign. With no
                            // Content-Type either, the guessed .bin name stays.
                            String extension = contentType.split(";")[0].replaceAll(".*/", "").trim();
                            fileName = fileName.substring(0, fileName.lastIndexOf("."));
                            Random random = new Random();
                            fileName = fileName + random.nextInt() + "." + extension;

                        }
                    }

                } catch (MalformedURLException e) {
                    // Each failure is only logged; control falls through to building the task with
                    // whatever name has been set so far.
                    Log.e("MalformedURLException ", Objects.requireNonNull(e.getMessage()));
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    Log.e("ProtocolException ", Objects.requireNonNull(e.getMessage()));
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.e("IOException ", Objects.requireNonNull(e.getMessage()));
                    e.printStackTrace();
                }
            } else {
                // Other names keep their base and get the part after the last dot lower-cased,
                // e.g. Report.PDF becomes Report.pdf.
                int dotPos = fileName.lastIndexOf(".");
                String fName = fileName.substring(0, dotPos);
                String ex = fileName.substring(dotPos + 1);
                fileName = fName + "." + ex.toLowerCase();
            }

            // One connection, progress callbacks at most once per 1000 ms, an 8 KB read buffer and
            // a 32 KB flush buffer; passIfAlreadyCompleted false means a previously completed file
            // is not treated as already done.
            DownloadTask task = new DownloadTask.Builder(downloadTaskContents[0].getUrl(),
                    new File(Environment.getExternalStorageDirectory() + File.separator + "MiOTADownloads"))
                    .setFilename(fileName)
                    .setMinIntervalMillisCallbackProcess(1000)
                    .setPriority(10)
                    .setReadBufferSize(8192)
                    .setFlushBufferSize(32768)
                    .setPassIfAlreadyCompleted(false)
                    .setConnectionCount(1)
                    .build();


            Log.e("file name dotask", Objects.requireNonNull(task.getFilename()));

            // Each stored row holds a DownloadTask as JSON; the new task's URL is compared with
            // each stored URL, so a URL already in the table is not queued again through this
            // path, whatever file name it got.
            String[] storedTasks = downloadRepository.getDownloadEntityDao().getDownloadEntityColoumn();
            Log.e("name ", fileName);
            DownloadProperties downloadProperties;

            // Both branches build the same properties; an empty table only skips the duplicate
            // scan.
            if (storedTasks.length == 0) {
                Log.e("first download", "first download");
                downloadProperties = new DownloadProperties(downloadTaskContents[0], task);

            } else {
                // The UriDeserializer is registered so that any Uri values met while parsing the
                // stored JSON can be read back.
                Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer()).create();
                for (String downloadTask : storedTasks
                ) {
                    if (task.getUrl().equals(gson.fromJson(downloadTask, DownloadTask.class).getUrl())) {
                        Log.e("existed download", "existed download");
                            // Code 1 has no toast in onPostExecute, so a duplicate is dropped
                            // silently and nothing is inserted.
                            return 1;
                        }
                    }
                Log.e("not first download", "not existed");
                    downloadProperties = new DownloadProperties(downloadTaskContents[0], task);

            }
            // The name comes from the built task, so it reflects any header-derived or lower-cased
            // name chosen above; the other fields are copied from the original request.
            DownloadEntity downloadEntity = new DownloadEntity(downloadProperties.getDownloadTask().getFilename(),
                    downloadProperties.getDownloadTask(),
                    downloadProperties.getDownloadTaskContent().getUrl(), downloadProperties.getDownloadTaskContent().getUserAgent(),
                    downloadProperties.getDownloadTaskContent().getContentDisposition(), downloadProperties.getDownloadTaskContent().getMimetype(),
                    downloadProperties.getDownloadTaskContent().getContentLength());

            // The generated row id, narrowed to int, keys both the status row and the listener, so
            // they refer to the same download.
            long id = downloadRepository.getDownloadEntityDao().insertDownloadEntity(downloadEntity);
            TaskId downloadIDs = new TaskId(downloadEntity.getDownloadTask(), (int) id);

            // The status row starts with zero counters, false flags and null fields, and is
            // inserted before the task is enqueued.
            DownloadUpdateEntity downloadUpdateEntity = new DownloadUpdateEntity(downloadIDs.getId(),
                    null, null, null, null, 0,0, 0, false,
                    false, false, null, null);

            downloadRepository.getDownloadUpdateDao().insertDownloadUpdateEntity(downloadUpdateEntity);
            downloadIDs.getDownloadTask().enqueue(new DownloadListeners(downloadIDs.getId(),downloadRepository));
            // Announces the new download with the action "service broadcast" and the extra
            // pending_intent=remote; code 2 also shows no toast.
            Intent i = new Intent("service broadcast");
            i.putExtra("pending_intent", "remote");
            contextWeakReference.get().sendBroadcast(i);
            return 2;
        } else {
            // E.g. data:image/png;base64,... splits at "/" to data:image and then at ":" to image,
            // so only image data URLs take this branch.
            if (downloadTaskContents[0].getUrl().startsWith("data:") && downloadTaskContents[0].getUrl().split("/")[0].split(":")[1].equals("image")) {
                String text = downloadTaskContents[0].getUrl();
                // Since Base64 image always follows the following pattern, Let's split the text in two parts
                // part 1 => data:image/png;base64,
                // part 2 => iVBORw0KGgoAAAANSUhEUgAAAbsAAACCCAIAAAB6aAE/AAAgAElEQVR4AQ …
                String base64ImageData = text.split(",")[1]; //Only need the second part which contains the base64 image data.
                String imageExtension = "jpg"; //The bitmap is written as JPEG below, whatever type the header [part-1] names
                byte[] imageAsBytes = Base64.decode(base64ImageData, Base64.DEFAULT);
                Bitmap bitmapImage = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);//Convert the byteArray to Bitmap Image
                try {
                    // The file gets a random integer name, e.g. -1234.jpg, in the same folder the
                    // download tasks use.
                    File newFile = new File(new File(Environment.getExternalStorageDirectory() + File.separator + "MiOTADownloads"), new Random().nextInt() + "." + imageExtension);
                    // Check if new File Created Successfully to Write Bitmap

                    if (newFile.createNewFile()) {
                        try (FileOutputStream fos = new FileOutputStream(newFile)) { //Create the FileOutputStream for this new File; closed even if writing fails.
                            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos); //always written as JPEG at quality 100
                            fos.flush();
                        }
                        // Code 3 shows the success toast; the path where the file already exists
                        // and the exception paths all end at code 4.
                        return 3;
                    } else
                        Log.e("New File", "New File to Write Bitmap not Created");

                } catch (FileNotFoundException fnfe) {
                    Log.e("FileNotFoundException", Objects.requireNonNull(fnfe.getMessage()));
                    fnfe.printStackTrace();
                } catch (IOException ioe) {
                    Log.e("IOException", Objects.requireNonNull(ioe.getMessage()));
                    ioe.printStackTrace();
                }
                return 4;
            } else {
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a Context that is not itself
                // an Activity.
                Intent intent = new Intent(contextWeakReference.get(), BrowserActivity.class);
                intent.putExtra("url", downloadTaskContents[0].getUrl());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                contextWeakReference.get().startActivity(intent);
                Log.e("Url Problem", "Unknoewn Url");
                return 5;
            }
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        if (integer != null) {
            if (integer==0) {
                Toast.makeText(contextWeakReference.get(), " Turn On Wi-Fi or make wi-fi option uncheck in checkbox", Toast.LENGTH_SHORT).show();
            } else if (integer == 3) {
                Toast.makeText(contextWeakReference.get(), "File Downloaded in folder", Toast.LENGTH_SHORT).show();
            } else if (integer == 4) {
                Toast.makeText(contextWeakReference.get(), "File not downloadable", Toast.LENGTH_SHORT).show();
            } else if (integer == 5) {
                Toast.makeText(contextWeakReference.get(), "Url Problem", Toast.LENGTH_SHORT).show();
            }
        } else {
                Toast.makeText(contextWeakReference.get(), "Turn on Wifi in Settings", Toast.LENGTH_SHORT).show();
        }
    }
}
