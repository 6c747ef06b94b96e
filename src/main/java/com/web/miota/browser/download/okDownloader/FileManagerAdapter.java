package com.web.miota.browser.download.okDownloader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.web.miota.browser.R;

/**
 * Adapter for the category tiles. fileIcons holds drawable resource ids, and fileNames holds
 * the label at the same index.
 */
public class FileManagerAdapter extends BaseAdapter {

    private int[] fileIcons;
    private String[] fileNames;
    private Context context;

    FileManagerAdapter(Context context, int[] fileIcons, String[] fileNames){
        this.fileIcons = fileIcons;
        this.fileNames = fileNames;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from the icon array, so fileNames needs at least as many entries, or
        // getView throws for the extra positions.
        return fileIcons.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call. Because the parent is null, the row layout's own
        // root layout parameters are not applied.
        View row = inflater.inflate(R.layout.file_manager_adpater, null);

        TextView name = row.findViewById(R.id.fileName);
        ImageView image = row.findViewById(R.id.fileImg);

        name.setText(fileNames[position]);
        image.setImageResource(fileIcons[position]);

        return row;
    }
}
