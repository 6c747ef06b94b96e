/*
 * Shows a grid of file categories and sorts the downloads into them by MIME type. onCreateView
 * builds the grid, resets the six category lists and wires the clicks. onViewCreated then
 * subscribes the fragment to the DownloadViewModel list, and onChanged empties and refills the
 * categories from each delivered list. A tile click hands the matching list to FileManagerData, or
 * shows a toast when that list is empty. The lists must exist before onChanged runs, and the
 * onCreateView-then-onViewCreated order ensures this.
 */
package com.web.miota.browser.download.okDownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.web.miota.browser.R;
import com.web.miota.browser.Utils;
import com.web.miota.browser.activity.FileManagerData;
import com.web.miota.browser.download.entity.DownloadUpdateEntity;
import com.web.miota.browser.download.model.DownloadViewModel;
import com.web.miota.browser.view.ShowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileManager extends Fragment implements Observer<List<DownloadUpdateEntity>> {

    /**
     * Each list holds DownloadUpdateEntity objects from the latest delivery, and every entity
     * onChanged processes goes into exactly one of them.
     */
    private List<DownloadUpdateEntity> musicList;
    private List<DownloadUpdateEntity> videoList;
    private List<DownloadUpdateEntity> imageList;
    private List<DownloadUpdateEntity> documentList;
    private List<DownloadUpdateEntity> zipList;
    private List<DownloadUpdateEntity> othersList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.file_manager_fragment, container,false);

        GridView gridView = view.findViewById(R.id.file_manager_grid);
        ImageView musicPlayImg = view.findViewById(R.id.musicPlayerImg);


        // These lists are recreated each time the view is built, and onChanged fills them again.
        musicList = new ArrayList<>();
        videoList = new ArrayList<>();
        imageList = new ArrayList<>();
        documentList = new ArrayList<>();
        zipList = new ArrayList<>();
        othersList = new ArrayList<>();

        // The tiles come from Utils.fileManagerIcons and Utils.fileManagerNames, paired by index;
        // the adapter itself holds no download data.
        FileManagerAdapter fileManagerAdapter = new FileManagerAdapter(getActivity(), Utils.fileManagerIcons, Utils.fileManagerNames);
        gridView.setAdapter(fileManagerAdapter);

        // ADD OnItemClickListener to the gridView...
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            // The position must match the tile order in those arrays: 0 music, 1 images, 2 video,
            // 3 documents, 4 archives, 5 others. A position outside 0 to 5 does nothing.
            if(position == 0){
                if (musicList.size() > 0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    // The cast holds because every category list is created as an ArrayList in
                    // onCreateView; the entities travel in the intent under the key fileLists.
                    intent.putParcelableArrayListExtra("fileLists", (ArrayList<? extends Parcelable>) musicList);
                    startActivity(intent);
                    // Called right after startActivity so the slide animations apply to this
                    // transition.
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }else {
                    // An empty category opens nothing and shows the folder_empty message instead.
                    ShowToast.show(getActivity(), R.string.folder_empty);
                }
            }else if(position == 1){
                if (imageList.size() > 0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", (ArrayList<? extends Parcelable>) imageList);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }else {
                    ShowToast.show(getActivity(), R.string.folder_empty);
                }
            }else if(position == 2){
                if (videoList.size() > 0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", (ArrayList<? extends Parcelable>) videoList);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }else {
                    ShowToast.show(getActivity(), R.string.folder_empty);
                }
            }else if(position == 3){
                if (documentList.size() > 0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", (ArrayList<? extends Parcelable>) documentList);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }else {
                    ShowToast.show(getActivity(), R.string.folder_empty);
                }
            }else if(position == 4){
                if (zipList.size() > 0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", (ArrayList<? extends Parcelable>) zipList);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }else {
                    ShowToast.show(getActivity(), R.string.folder_empty);
                }
            }else if(position == 5){
                if (othersList.size() > 0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", (ArrayList<? extends Parcelable>) othersList);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }else {
                    ShowToast.show(getActivity(), R.string.folder_empty);
                }
            }

        });

        // ADD OnClickListener to the musicPlayerImg...
        musicPlayImg.setOnClickListener(v -> {
            // Launches the fixed player package if Utils.appInstalledOrNot finds it; otherwise it
            // opens that package's store listing through a market URI.
            if(Utils.appInstalledOrNot(getActivity(), "equalizer.bassbooster.musicplayer")){
                Intent intent =getActivity().getPackageManager().getLaunchIntentForPackage("equalizer.bassbooster.musicplayer");
                startActivity(intent);
            }else{
                Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=equalizer.bassbooster.musicplayer"));
                startActivity(launchIntent);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DownloadViewModel downloadViewModel = ViewModelProviders.of(this).get(DownloadViewModel.class);
        // Bound to the view lifecycle, so the observer is dropped with the view and a rebuilt view
        // registers one again; deliveries start only after onCreateView has made the lists.
        downloadViewModel.getListLiveData().observe(getViewLifecycleOwner(),this);
    }

    @Override
    public void onChanged(List<DownloadUpdateEntity> downloadUpdateEntities) {
        // Every delivered list is sorted afresh, so the categories also hold downloads that arrive
        // later, and refill after the view is built again.
        musicList.clear();
        videoList.clear();
        imageList.clear();
        documentList.clear();
        zipList.clear();
        othersList.clear();
        try {
            for (int i = 0 ; i < downloadUpdateEntities.size() ; i++){
                // Each entity's downloadname is joined to the MiOTADownloads folder on external
                // storage. Only the name's extension matters below, so the file need not exist.
                String file = Environment.getExternalStorageDirectory()+"/MiOTADownloads"+"/"+downloadUpdateEntities.get(i).downloadname;
                Uri selectedUri = Uri.fromFile(new File(file));
                // The extension is read from the file URI string: song.mp3 gives mp3, which maps
                // to an audio type and lands in musicList. A name with no known extension gives no
                // MIME type and goes to othersList.
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString());
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                if (mimeType != null) {
                    // Checks run in this order and the first match wins: report.txt (text/plain)
                    // goes to documents, photo.jpg to images and clip.mp4 to video. A PDF
                    // (application/pdf) matches none of the prefixes and falls to othersList.
                    if (mimeType.startsWith("audio")) {
                        musicList.add(downloadUpdateEntities.get(i));
                    } else if (mimeType.startsWith("image")) {
                        imageList.add(downloadUpdateEntities.get(i));
                    } else if (mimeType.startsWith("video")) {
                        videoList.add(downloadUpdateEntities.get(i));
                    } else if (mimeType.startsWith("text")) {
                        documentList.add(downloadUpdateEntities.get(i));
                    } else if (mimeType.startsWith("application/zip") || mimeType.startsWith("application/x-rar-compressed") || mimeType.startsWith("application/octet-stream")) {
                        zipList.add(downloadUpdateEntities.get(i));
                    } else {
                        othersList.add(downloadUpdateEntities.get(i));
                    }
                }else {
                    othersList.add(downloadUpdateEntities.get(i));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
