/*
 * Lists pinned sites as rows with an icon, a title and a remove button. Removing a row deletes the
 * entry from the backing list and its database record by title, then calls
 * MyPinFragment.callFromAdapter. The adapter raises no change notification of its own. The
 * LoginDataBaseAdapter opened in the constructor stays open until closeDatabase. Row taps go to
 * the given listener with the adapter position.
 */
package com.web.miota.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.web.miota.browser.R;
import com.web.miota.browser.database.LoginDataBaseAdapter;
import com.web.miota.browser.fragment.MyPinFragment;
import com.web.miota.browser.handler.RecyclerViewClickListener;
import com.web.miota.browser.model.FavAppModel;

import java.util.ArrayList;

public class FavAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<FavAppModel> homeAppList;
    /**
     * The fragment that is called back after each removal.
     */
    private MyPinFragment myPinFragment;
    private RecyclerViewClickListener mListener;
    private Context context;
    private LoginDataBaseAdapter loginDataBaseAdapter;

    public FavAppsAdapter(Context context, ArrayList<FavAppModel> homeAppList, RecyclerViewClickListener mListener, MyPinFragment myPinFragment) {
        this.context = context;
        this.homeAppList = homeAppList;
        this.myPinFragment = myPinFragment;
        loginDataBaseAdapter = new LoginDataBaseAdapter(context);
        // open()'s return value replaces the field. The database adapter stays open until
        // closeDatabase.
        loginDataBaseAdapter = loginDataBaseAdapter.open();
        this.mListener = mListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_app_list, parent, false);
        return new MyViewHolder(itemView, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FavAppModel data = homeAppList.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.title.setText(data.getAppTitle());

        // Glide loads the icon straight into the ImageView, showing the gallery placeholder until
        // the image arrives.
        Glide.with(context).load(data.getImageUrl()).placeholder(android.R.drawable.ic_menu_gallery)
                .into(myViewHolder.image);

        // The listener captures the position and model from this bind. The list entry is removed
        // by that index, while the database record is found by the model's title.
        myViewHolder.removefav.setOnClickListener(view -> {
            homeAppList.remove(position);
            loginDataBaseAdapter.deleteWapDetail(data.getAppTitle());
            // The fragment is told after both the list and the database have changed.
            myPinFragment.callFromAdapter();
        });
    }

    @Override
    public int getItemCount() {
        return homeAppList.size();
    }

    // Closes the database adapter opened in the constructor; the owner calls it when the list this
    // adapter fills is destroyed.
    public void closeDatabase() {
        loginDataBaseAdapter.close();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView image;
        ImageView removefav;
        /**
         * The holder keeps its own listener field, which hides the adapter's field of the same
         * name inside this class.
         */
        private RecyclerViewClickListener mListener;

        MyViewHolder(View itemView, RecyclerViewClickListener mListener) {
            super(itemView);
            title = itemView.findViewById(R.id.favName);
            image = itemView.findViewById(R.id.favImage);
            removefav = itemView.findViewById(R.id.removeMyFavourite);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses the holder's listener. getAdapterPosition returns RecyclerView.NO_POSITION (-1)
            // while the row is being removed or laid out.
            mListener.onClick(view, getAdapterPosition());
        }
    }

}
