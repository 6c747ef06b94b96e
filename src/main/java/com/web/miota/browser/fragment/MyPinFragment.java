/*
 * Lists the sites the user pinned, read once from a local SQLite table through
 * LoginDataBaseAdapter, in a three-column grid. Each cursor row becomes a FavAppModel in data,
 * which FavAppsAdapter shares. Tapping a tile opens the site in PrivacyPolicyActivity when online.
 * The adapter receives this fragment so it can call callFromAdapter to refresh the grid, and it is
 * asked to close its own database when the view is destroyed.
 */
package com.web.miota.browser.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.web.miota.browser.R;
import com.web.miota.browser.Utils;
import com.web.miota.browser.activity.PrivacyPolicyActivity;
import com.web.miota.browser.adapter.FavAppsAdapter;
import com.web.miota.browser.database.LoginDataBaseAdapter;
import com.web.miota.browser.handler.RecyclerViewClickListener;
import com.web.miota.browser.model.FavAppModel;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyPinFragment extends Fragment {


    private FavAppsAdapter adapter;
    private ArrayList<FavAppModel> data;

    public MyPinFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_pin, container, false);

        FragmentActivity activity = getActivity();
        // open() returns the adapter itself, so the same object runs the query and is closed after
        // it.
        LoginDataBaseAdapter mySqliteDb = new LoginDataBaseAdapter(getActivity()).open();
        data = new ArrayList<FavAppModel>();

        TextView noFavApps = (TextView)view.findViewById(R.id.noFavApps);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // This grid manager replaces the LinearLayoutManager set above, so items lay out three per
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));


        Cursor cursor = mySqliteDb.retrieveAllWapRecord();

        // Columns 1, 2 and 3 are passed in that order as title, link and icon; column 0 is not
        // read.
        while (cursor.moveToNext()) {
            // FavAppModel has three things site title, link and icon
            data.add(new FavAppModel(cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        // The cursor and the database are both closed before the adapter is created.
        cursor.close();
        mySqliteDb.close();

        // The empty-state text is chosen once here; later changes made through callFromAdapter do
        // not switch it.
        if (data.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noFavApps.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noFavApps.setVisibility(View.VISIBLE);
        }

        //FavAppsAdapter requires click listener so we have to add it here,
        // or else FavAppsAdapter can not open the page viewer (PrivacyPolicyActivity)
        RecyclerViewClickListener listener = (view1, position) -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                // data.get(position) relies on the adapter showing data in the same order.
                FavAppModel appData = data.get(position);
                String siteLink = appData.getAppLink();
                String siteTitle = appData.getAppTitle();

                // The viewer receives the site's link and title as extras.
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", siteLink);
                intent.putExtra("pageTitle", siteTitle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };

        adapter = new FavAppsAdapter(activity, data, listener, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return view;
    }

    /**
     * Lets FavAppsAdapter, which holds this fragment, redraw the grid after it changes data.
     */
    public void callFromAdapter(){
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks the adapter to close its database when the view is torn down.
        adapter.closeDatabase();
    }


    @Override
    public void onResume() {
        super.onResume();

    }
}
