/*
 * Binds a list of sites to rows that show a name and an icon, with a popup menu that pins a site
 * into the local database. Icons are loaded by Glide directly into each row, with a placeholder
 * and no file saved by the app. Pinning uses the LoginDataBaseAdapter opened in the constructor.
 * On success it sets the "FAV_ADDED" preference; otherwise it shows an "already added" message.
 * Row taps go to the given RecyclerViewClickListener.
 */
package com.web.miota.browser.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.web.miota.browser.R;
import com.web.miota.browser.database.LoginDataBaseAdapter;
import com.web.miota.browser.handler.RecyclerViewClickListener;
import com.web.miota.browser.model.RequestCommonData;
import com.web.miota.browser.view.ShowToast;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MyViewHolder> {

    private Context context;
    private List<RequestCommonData> homeAppList;
    private RecyclerViewClickListener mListener;
    private LoginDataBaseAdapter loginDataBaseAdapter;
    private SharedPreferences sharedPreferences;

    public MoreAppAdapter(Context context, List<RequestCommonData> homeAppList, RecyclerViewClickListener mListener) {
        this.context = context;
        this.homeAppList = homeAppList;
        this.mListener = mListener;
        loginDataBaseAdapter = new LoginDataBaseAdapter(context);
        // open()'s return value replaces the field. Each adapter instance opens its own database
        // adapter, which stays open until closeDatabase.
        loginDataBaseAdapter = loginDataBaseAdapter.open();

        // Holds the preferences that receive the "FAV_ADDED" flag after a successful pin.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_data_list, parent, false);
        return new MyViewHolder(itemView, mListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final RequestCommonData data = homeAppList.get(position);
        holder.title.setText(data.getWebsiteName());

        // Glide shows the gallery placeholder until the site image arrives.
        Glide.with(context).load(data.getWebsiteImage()).placeholder(android.R.drawable.ic_menu_gallery)
                .into(holder.image);

        // position is fixed at bind time and passed through showPopupMenu to the menu listener,
        // which uses it to choose the site to pin.
        holder.menuBtn.setOnClickListener(view -> showPopupMenu(holder.menuBtn, position));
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

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView image, menuBtn;
        RecyclerViewClickListener listener;

        MyViewHolder(View itemView, RecyclerViewClickListener listener) {
            super(itemView);
            title = itemView.findViewById(R.id.appName);
            image = itemView.findViewById(R.id.appImage);
            menuBtn = itemView.findViewById(R.id.wapMenuBtn);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Calls the adapter's listener, which is the same object the holder received.
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or laid out.
            mListener.onClick(view, getAdapterPosition());
        }
    }

    private void showPopupMenu(View view, int position) {
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_wap, popup.getMenu());
        // Each popup gets its own listener that carries the position of the row it was opened
        // from.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(position));
        popup.show();
    }

    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        MyMenuItemClickListener(int pos) {
            this.clickPosition = pos;
        }

        int clickPosition;

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.action_add_to_pin) {
                RequestCommonData data = homeAppList.get(clickPosition);
                // The site's name, link and image URL are stored together. A false result means
                // insertWapEntry did not add the site.
                if (loginDataBaseAdapter.insertWapEntry(data.getWebsiteName(), data.getWebsiteLink(), data.getWebsiteImage())) {
                    // This adapter only ever sets the flag to true and never clears it.
                    sharedPreferences.edit().putBoolean("FAV_ADDED", true).apply();
                    ShowToast.showLong(context, R.string.site_added_fav);
                } else {
                    ShowToast.show(context, R.string.site_already_added);
                }
                return true;
            }
            // Returning false leaves any other menu item unhandled here.
            return false;
        }
    }

}
