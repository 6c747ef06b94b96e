/*
 * Lists downloads in a RecyclerView. onCreateView inflates the layout binding. onViewCreated gets
 * the DownloadViewModel, subscribes this fragment to its list with the view lifecycle, and
 * attaches a DownloadAdapter built on the same repository. Each list the LiveData delivers goes
 * through onChanged into that adapter.
 */
package com.web.miota.browser.download.okDownloader;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.web.miota.browser.activity.BrowserActivity;
import com.web.miota.browser.databinding.FragDownloadsBinding;
import com.web.miota.browser.download.entity.DownloadUpdateEntity;
import com.web.miota.browser.download.model.DownloadViewModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class DownloadFragment extends Fragment  implements Observer<List<DownloadUpdateEntity>> {


    FragDownloadsBinding fragDownloadsBinding;
    static DownloadViewModel downloadViewModel;
    DownloadAdapter downloadAdapter;

    WeakReference<Context> contextWeakReference;

     @Override
     public void onCreate(@Nullable Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);

         contextWeakReference = new WeakReference<>(getContext());


     }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragDownloadsBinding = FragDownloadsBinding.inflate(inflater,container,false);

        return fragDownloadsBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Scoped to this fragment, so the view model outlives view recreation and is cleared only
        // when the fragment itself is destroyed.
        downloadViewModel = ViewModelProviders.of(this).get(DownloadViewModel.class);
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so a rebuilt view does not stack observers. onChanged uses downloadAdapter, which is
        // assigned just below; this works because LiveData delivers only once that owner is
        // started, which happens after this method returns.
        downloadViewModel.getListLiveData().observe(getViewLifecycleOwner(),this);

        downloadAdapter = new DownloadAdapter(getLayoutInflater(), BrowserActivity.getRepositoryInstance());

        fragDownloadsBinding.recyclist.setAdapter(downloadAdapter);
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         Log.e("DownloadFragment","onActivityCreated");




    }




    @Override
    public void onChanged(List<DownloadUpdateEntity> downloadUpdateEntities) {

        downloadAdapter.setList(downloadUpdateEntities);


    }

}
