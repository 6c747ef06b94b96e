/*
 * Shows a list of news articles fetched from a server for the user's stored category. It caches
 * the raw JSON array in default shared preferences so later views can render it without a network
 * round trip. onCreateView reads the category and identifiers, then either fetches behind a
 * blocking dialog (makeNewsStringReq) or renders the cache (offlineData) while updateRecords
 * refreshes it in the background, so the fresh result only shows the next time the view is
 * created. Both render paths append RequestNewsData items to newsListData, which the inner adapter
 * reads directly. Upward scroll gestures hide the action bar and downward ones show it.
 */
package com.web.miota.browser.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.web.miota.browser.R;
import com.web.miota.browser.Utils;
import com.web.miota.browser.activity.LoginActivity;
import com.web.miota.browser.activity.NewsActivity;
import com.web.miota.browser.model.RequestNewsData;
import com.web.miota.browser.service.LinkRequest;
import com.web.miota.browser.unit.IntentUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendedFragment extends Fragment implements AdapterView.OnItemClickListener, ObservableScrollViewCallbacks {

    private ObservableListView recommendedListView;
    /**
     * Shared between both parse paths and the adapter, which holds no copy of its own, so every
     * append must be followed by notifyDataSetChanged for the list to update.
     */
    private List<RequestNewsData> newsListData ;
    private ProgressDialog pDialog;
    /**
     * A new queue is built on each view creation and stopped in onDestroyView.
     */
    private RequestQueue requestForNews;
    private LinkRequest linkRequest = new LinkRequest();
    private Typeface title_font, description_font;
    private MyNewsCommonCustomAdapter myNewsCommonCustomAdapter;

    private LinearLayout layoutNoCat;

    /**
     * Holds the cached article array under "NEWS_JSON_VALUE"; an empty jsonNewsValue means nothing
     * has been cached yet.
     */
    private SharedPreferences storeNewsJson;
    private String jsonNewsValue = "";


    public RecommendedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_recommended, container, false);

        // Declaring the RequestQueue
        requestForNews = Volley.newRequestQueue(getActivity());

        // Loaded once per view creation and applied in getView to each row's title and
        // description, rather than once per row.
        title_font = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Medium.ttf");
        description_font = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Light.ttf");

        // creating a List
        newsListData = new ArrayList<>();

        layoutNoCat = (LinearLayout) v.findViewById(R.id.noCatLayout);
        Button submitBtn = (Button)v.findViewById(R.id.submitBtn);
        // The host activity is finished before LoginActivity starts, so pressing back from the
        // login screen does not return here.
        submitBtn.setOnClickListener(view -> {
            // close this screen and open the login activity
            getActivity().finish();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        // All three names refer to the same default preferences, split only by which keys are read
        // from each.
        SharedPreferences prefsComesFrom = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences prefsIDs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Initiate list
        recommendedListView = (ObservableListView) v.findViewById(R.id.recommendedListView);
        myNewsCommonCustomAdapter = new MyNewsCommonCustomAdapter(getActivity());
        recommendedListView.setAdapter(myNewsCommonCustomAdapter);
        recommendedListView.setOnItemClickListener(this);
        recommendedListView.setScrollViewCallbacks(this);

        // "21" is the fallback when no category is stored, and the check further down treats it as
        // "no category chosen".
        String newsCate = prefs.getString("NEWS_CATE", "21");
        String emailValue = prefsIDs.getString("USER_EMAIL", "");
        String deviceId = prefsIDs.getString("DEVICE_ID", "");
        String androidId = prefsIDs.getString("ANDROID_ID", "");

        newsListData.clear();

        storeNewsJson = PreferenceManager.getDefaultSharedPreferences(getActivity());
        jsonNewsValue = storeNewsJson.getString("NEWS_JSON_VALUE", "");

        // A "NEW_CAT" flag forces a fresh fetch even when a cache exists. Resetting it to
        // "OLD_CAT" means the next view creation for the same category renders from the cache
        // instead of fetching again.
        if (prefsComesFrom.getString("COMES_FROM", "").equals("NEW_CAT")) {
            makeNewsStringReq(newsCate, emailValue, deviceId, androidId);
            prefsComesFrom.edit().putString("COMES_FROM", "OLD_CAT").apply();
        }else{
            // retrieving news data from sharedPreferences
            if (jsonNewsValue.equals("")) {
                // With no cache and no network, nothing is requested and the list stays empty
                // apart from the toast.
                if (Utils.isNetworkAvailable(getActivity()))
                    makeNewsStringReq(newsCate, emailValue, deviceId, androidId);
                else
                    Toast.makeText(getActivity(), "Internet Connection is not available.", Toast.LENGTH_SHORT).show();
            }else{
                // With a cache, the refresh only rewrites the stored JSON. offlineData runs right
                // after and still reads the old value, because the request finishes
                // asynchronously.
                if (Utils.isNetworkAvailable(getActivity()))
                    updateRecords(newsCate, emailValue, deviceId, androidId);

                offlineData();
            }
        }
        // Runs after offlineData, so for category "21" the empty-state layout overrides the
        // visibility offlineData chose from the array length. A later response in
        // makeNewsStringReq sets visibility again from its own array length.
        if (newsCate.equals("21")){
            recommendedListView.setVisibility(View.GONE);
            layoutNoCat.setVisibility(View.VISIBLE);
        }else{
            layoutNoCat.setVisibility(View.GONE);
            recommendedListView.setVisibility(View.VISIBLE);
        }


        return v;
    }

    /**
     * Reads the cache straight from preferences again and appends to the list without clearing it
     * first. Any exception, such as invalid JSON or a missing key, is logged and stops the loop;
     * items appended before the failure stay in the list.
     */
    private void offlineData(){
        try {
            JSONArray jsonarray;
            jsonNewsValue = storeNewsJson.getString("NEWS_JSON_VALUE", "");
            jsonarray = new JSONArray(jsonNewsValue);
            int jLength = jsonarray.length();

            // An empty cached array, such as "[]", shows the empty-state layout instead of the
            // list.
            if (jLength == 0){
                recommendedListView.setVisibility(View.GONE);
                layoutNoCat.setVisibility(View.VISIBLE);
            }else{
                layoutNoCat.setVisibility(View.GONE);
                recommendedListView.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < jLength; i++) {

                JSONObject obj = jsonarray.getJSONObject(i);

                // JSONObject.getString throws when a key is absent, so an item lacking any of
                // these eight keys aborts parsing at that item and every item after it.
                String favicon = obj.getString("Favicon");
                String source_name = obj.getString("SourceBy");
                String news_title = obj.getString("Title");
                String image_link = obj.getString("Banner");
                String hash_tag = obj.getString("HashTag");
                String description = obj.getString("Description");
                String news_link = obj.getString("ByUrl");
                String news_date = obj.getString("Date");

                // creating the news item
                RequestNewsData newsData = new RequestNewsData(favicon, source_name,
                        news_title, image_link, hash_tag, description, news_link, news_date);

                // adding the data into arrayList
                newsListData.add(newsData);
            }


        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }

        // Placed outside the try so the adapter refreshes even after a partial parse or a failure.
        myNewsCommonCustomAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the same request as makeNewsStringReq, but on success it only overwrites the cache and
     * never touches the list, the visibility or a dialog. A response that is not a JSON array, or
     * a network error, is only logged and leaves the old cache in place.
     */
    private void updateRecords( final String parameterCate, final String emailID,
                                final String deviceID, final String androidID){
        StringRequest strReq = new StringRequest(Request.Method.GET,
                linkRequest.NEWS_ARTICLES+"?cat="+Uri.encode(parameterCate)+"&maid="+Uri.encode(deviceID)+"&anid="
                        + Uri.encode(androidID) + "&e=" + Uri.encode(emailID), response -> {

            Log.d("Res :", response);

            try {
                JSONArray jsonarray = new JSONArray(response);
                // Stores the re-serialized parsed array rather than the raw response, so the cache
                // always holds array text that offlineData can parse.
                storeNewsJson.edit().putString("NEWS_JSON_VALUE", jsonarray.toString()).apply();


            } catch (Exception e) {
                Log.d("JSON Exception1", e.toString());
            }


        }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));

        // Adding the string request in the queue
        requestForNews.add(strReq);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes newsListData directly, and the page is opened only when a network
        // is available.
        if (Utils.isNetworkAvailable(getActivity())) {
            // link of the selected news
            String news_link = newsListData.get(position).getNewsLink();

            Intent newsIntent = new Intent(getActivity(), NewsActivity.class);
            // send link and title to the news activity
            newsIntent.putExtra("page_link", news_link);
            // Every article page gets the same title string, whichever category the list shows.
            newsIntent.putExtra("page_title", getResources().getString(R.string.cover_stories));
            startActivity(newsIntent);
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        }else{
            Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the fragment's newsListData directly, so its count and items change as soon as that
     * list changes.
     */
    class MyNewsCommonCustomAdapter extends BaseAdapter {

        LayoutInflater inflater;

        MyNewsCommonCustomAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return newsListData.size();
        }

        @Override
        public Object getItem(int i) {
            return newsListData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; onItemClick relies on the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // Recycles the previous row view when one is given, but still looks up its child views
            // on every call.
            if (row == null) {
                row = inflater.inflate(R.layout.news_list, parent, false);
            }

            TextView sourceTextView, hashTagTextView, titleTextView, descriptionTextView, dateTextView;
            ImageView news_banner, favIcon;

            // share button of the news row
            ImageButton shareBtn;

            sourceTextView = (TextView)row.findViewById(R.id.newsSource);
            titleTextView = (TextView)row.findViewById(R.id.newsTitle);
            hashTagTextView = (TextView)row.findViewById(R.id.newsHashTag);
            descriptionTextView = (TextView)row.findViewById(R.id.newsDescription);
            dateTextView = (TextView)row.findViewById(R.id.newsDate);

            news_banner = (ImageView)row.findViewById(R.id.newsImage);
            favIcon = (ImageView)row.findViewById(R.id.faviconImage);

            shareBtn = (ImageButton)row.findViewById(R.id.shareImage);

            RequestNewsData newsItem = (RequestNewsData)getItem(position);

            sourceTextView.setText(newsItem.getNewsSource());
            titleTextView.setText(newsItem.getNewsTitle());
            titleTextView.setTypeface(title_font);
            hashTagTextView.setText(newsItem.getNewsHashtag());
            descriptionTextView.setText(newsItem.getNewsDescription());
            descriptionTextView.setTypeface(description_font);
            dateTextView.setText(newsItem.getNewsDate());

            // store news Link
            final String newsLink = newsItem.getNewsLink();

            // Listeners are reattached on every getView call, so a recycled row captures the link
            // of the item it now shows, not the one it showed before.
            shareBtn.setOnClickListener(v -> IntentUnit.share(getActivity(), "Share this news with your friends.\n"
                    +newsLink, "Via- https://play.google.com/store/apps/details?id=com.web.miota.browser"));


            titleTextView.setOnClickListener(v -> {
                // start the NewsActivity activity with link
                callNewsActivity(newsLink);
            });

            // Tapping the banner, the title or the description opens the same page as tapping the
            // row, but without the network check that onItemClick makes.
            news_banner.setOnClickListener(v -> callNewsActivity(newsLink));

            descriptionTextView.setOnClickListener(v -> callNewsActivity(newsLink));

            //Favicon set
            Glide
                    .with(getActivity())
                    .load(newsItem.getFavicon())
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .into(favIcon);

            // news banner image set
            Glide.with(getActivity())
                    .load(newsItem.getNewsImage()).placeholder(R.drawable.preview_image).into(news_banner);

            return row;
        }
    }

    /**
     * Shows a non-cancelable dialog that is dismissed in both the success and error callbacks. On
     * success it caches the array, sets visibility from its length and appends the parsed items to
     * the list.
     */
    private void makeNewsStringReq(final String parameterCate, final String emailID,
                                   final String deviceID, final String androidID) {

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.GET,
                linkRequest.NEWS_ARTICLES+"?cat="+Uri.encode(parameterCate)+"&maid="+Uri.encode(deviceID)+"&anid="
                        + Uri.encode(androidID) + "&e=" + Uri.encode(emailID), response -> {

            Log.d("Res :", response);

            try {
                JSONArray jsonarray = new JSONArray(response);

                int jLength = jsonarray.length();

                // The array is cached before any item is parsed. An array whose items lack a key
                // is therefore still stored, and offlineData will later stop at the same item.
                storeNewsJson.edit().putString("NEWS_JSON_VALUE", jsonarray.toString()).apply();

                if (jLength == 0){
                    recommendedListView.setVisibility(View.GONE);
                    layoutNoCat.setVisibility(View.VISIBLE);
                }else{
                    layoutNoCat.setVisibility(View.GONE);
                    recommendedListView.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < jLength; i++) {

                    JSONObject obj = jsonarray.getJSONObject(i);

                    String favicon = obj.getString("Favicon");
                    String source_name = obj.getString("SourceBy");
                    String news_title = obj.getString("Title");
                    String image_link = obj.getString("Banner");
                    String hash_tag = obj.getString("HashTag");
                    String description = obj.getString("Description");
                    String news_link = obj.getString("ByUrl");
                    String news_date = obj.getString("Date");

                    // creating the news item
                    RequestNewsData newsData = new RequestNewsData(favicon, source_name,
                            news_title, image_link, hash_tag, description, news_link, news_date);

                    // adding the data into arrayList
                    newsListData.add(newsData);
                }


            } catch (Exception e) {
                Log.d("JSON Exception1", e.toString());
            }

            // Dismisses the dialog after parsing whether or not the parse threw, since the catch
            // above swallows the exception.
            if (pDialog.isShowing())
                pDialog.dismiss();

            myNewsCommonCustomAdapter.notifyDataSetChanged();

        }, error -> {
            VolleyLog.d("Res :", "Error: " + error.getMessage());
            if (pDialog.isShowing())
                pDialog.dismiss();
        });
        // Adding the string request in the queue
        requestForNews.add(strReq);
    }

    /**
     * Builds the same intent as onItemClick, with the link and the cover_stories title, and the
     * same slide transition.
     */
    private void callNewsActivity(String news_link){
        // open the news page
        Intent newsIntent = new Intent(getActivity(), NewsActivity.class);
        // send link and title to the news activity
        newsIntent.putExtra("page_link", news_link);
        newsIntent.putExtra("page_title", getResources().getString(R.string.cover_stories));
        startActivity(newsIntent);
        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops this view's queue so pending responses are not dispatched after the view is gone;
        // the next onCreateView builds a fresh queue.
        requestForNews.stop();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Casts the host to AppCompatActivity and returns early if it has no support action bar. UP
     * hides a visible bar, DOWN shows a hidden one, and any other state leaves the bar unchanged.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        ActionBar ab = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (ab == null) {
            return;
        }
        if (scrollState == ScrollState.UP) {
            if (ab.isShowing()) {
                ab.hide();
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (!ab.isShowing()) {
                ab.show();
            }
        }
    }

}
