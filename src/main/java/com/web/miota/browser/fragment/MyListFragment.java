/*
 * Shows the user's saved news items in a scrollable grid and lets the user open or delete them.
 * onCreateView reads stored credentials and device ids, builds the adapter over the shared
 * listData, and starts a Volley request whose response replaces listData and refreshes the grid.
 * Tapping an item opens NewsActivity with its link. Tapping an item's delete icon stores its id in
 * bucketId and runs DeleteFromBucket, which posts the delete in the background and, on "Deleted",
 * requests the list again. Scrolling up hides the action bar and scrolling down shows it.
 */
package com.web.miota.browser.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.ksoichiro.android.observablescrollview.ObservableGridView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.web.miota.browser.R;
import com.web.miota.browser.activity.NewsActivity;
import com.web.miota.browser.model.BucketNewsData;
import com.web.miota.browser.service.Connection;
import com.web.miota.browser.service.FormRequest;
import com.web.miota.browser.service.LinkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyListFragment extends Fragment implements AdapterView.OnItemClickListener, ObservableScrollViewCallbacks {

    private Connection service_news;
    private RequestQueue requestForBucketNews;
    /**
     * Backing list for the adapter; each successful list response replaces its contents in place,
     * and grid clicks index into it by position.
     */
    private List<BucketNewsData> listData;
    /**
     * Outcome text of the last delete call, written on the background thread and read in
     * onPostExecute; "" means no usable answer.
     */
    private String result="";
    private String userDeviceId="";
    private String userAndroidId="";
    private String user_Email="";
    private String user_Pass="";
    /**
     * Id of the item whose delete icon was last tapped; the adapter click handler sets it just
     * before DeleteFromBucket runs and reads it.
     */
    private String bucketId="";



    private ObservableGridView listView;
    private BucketCommonCustomAdapter commonCustomAdapter;
    private TextView noRecords;

    private Context context;

    /**
     * pDialog covers the list request and proDialog the delete call; each request creates a new
     * dialog in its field.
     */
    private ProgressDialog pDialog, proDialog;

    /**
     * Supplies the list and delete endpoint constants.
     */
    private LinkRequest bucketLinkRequest = new LinkRequest();

    public MyListFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_list, container, false);

        // To Read Preferences...data
        SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Empty strings are the defaults when nothing is stored, and they are sent as they are.
        user_Email = myPreferences.getString("USER_EMAIL", "");
        user_Pass = myPreferences.getString("USER_PASSWORD", "");

        // Same default preferences file as above, read again for the device and Android ids.
        SharedPreferences idPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userDeviceId = idPreferences.getString("DEVICE_ID", "");
        userAndroidId = idPreferences.getString("ANDROID_ID", "");

        service_news = new Connection();
        requestForBucketNews = Volley.newRequestQueue(getActivity());
        listData = new ArrayList<BucketNewsData>();

        context = getActivity();

        listView = (ObservableGridView) view.findViewById(R.id.bucketGridView);

        noRecords = (TextView) view.findViewById(R.id.no_records);

        commonCustomAdapter = new BucketCommonCustomAdapter(getActivity());
        listView.setAdapter(commonCustomAdapter);


        // Set OnItemClickListener so we can be notified on item clicks
        listView.setOnItemClickListener(this);

        // Scroll Listener
        listView.setScrollViewCallbacks(this);

        // The list is requested only when a connection is up; otherwise the grid stays empty
        // because listData has no entries.
        if (isNetworkAvailable()) {
            makeBucketStringReq(user_Email, user_Pass, userDeviceId, userAndroidId);
        } else {
            Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }


        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Launch the NewsActivity here.

        if(isNetworkAvailable()) {
            // Start up the NewsActivity and show the news links.
            String pageUrl = listData.get(position).getNewsLink();
            // The position maps straight into listData because the adapter reads the same list;
            // the title extra is always the cover stories string, not the item's title.
            Intent intent = new Intent(getActivity(), NewsActivity.class);
            intent.putExtra("page_link", pageUrl);
            intent.putExtra("page_title", getResources().getString(R.string.cover_stories));
            startActivity(intent);
            // Custom slide animations replace the default activity transition.
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        } else {
            Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }





    /**
     * Shows a blocking progress dialog, then sends the device id, Android id, email and password
     * under keys maid, anid, e and p to the bucket endpoint through FormRequest. The reply is
     * handled on Volley's listeners. The dialog is not cancelable, so it stays until either
     * listener dismisses it.
     */
    private void makeBucketStringReq(final String bucketEmail, final String bucketPass, String bucketDeviceId, String bucketAid) {

        pDialog = new ProgressDialog(context);
        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.setCancelable(false);
        pDialog.show();

        HashMap<String, String> bucketParams = new HashMap<String, String>();
        bucketParams.put("maid", bucketDeviceId);
        bucketParams.put("anid", bucketAid);
        bucketParams.put("e", bucketEmail);
        bucketParams.put("p", bucketPass);
        StringRequest stringRequest = new FormRequest(bucketLinkRequest.GET_BUCKET_DATA, bucketParams,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // A blank body hides the grid and shows the no-records text; the parse
                        // below then throws into the catch, leaving listData as it was.
                        if (response.equals("")) {
                            listView.setVisibility(View.GONE);
                            noRecords.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            noRecords.setVisibility(View.GONE);
                        }

                        Log.d("Res :", response);
                        try {
                            JSONArray bucketListArray = new JSONArray(response);
                            int count = bucketListArray.length();

                            // Clearing first makes a refetch after a delete replace the grid
                            // contents instead of appending to them.
                            listData.clear(); // clear the previous dataSet.
                            if (count > 0) {
                                listView.setVisibility(View.VISIBLE);
                                noRecords.setVisibility(View.GONE);
                                // getString throws on a missing key, which ends the loop in the
                                // catch while entries added before it stay; e.g. if the third
                                // object lacks "Url", the grid shows the first two.
                                for (int i = 0; i < count; i++) {
                                    JSONObject bucketEntry = bucketListArray.getJSONObject(i);

                                    String bucketId = bucketEntry.getString("BucketId");
                                    String newsSource = bucketEntry.getString("Domain");
                                    String newsTitle = bucketEntry.getString("Title");
                                    String saveTime = bucketEntry.getString("SavedAt");
                                    String newsLink = bucketEntry.getString("Url");
                                    BucketNewsData newsData = new BucketNewsData(bucketId, newsSource, newsTitle, saveTime, newsLink);
                                    listData.add(newsData);
                                }
                            } else {
                                listView.setVisibility(View.GONE);
                                noRecords.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            Log.d("JSON Exception1", e.toString());
                        }

                        // Dismissal and notifyDataSetChanged run after the try whether or not
                        // parsing succeeded, so the grid always redraws from listData.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        // notifying adapter about changes in data set.
                        commonCustomAdapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the dialog is dismissed; listData and
                // visibility stay as they were.
                VolleyLog.d("Res :", "Error: " + error.getMessage());

                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });

        // Adding request to request queue
        requestForBucketNews.add(stringRequest);


    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Renders listData and holds no data of its own, so every change must go through listData
     * followed by notifyDataSetChanged.
     */
    class BucketCommonCustomAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        BucketCommonCustomAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row and inflates only when none is given; the child lookups below
            // still run on every bind.
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.bucket_news_list, parent, false);
            }


            TextView titleTxt = (TextView) convertView.findViewById(R.id.bucketNewsTitle);
            TextView newsSourceTxt = (TextView) convertView.findViewById(R.id.bucketNewsSource);
            TextView timeTxt = (TextView) convertView.findViewById(R.id.bucketNewsTime);
            ImageView deleteBucketBtn = (ImageView)convertView.findViewById(R.id.delete_bucketBtn);

            final BucketNewsData item = (BucketNewsData) getItem(position);

            titleTxt.setText(item.getNewsTitle());
            newsSourceTxt.setText(item.getNewsSource());
            timeTxt.setText(item.getSaveTime());

            // The listener captures the item bound at this moment, so a recycled row always
            // deletes what it currently shows.
            deleteBucketBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bucketId = item.getNewsId();
                    new DeleteFromBucket().execute();
                }
            });

            return convertView;
        }

    }


    /**
     * Posts the delete for bucketId with the email and password, parses the JSON "result" field,
     * and reacts on the main thread.
     */
    private class DeleteFromBucket extends AsyncTask<Void, Void, Void>
    {

        HashMap<String, String> postDataParams;
        // this string expression would contain response message from server
        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A separate dialog from pDialog, so a refetch started in onPostExecute can show its
            // own.
            proDialog = new ProgressDialog(getActivity());
            proDialog.setMessage("Please wait...");
            proDialog.setCancelable(false);
            proDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            postDataParams = new HashMap<String, String>();
            // Reset before each call, so a failed request or an unparsable reply leaves "" and
            // neither toast fires.
            result = "";

            postDataParams.put("e", user_Email);
            postDataParams.put("bid", bucketId);
            postDataParams.put("p", user_Pass);

            // The blocking server call runs here in doInBackground, off the main thread.
            response = service_news.ServerData(bucketLinkRequest.DELETE_BUCKET_DATA, postDataParams);


            try {
                JSONObject jsonResObj = new JSONObject(response);
                System.out.println("result="+jsonResObj.get("result"));
                result = jsonResObj.getString("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            //onback from server data
            if(proDialog.isShowing())
                proDialog.dismiss();
            // Only "Deleted" refreshes the list; "Undeleted" just informs the user, and any other
            // value is silent.
            if (result.equals("Deleted")) {
                makeBucketStringReq(user_Email, user_Pass, userDeviceId, userAndroidId);

                Toast.makeText(getActivity(), R.string.record_deleted, Toast.LENGTH_LONG).show();
            } else if (result.equals("Undeleted")) {

                Toast.makeText(getActivity(), R.string.record_not_deleted, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue's dispatchers when the view goes away, so queued requests stop being
        // processed.
        requestForBucketNews.stop();
    }

    /**
     * Scroll position changes and down events are ignored; only the end of a gesture toggles the
     * action bar.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Up hides the support action bar and down shows it; any other state, or a missing action bar,
     * leaves it unchanged.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (scrollState == ScrollState.UP) {
            if (actionBar.isShowing()) {
                actionBar.hide();
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (!actionBar.isShowing()) {
                actionBar.show();
            }
        }
    }
}
