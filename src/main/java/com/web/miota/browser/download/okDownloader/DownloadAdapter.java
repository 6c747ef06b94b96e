/*
 * Shows download entries in a RecyclerView, with one data-bound row per entry. setList supplies
 * the list, and onCreateViewHolder inflates a row binding. onBindViewHolder recovers that binding
 * from the row view and fills its entity, button handler and repository variables. Until setList
 * is called the adapter reports no rows.
 */
package com.web.miota.browser.download.okDownloader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.web.miota.browser.databinding.DownloadListItemBinding;
import com.web.miota.browser.download.entity.DownloadUpdateEntity;
import com.web.miota.browser.download.handlers.ButtonHandlers;
import com.web.miota.browser.download.repository.DownloadRepository;

import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {


    private LayoutInflater layoutInflater;
    private List<DownloadUpdateEntity> downloadUpdateEntityList;
    private DownloadRepository downloadRepository;

    DownloadAdapter(LayoutInflater layoutInflater, DownloadRepository downloadRepository){

        this.layoutInflater = layoutInflater;
        this.downloadRepository = downloadRepository;
    }




    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The binding is not kept in the ViewHolder; it stays attached to its root view, which is
        // how onBindViewHolder finds it again.
        DownloadListItemBinding downloadListItemBinding = DownloadListItemBinding.inflate(layoutInflater,parent,false);
        return  new ViewHolder(downloadListItemBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        DownloadUpdateEntity downloadUpdateEntity = downloadUpdateEntityList.get(position);

        DownloadListItemBinding downloadListItemBinding = DataBindingUtil.getBinding(holder.itemView);
        downloadListItemBinding.setDownloadentity(downloadUpdateEntity);

        // Each bind gets its own new ButtonHandlers instance.
        downloadListItemBinding.setHandlers( new ButtonHandlers());

        // The repository given to the constructor is bound as the layout's viewmodel variable.
        downloadListItemBinding.setViewmodel(downloadRepository);

    }

    @Override
    public int getItemCount() {

        if (downloadUpdateEntityList != null){
            return downloadUpdateEntityList.size();
        }else {
            return 0;
        }

    }



    public void setList(List<DownloadUpdateEntity> downloadUpdateEntities){

        this.downloadUpdateEntityList = downloadUpdateEntities;
        // The caller's list reference is stored as is, and notifyDataSetChanged rebinds every
        // visible row rather than working out per-item changes.
        notifyDataSetChanged();

    }


    static class ViewHolder extends RecyclerView.ViewHolder{


        ViewHolder(View itemView) {
            super(itemView);



        }
    }
}
