/*
 * Exposes the download list to screens as LiveData, taken from the repository that
 * BrowserActivity.getRepositoryInstance() returns when this view model is built.
 */
package com.web.miota.browser.download.model;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.web.miota.browser.activity.BrowserActivity;
import com.web.miota.browser.download.entity.DownloadUpdateEntity;

import java.util.List;

public class DownloadViewModel extends AndroidViewModel {


    private LiveData<List<DownloadUpdateEntity>> listLiveData;



    public DownloadViewModel(@NonNull Application application) {
        super(application);


        // Fetched once here, so getListLiveData hands every observer this same LiveData for the
        // view model's whole life.
        listLiveData = BrowserActivity.getRepositoryInstance().getListLiveData();


    }


    public LiveData<List<DownloadUpdateEntity>> getListLiveData(){
        return listLiveData;
    }



    @Override
    protected void onCleared() {
        Log.e("DownloadViewModel","onCleared()");
        super.onCleared();
    }
}
