/*
 * Lists downloaded files in a RecyclerView, one row per entry, showing name, size and an icon
 * chosen from the file's MIME type. Each bind rebuilds the file path from the MiOTADownloads
 * folder on external storage plus the entry's name. Tapping a row opens the file through an app
 * chooser, or shows a toast if nothing is at that path. The entry list lives in a static field, so
 * every instance reads the list passed to the most recent constructor.
 */
package com.web.miota.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.web.miota.browser.download.entity.DownloadUpdateEntity;

import java.io.File;
import java.util.List;

public class DownloadFileAdapter extends RecyclerView.Adapter<DownloadFileAdapter.MyViewHolder> {

  /**
   * Static, so it is shared by every instance, and each constructor call replaces it.
   */
  private static List<DownloadUpdateEntity> downloadDataModelList;
  private Context mContext;

  public DownloadFileAdapter(Context mContext, List<DownloadUpdateEntity> downloadDataModelList) {
    DownloadFileAdapter.downloadDataModelList = downloadDataModelList;
    this.mContext = mContext;
  }


  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // attachToRoot is false because RecyclerView attaches the row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloadfileadapter, parent, false);

    return new MyViewHolder(view);


  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, final int position) {

    // E.g. an entry named song.mp3 gives the external storage root followed by
    // /MiOTADownloads/song.mp3.
    final String path = Environment.getExternalStorageDirectory().toString() + "/MiOTADownloads/" +
            downloadDataModelList.get(position).downloadname;

    File downloadedFile = new File(path);
    Uri fileUri = Uri.fromFile(downloadedFile);
    // The extension is taken from the file URI string, e.g. mp3 for song.mp3; an empty or unknown
    // extension leaves mime null.
    String fileExtension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());

    final String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);

    holder.fileName.setText(downloadDataModelList.get(position).downloadname);
    holder.downloadingfilesize.setText(downloadDataModelList.get(position).downloadingSize);
    // With a null mime, the icon is cleared, so a recycled row does not keep its previous one.
    if (mime != null) {

      // Checks run in order and the first matching prefix wins; e.g. audio/mpeg picks icon 0,
      // while application/pdf falls through to icon 5.
      if (mime.startsWith("audio")) {
        holder.fileTypeImg.setImageResource(Utils.fileManagerIcons[0]);
      } else if (mime.startsWith("image")) {
        holder.fileTypeImg.setImageResource(Utils.fileManagerIcons[1]);
      } else if (mime.startsWith("video")) {
        holder.fileTypeImg.setImageResource(Utils.fileManagerIcons[2]);
      } else if (mime.startsWith("text")) {
        holder.fileTypeImg.setImageResource(Utils.fileManagerIcons[3]);
      } else if (mime.startsWith("application/zip") || mime.startsWith("application/x-rar-compressed")
              || mime.startsWith("application/octet-stream")) {
        // Archives and generic binary files share icon 4.
        holder.fileTypeImg.setImageResource(Utils.fileManagerIcons[4]);
      } else {
        holder.fileTypeImg.setImageResource(Utils.fileManagerIcons[5]);
      }

    } else {
      holder.fileTypeImg.setImageDrawable(null);
    }

    // A new listener is set on every bind, replacing the one from the row's earlier position, and
    // it captures this position's path and mime.
    holder.itemView.setOnClickListener(view -> {

      File file = new File(path);

      // Checked at tap time because the file may have been removed after the row was bound.
      if (file.isFile()) {

        Intent shareIntent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the chosen app open the URI it receives.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        // From Android N a file URI cannot be handed to another app, so a FileProvider content URI
        // is used; the authority string must match a provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          Uri contentUri = FileProvider.getUriForFile(view.getContext().getApplicationContext(),
                  "com.example.asd.fileprovider", file);

          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

          shareIntent.setDataAndType(contentUri, mime);
        } else {
          shareIntent.setDataAndType(Uri.fromFile(file), mime);
        }

        // Wrapping the intent in a chooser makes the user pick the viewing app on each tap.
        mContext.startActivity(Intent.createChooser(
                shareIntent, "Open with:"));

      } else {
        Toast.makeText(mContext, "this file is not exist in your directory", Toast.LENGTH_SHORT).show();
      }
    });


  }

  @Override
  public int getItemCount() {

    // Reads the static list, so the count reflects whichever list was set last.
    return downloadDataModelList.size();
  }

  class MyViewHolder extends RecyclerView.ViewHolder {

    private TextView fileName;
    private ImageView fileTypeImg;
    private TextView downloadingfilesize;


    MyViewHolder(View view) {
      super(view);

      fileName = (TextView) view.findViewById(R.id.downloadFileName);
      fileTypeImg = (ImageView) view.findViewById(R.id.fileTypeImage);
      downloadingfilesize = (TextView) view.findViewById(R.id.downloadingfilesize);

    }

  }


}
