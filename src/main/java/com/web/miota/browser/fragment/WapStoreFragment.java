/*
 * Shows a catalog of web entries in fourteen horizontal rows, one per category string, built from
 * a JSON array of objects with "Name", "Logo", "Category" and "Link" keys. The array is fetched
 * with Volley and cached as text in the default SharedPreferences under "APPS_DATA_JSON_VALUE".
 * onCreateView builds every row first and then picks a path. With no cache and a network,
 * makeAppsStringReq fetches, caches and fills the rows in one step. With a cache, offlineAppsData
 * fills the rows from it, and when online updateAppsRecords refreshes the cache for the next view.
 * The fourteen lists are shared by both fill paths and by the tap listeners, which read an entry
 * by position; onDestroyView stops the queue and calls closeDatabase on every adapter.
 */
package com.web.miota.browser.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.web.miota.browser.R;
import com.web.miota.browser.Utils;
import com.web.miota.browser.activity.PrivacyPolicyActivity;
import com.web.miota.browser.activity.MoreDataActivity;
import com.web.miota.browser.adapter.CommonAppAdapter;
import com.web.miota.browser.handler.RecyclerViewClickListener;
import com.web.miota.browser.model.RequestCommonData;
import com.web.miota.browser.service.LinkRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fourteen lists and linkRequest are created once per fragment instance and keep their
 * contents across view recreation, while context, requestQueue, storeJsonApps, userAndroidId and
 * the fourteen adapters are reassigned in every onCreateView.
 */
public class WapStoreFragment extends Fragment {
    /**
     * Set from getActivity in onCreateView; passed to each adapter and to the progress dialog
     * built in makeAppsStringReq.
     */
    private Context context;
    private RequestQueue requestQueue;
    /**
     * Created only in makeAppsStringReq; both its response and error callbacks dismiss it when it
     * is still showing.
     */
    private ProgressDialog pDialogApps;
    /**
     * Read from the "ANDROID_ID" preference with an empty default; it replaces every "userid" in a
     * link, so with no stored id a link such as "a?u=userid" becomes "a?u=".
     */
    private String userAndroidId;
    /**
     * Holds the last cache text read; an empty string means nothing was cached, which is the test
     * onCreateView uses to choose the blocking fetch over the cached path.
     */
    private String jsonAppsValue = "";

    /**
     * Each list is handed to its adapter in onCreateView and afterwards only cleared or appended
     * in place, never reassigned; the row's tap listener indexes the same list by the tapped
     * position.
     */
    private List<RequestCommonData> socialDataList = new ArrayList<>();
    private List<RequestCommonData> newsDataList = new ArrayList<>();
    private List<RequestCommonData> travelDataList = new ArrayList<>();
    private List<RequestCommonData> entertainmentDataList = new ArrayList<>();
    private List<RequestCommonData> kidsDataList = new ArrayList<>();
    private List<RequestCommonData> healthDataList = new ArrayList<>();
    private List<RequestCommonData> homeDataList = new ArrayList<>();
    private List<RequestCommonData> scienceDataList = new ArrayList<>();
    private List<RequestCommonData> sportsDataList = new ArrayList<>();
    private List<RequestCommonData> tvMovieDataList = new ArrayList<>();
    private List<RequestCommonData> productivityDataList = new ArrayList<>();
    private List<RequestCommonData> shoppingDataList = new ArrayList<>();
    private List<RequestCommonData> foodDataList = new ArrayList<>();
    private List<RequestCommonData> womenDataList = new ArrayList<>();
    /**
     * Fourteen adapters, one per list above, each paired with its own RecyclerView and listener;
     * every fill path calls notifyDataSetChanged on all of them, and onDestroyView closes each.
     */
    private CommonAppAdapter commonAppAdapterSocial;
    private CommonAppAdapter commonAppAdapterNews;
    private CommonAppAdapter commonAppAdapterTravel;
    private CommonAppAdapter commonAppAdapterEntertainment;
    private CommonAppAdapter commonAppAdapterKids;
    private CommonAppAdapter commonAppAdapterHealth;
    private CommonAppAdapter commonAppAdapterHome;
    private CommonAppAdapter commonAppAdapterScience;
    private CommonAppAdapter commonAppAdapterSports;
    private CommonAppAdapter commonAppAdapterTvMovies;
    private CommonAppAdapter commonAppAdapterProductivity;
    private CommonAppAdapter commonAppAdapterShopping;
    private CommonAppAdapter commonAppAdapterFood;
    private CommonAppAdapter commonAppAdapterWomen;

    /**
     * Default SharedPreferences; its "APPS_DATA_JSON_VALUE" entry is written by both network
     * methods and read by onCreateView and offlineAppsData.
     */
    private SharedPreferences storeJsonApps;
    /**
     * Supplies WAP_STORE_LIST, the single URL used by both updateAppsRecords and
     * makeAppsStringReq.
     */
    private LinkRequest linkRequest = new LinkRequest();

    /**
     * Builds all fourteen rows before reading the cache, because both offlineAppsData and the
     * makeAppsStringReq response handler call notifyDataSetChanged on every adapter field, and
     * those fields are only assigned here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_wap_store, container, false);
        context = getActivity();
        // A new Volley queue is created each time the view is created and stopped when it is
        // destroyed. Both network methods add their requests to it.
        requestQueue = Volley.newRequestQueue(getActivity());
        // Assigned before the cache read at the end of this method and before either network
        // method can run, since both read and write through it.
        storeJsonApps = PreferenceManager.getDefaultSharedPreferences(getActivity());

        RecyclerView recyclerViewSocial = rootView.findViewById(R.id.idRecyclerViewSocial);
        // Read before either fill path runs, so the "userid" substitution in the loops sees the
        // stored id or the empty default.
        userAndroidId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("ANDROID_ID","");
        // Network availability is checked at tap time, not when the data was loaded; offline, a
        // tap only shows a toast and opens nothing. The position indexes socialDataList directly,
        // so it must match the adapter's item order.
        RecyclerViewClickListener listenerSocial = (view, position) -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                RequestCommonData appData = socialDataList.get(position);
                String pageLink = appData.getWebsiteLink();
                String pageTitle = appData.getWebsiteName();
                // The receiving activity gets the entry's link under "PageUrl" and its name under
                // "pageTitle"; the two keys differ in case and must be matched exactly.
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", pageLink);
                intent.putExtra("pageTitle", pageTitle);
                startActivity(intent);
                // Called right after startActivity so the slide animations apply to that
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };
        commonAppAdapterSocial = new CommonAppAdapter(context, socialDataList, listenerSocial);
        // Horizontal, not reversed: entries appear left to right in the order they were appended
        // from the JSON array.
        recyclerViewSocial.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewSocial.setAdapter(commonAppAdapterSocial);
        TextView socialMoreButton = rootView.findViewById(R.id.socialMore);
        // The "more" button opens MoreDataActivity without a network check, passing under
        // "catName" the same string the switch uses for this row.
        socialMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MoreDataActivity.class);
            intent.putExtra("catName", "Social");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        // Same tap handling as the social row, reading from newsDataList.
        RecyclerViewClickListener listenerNews = (view, position) -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                RequestCommonData appData = newsDataList.get(position);
                String pageLink = appData.getWebsiteLink();
                String pageTitle = appData.getWebsiteName();
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", pageLink);
                intent.putExtra("pageTitle", pageTitle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };
        commonAppAdapterNews = new CommonAppAdapter(context, newsDataList, listenerNews);
        RecyclerView recyclerViewNews = rootView.findViewById(R.id.idRecyclerViewNews);
        recyclerViewNews.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewNews.setAdapter(commonAppAdapterNews);
        TextView newsMoreButton = rootView.findViewById(R.id.newsMore);
        newsMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MoreDataActivity.class);
            // Must stay identical to the "News & Business" case in both switches so the row and
            // its "more" screen name one category.
            intent.putExtra("catName", "News & Business");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        // Same tap handling as the social row, reading from travelDataList.
        RecyclerViewClickListener listenerTravel = (view, position) -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                RequestCommonData appData = travelDataList.get(position);
                String pageLink = appData.getWebsiteLink();
                String pageTitle = appData.getWebsiteName();
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", pageLink);
                intent.putExtra("pageTitle", pageTitle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };
        commonAppAdapterTravel = new CommonAppAdapter(context, travelDataList, listenerTravel);
        RecyclerView recyclerViewTravel = rootView.findViewById(R.id.idRecyclerViewTravel);
        recyclerViewTravel.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewTravel.setAdapter(commonAppAdapterTravel);
        TextView travelMoreButton = rootView.findViewById(R.id.travelMore);
        travelMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MoreDataActivity.class);
            intent.putExtra("catName", "Travel");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        // Same tap handling as the social row, reading from entertainmentDataList.
        RecyclerViewClickListener listenerEntertainment = (view, position) -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                RequestCommonData appData = entertainmentDataList.get(position);
                String pageLink = appData.getWebsiteLink();
                String pageTitle = appData.getWebsiteName();
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", pageLink);
                intent.putExtra("pageTitle", pageTitle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };
        commonAppAdapterEntertainment = new CommonAppAdapter(context, entertainmentDataList, listenerEntertainment);
        RecyclerView recyclerViewEntertainment = rootView.findViewById(R.id.idRecyclerViewEntertainment);
        recyclerViewEntertainment.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewEntertainment.setAdapter(commonAppAdapterEntertainment);
        TextView entertainmentMoreButton = rootView.findViewById(R.id.entertainmentNewsMore);
        entertainmentMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MoreDataActivity.class);
            intent.putExtra("catName", "Entertainment");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        // Same tap handling as the social row, reading from kidsDataList.
        RecyclerViewClickListener listenerKids = (view, position) -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                RequestCommonData appData = kidsDataList.get(position);
                String pageLink = appData.getWebsiteLink();
                String pageTitle = appData.getWebsiteName();
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", pageLink);
                intent.putExtra("pageTitle", pageTitle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };
        commonAppAdapterKids = new CommonAppAdapter(context, kidsDataList, listenerKids);
        RecyclerView recyclerViewKidsTeens = rootView.findViewById(R.id.idRecyclerViewKidsTeens);
        recyclerViewKidsTeens.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewKidsTeens.setAdapter(commonAppAdapterKids);
        TextView kidsTeensMoreButton = rootView.findViewById(R.id.kidsTeensMore);
        kidsTeensMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MoreDataActivity.class);
            intent.putExtra("catName", "Kids & Teens");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        // Same tap handling as the social row, reading from healthDataList.
        RecyclerViewClickListener listenerHealth = (view, position) -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                RequestCommonData appData = healthDataList.get(position);
                String pageLink = appData.getWebsiteLink();
                String pageTitle = appData.getWebsiteName();
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", pageLink);
                intent.putExtra("pageTitle", pageTitle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };
        commonAppAdapterHealth = new CommonAppAdapter(context, healthDataList, listenerHealth);
        RecyclerView recyclerViewHealth = rootView.findViewById(R.id.idRecyclerViewHealth);
        recyclerViewHealth.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewHealth.setAdapter(commonAppAdapterHealth);
        TextView healthMoreButton = rootView.findViewById(R.id.healthMore);
        healthMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MoreDataActivity.class);
            intent.putExtra("catName", "Health & Fitness");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        // Same tap handling as the social row, reading from homeDataList.
        RecyclerViewClickListener listenerHome = (view, position) -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                RequestCommonData appData = homeDataList.get(position);
                String pageLink = appData.getWebsiteLink();
                String pageTitle = appData.getWebsiteName();
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", pageLink);
                intent.putExtra("pageTitle", pageTitle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };
        commonAppAdapterHome = new CommonAppAdapter(context, homeDataList, listenerHome);
        RecyclerView recyclerViewHome = rootView.findViewById(R.id.idRecyclerViewHome);
        recyclerViewHome.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewHome.setAdapter(commonAppAdapterHome);
        TextView homeMoreButton = rootView.findViewById(R.id.homeMore);
        homeMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MoreDataActivity.class);
            // This name has two spaces before the ampersand, as do both switch cases; an entry
            // whose category is written with one space matches no case, falls to default and shows
            // in no row.
            intent.putExtra("catName", "Home  & Garden");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        // Same tap handling as the social row, reading from scienceDataList.
        RecyclerViewClickListener listenerScience = (view, position) -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                RequestCommonData appData = scienceDataList.get(position);
                String pageLink = appData.getWebsiteLink();
                String pageTitle = appData.getWebsiteName();
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", pageLink);
                intent.putExtra("pageTitle", pageTitle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };
        commonAppAdapterScience = new CommonAppAdapter(context, scienceDataList, listenerScience);
        RecyclerView recyclerViewScience = rootView.findViewById(R.id.idRecyclerViewScience);
        recyclerViewScience.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewScience.setAdapter(commonAppAdapterScience);
        TextView scienceMoreButton = rootView.findViewById(R.id.scienceMore);
        scienceMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MoreDataActivity.class);
            intent.putExtra("catName", "Science & Tech");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        // Same tap handling as the social row, reading from sportsDataList.
        RecyclerViewClickListener listenerSports = (view, position) -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                RequestCommonData appData = sportsDataList.get(position);
                String pageLink = appData.getWebsiteLink();
                String pageTitle = appData.getWebsiteName();
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", pageLink);
                intent.putExtra("pageTitle", pageTitle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };
        commonAppAdapterSports = new CommonAppAdapter(context, sportsDataList, listenerSports);
        RecyclerView recyclerViewSports = rootView.findViewById(R.id.idRecyclerViewSports);
        recyclerViewSports.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewSports.setAdapter(commonAppAdapterSports);
        TextView sportsMoreButton = rootView.findViewById(R.id.sportsMore);
        sportsMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MoreDataActivity.class);
            intent.putExtra("catName", "Sports");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        // Same tap handling as the social row, reading from tvMovieDataList.
        RecyclerViewClickListener listenerTvMovies = (view, position) -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                RequestCommonData appData = tvMovieDataList.get(position);
                String pageLink = appData.getWebsiteLink();
                String pageTitle = appData.getWebsiteName();
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", pageLink);
                intent.putExtra("pageTitle", pageTitle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };
        commonAppAdapterTvMovies = new CommonAppAdapter(context, tvMovieDataList, listenerTvMovies);
        RecyclerView recyclerViewTvMovies = rootView.findViewById(R.id.idRecyclerViewTvMovies);
        recyclerViewTvMovies.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewTvMovies.setAdapter(commonAppAdapterTvMovies);
        TextView tvMoviesMoreButton = rootView.findViewById(R.id.tvMoviesMore);
        tvMoviesMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MoreDataActivity.class);
            intent.putExtra("catName", "Tv & Movies");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        // Same tap handling as the social row, reading from productivityDataList.
        RecyclerViewClickListener listenerProductivity = (view, position) -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                RequestCommonData appData = productivityDataList.get(position);
                String pageLink = appData.getWebsiteLink();
                String pageTitle = appData.getWebsiteName();
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", pageLink);
                intent.putExtra("pageTitle", pageTitle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };
        commonAppAdapterProductivity = new CommonAppAdapter(context, productivityDataList, listenerProductivity);
        RecyclerView recyclerViewProductivity = rootView.findViewById(R.id.idRecyclerViewProductivity);
        recyclerViewProductivity.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewProductivity.setAdapter(commonAppAdapterProductivity);
        TextView productivityMoreButton = rootView.findViewById(R.id.productivityMore);
        productivityMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MoreDataActivity.class);
            intent.putExtra("catName", "Productivity");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        // Same tap handling as the social row, reading from shoppingDataList.
        RecyclerViewClickListener listenerShopping = (view, position) -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                RequestCommonData appData = shoppingDataList.get(position);
                String pageLink = appData.getWebsiteLink();
                String pageTitle = appData.getWebsiteName();
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", pageLink);
                intent.putExtra("pageTitle", pageTitle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };
        commonAppAdapterShopping = new CommonAppAdapter(context, shoppingDataList, listenerShopping);
        RecyclerView recyclerViewShopping = rootView.findViewById(R.id.idRecyclerViewShopping);
        recyclerViewShopping.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewShopping.setAdapter(commonAppAdapterShopping);
        TextView shoppingMoreButton = rootView.findViewById(R.id.shoppingMore);
        shoppingMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MoreDataActivity.class);
            intent.putExtra("catName", "Shopping");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        // Same tap handling as the social row, reading from foodDataList.
        RecyclerViewClickListener listenerFood = (view, position) -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                RequestCommonData appData = foodDataList.get(position);
                String pageLink = appData.getWebsiteLink();
                String pageTitle = appData.getWebsiteName();
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", pageLink);
                intent.putExtra("pageTitle", pageTitle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };
        commonAppAdapterFood = new CommonAppAdapter(context, foodDataList, listenerFood);
        RecyclerView recyclerViewFood = rootView.findViewById(R.id.idRecyclerViewFood);
        recyclerViewFood.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewFood.setAdapter(commonAppAdapterFood);
        TextView foodMoreButton = rootView.findViewById(R.id.foodMore);
        foodMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MoreDataActivity.class);
            intent.putExtra("catName", "Food & Drink");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        // Same tap handling as the social row, reading from womenDataList.
        RecyclerViewClickListener listenerWomen = (view, position) -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                RequestCommonData appData = womenDataList.get(position);
                String pageLink = appData.getWebsiteLink();
                String pageTitle = appData.getWebsiteName();
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("PageUrl", pageLink);
                intent.putExtra("pageTitle", pageTitle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };
        commonAppAdapterWomen = new CommonAppAdapter(context, womenDataList, listenerWomen);
        RecyclerView recyclerViewWomen = rootView.findViewById(R.id.idRecyclerViewWomen);
        recyclerViewWomen.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewWomen.setAdapter(commonAppAdapterWomen);
        TextView womenMoreButton = rootView.findViewById(R.id.womenMore);
        womenMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MoreDataActivity.class);
            intent.putExtra("catName", "Women");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });

        // The cache is read only after all fourteen adapters exist, because each fill path
        // notifies every adapter.
        jsonAppsValue = storeJsonApps.getString("APPS_DATA_JSON_VALUE", "");
        // Four cases. Empty cache and online: blocking fetch. Empty cache and offline: no request
        // is made and the rows stay as they are with no message. Cached and online: background
        // refresh, then fill from the cache. Cached and offline: fill from the cache only.
        if(jsonAppsValue.equals("")) {
            if (Utils.isNetworkAvailable(getActivity())) {
                makeAppsStringReq();
            }
        } else {
            // The refresh is queued first, but its response arrives asynchronously, so
            // offlineAppsData below still reads the old cache text; the new data shows on a later
            // view creation.
            if (Utils.isNetworkAvailable(getActivity())) {
                updateAppsRecords();
            }
            // Runs whether or not a network is available, so a cached catalog always fills the
            // rows.
            offlineAppsData();
        }

        return rootView;
    }

    /**
     * Rebuilds all fourteen lists from the cached text and then notifies every adapter. The lists
     * are cleared first because they outlive the view; without the clears, each view creation
     * would append a second copy of every entry.
     */
    private void offlineAppsData() {
        socialDataList.clear();
        newsDataList.clear();
        travelDataList.clear();
        entertainmentDataList.clear();
        kidsDataList.clear();
        healthDataList.clear();
        homeDataList.clear();
        scienceDataList.clear();
        sportsDataList.clear();
        tvMovieDataList.clear();
        productivityDataList.clear();
        shoppingDataList.clear();
        foodDataList.clear();
        womenDataList.clear();

        JSONObject jresponse;
        try {
            // Re-reads the preference rather than trusting the field, so the list is built from
            // whatever text is stored at the moment of this call.
            jsonAppsValue = storeJsonApps.getString("APPS_DATA_JSON_VALUE", "");
            // Text that is not a JSON array throws here; the catch below then leaves all fourteen
            // lists empty, since they were just cleared.
            JSONArray jarray = new JSONArray(jsonAppsValue);
            // Each element is expected to be a JSON object; a non-object element throws from
            // getJSONObject and stops the loop there.
            int counter = jarray.length();
            for (int arrayElement = 0; arrayElement < counter; ++arrayElement) {
                jresponse = jarray.getJSONObject(arrayElement);
                RequestCommonData appsData;
                // The entry's name becomes the page title passed on tap.
                String websiteName = jresponse.getString("Name");
                // getString throws when a key is missing; entries handled before the failing one
                // stay in their lists. For example, if element 3 lacks "Logo", elements 0 to 2 are
                // shown and elements 3 onward are dropped.
                String snippetImageUrl = jresponse.getString("Logo");
                String category = jresponse.getString("Category");
                String storeLink = jresponse.getString("Link");
                // "userid" in a link stands for the device's Android ID
                if(storeLink.contains("userid")) {
                    // String.replace substitutes every occurrence, so a link holding "userid"
                    // twice gets the id in both places; the contains check only skips the call for
                    // links without it.
                    storeLink = storeLink.replace("userid", userAndroidId);
                }
                appsData = new RequestCommonData(websiteName, snippetImageUrl, storeLink, category);
                // Matching is exact and case-sensitive on the whole string; "social" or "Social "
                // would match no case.
                switch (category) {
                    case "Social":
                        socialDataList.add(appsData);
                        break;
                    case "News & Business":
                        newsDataList.add(appsData);
                        break;
                    case "Travel":
                        travelDataList.add(appsData);
                        break;
                    case "Entertainment":
                        entertainmentDataList.add(appsData);
                        break;

                    case "Kids & Teens":
                        kidsDataList.add(appsData);
                        break;

                    case "Health & Fitness":
                        healthDataList.add(appsData);
                        break;

                    case "Home  & Garden":
                        homeDataList.add(appsData);
                        break;

                    case "Science & Tech":
                        scienceDataList.add(appsData);
                        break;

                    case "Sports":
                        sportsDataList.add(appsData);
                        break;

                    case "Tv & Movies":
                        tvMovieDataList.add(appsData);
                        break;

                    case "Productivity":
                        productivityDataList.add(appsData);
                        break;

                    case "Shopping":
                        shoppingDataList.add(appsData);
                        break;

                    case "Food & Drink":
                        foodDataList.add(appsData);
                        break;

                    case "Women":
                        womenDataList.add(appsData);
                        break;

                    // Entries whose category is not one of the fourteen names are built but added
                    // to no list, so they are dropped without any log.
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
            Log.d("JSON Exception1", ex.toString());
        }
        // Runs after the try block, in both the complete and the partial case, so every row
        // reflects the lists as they now stand.
        commonAppAdapterSocial.notifyDataSetChanged();
        commonAppAdapterNews.notifyDataSetChanged();
        commonAppAdapterTravel.notifyDataSetChanged();
        commonAppAdapterEntertainment.notifyDataSetChanged();
        commonAppAdapterKids.notifyDataSetChanged();
        commonAppAdapterHealth.notifyDataSetChanged();
        commonAppAdapterHome.notifyDataSetChanged();
        commonAppAdapterScience.notifyDataSetChanged();
        commonAppAdapterSports.notifyDataSetChanged();
        commonAppAdapterTvMovies.notifyDataSetChanged();
        commonAppAdapterProductivity.notifyDataSetChanged();
        commonAppAdapterShopping.notifyDataSetChanged();
        commonAppAdapterFood.notifyDataSetChanged();
        commonAppAdapterWomen.notifyDataSetChanged();
    }

    /**
     * Background refresh of the cache only. It does not touch the lists or adapters, so what is on
     * screen is unchanged until offlineAppsData runs again on a later view creation.
     */
    private void updateAppsRecords() {
        // Same endpoint as makeAppsStringReq, fetched with GET and no progress dialog.
        String url = linkRequest.WAP_STORE_LIST;
        StringRequest strReq = new StringRequest(Request.Method.GET, url, response -> {
            Log.d("Res :", response);
                try {
                    // The response is parsed before it is stored, so text that is not a JSON array
                    // never replaces a working cache; the stored string is the array re-serialized
                    // by toString, not the raw response.
                    JSONArray jsonArray = new JSONArray(response);
                    // apply writes asynchronously; the new value is visible to reads in this
                    // process right away, but nothing here re-reads it until the next
                    // offlineAppsData call.
                    storeJsonApps.edit().putString("APPS_DATA_JSON_VALUE", jsonArray.toString()).apply();
                }catch (Exception ex){
                    Log.d("JSON Exception1", ex.toString());
                }
        }, error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));

        // Volley runs the request off the main thread and delivers the response or error callback
        // on the main thread, so the preference edit runs there.
        requestQueue.add(strReq);
    }

    /**
     * Fetches the catalog with a blocking progress dialog, stores it as the cache, and appends its
     * entries to the lists as they stand before notifying every adapter. Used only when no cache
     * exists yet.
     */
    private void makeAppsStringReq() {
        // Not cancelable, so the user cannot dismiss it; it closes only from the response or error
        // callback below.
        pDialogApps = new ProgressDialog(context);
        pDialogApps.setMessage(getString(R.string.please_wait));
        pDialogApps.setCancelable(false);
        pDialogApps.show();

        String url = linkRequest.WAP_STORE_LIST;
        StringRequest strReq = new StringRequest(Request.Method.GET, url, response -> {
            Log.d("Res :", response);
                try {
                    // A parse failure jumps to the catch before the cache write, so the cache
                    // stays empty and the next view creation with a network calls this method
                    // again.
                    JSONArray jsonArray = new JSONArray(response);
                    int counter = jsonArray.length();
                    // The cache is written before any element is read, so an element that later
                    // fails still leaves the whole array cached; offlineAppsData then meets the
                    // same failure at the same element on later views.
                    storeJsonApps.edit().putString("APPS_DATA_JSON_VALUE", jsonArray.toString()).apply();
                    // Entries are appended in array order, which is the order each row shows them.
                    for(int arrayElement = 0; arrayElement < counter; ++arrayElement) {
                        JSONObject jsonObject = jsonArray.getJSONObject(arrayElement);
                        RequestCommonData appsData;
                        String websiteName = jsonObject.getString("Name");
                        String snippetImageUrl = jsonObject.getString("Logo");
                        String category = jsonObject.getString("Category");
                        String storeLink = jsonObject.getString("Link");
                        // Same placeholder substitution as in offlineAppsData. Both loops must
                        // stay in step so that fetched links and cached links look the same.
                        if(storeLink.contains("userid")) {
                            storeLink = storeLink.replace("userid", userAndroidId);
                        }
                        appsData = new RequestCommonData(websiteName, snippetImageUrl, storeLink, category);
                        // Must list the same fourteen category strings as the switch in
                        // offlineAppsData. A category added to one switch but not the other
                        // shows only on the first run or only on later runs.
                        switch (category) {
                            case "Social":
                                socialDataList.add(appsData);
                                break;
                            case "News & Business":
                                newsDataList.add(appsData);
                                break;
                            case "Travel":
                                travelDataList.add(appsData);
                                break;
                            case "Entertainment":
                                entertainmentDataList.add(appsData);
                                break;

                            case "Kids & Teens":
                                kidsDataList.add(appsData);
                                break;

                            case "Health & Fitness":
                                healthDataList.add(appsData);
                                break;

                            case "Home  & Garden":
                                homeDataList.add(appsData);
                                break;

                            case "Science & Tech":
                                scienceDataList.add(appsData);
                                break;

                            case "Sports":
                                sportsDataList.add(appsData);
                                break;

                            case "Tv & Movies":
                                tvMovieDataList.add(appsData);
                                break;

                            case "Productivity":
                                productivityDataList.add(appsData);
                                break;

                            case "Shopping":
                                shoppingDataList.add(appsData);
                                break;

                            case "Food & Drink":
                                foodDataList.add(appsData);
                                break;

                            case "Women":
                                womenDataList.add(appsData);
                                break;

                            default:
                                // As in offlineAppsData, an unknown category is dropped without
                                // notice.
                                break;
                        }
                    }
                } catch (Exception ex) {
                    Log.d("JSON Exception1", ex.toString());
                }
                // Dismissed after both a full parse and a caught exception, before the rows are
                // notified.
                if (pDialogApps.isShowing())
                    pDialogApps.dismiss();
                // Notified on every successful response, including one that failed partway, so any
                // entries added before the failure are displayed.
                commonAppAdapterSocial.notifyDataSetChanged();
                commonAppAdapterNews.notifyDataSetChanged();
                commonAppAdapterTravel.notifyDataSetChanged();
                commonAppAdapterEntertainment.notifyDataSetChanged();
                commonAppAdapterKids.notifyDataSetChanged();
                commonAppAdapterHealth.notifyDataSetChanged();
                commonAppAdapterHome.notifyDataSetChanged();
                commonAppAdapterScience.notifyDataSetChanged();
                commonAppAdapterSports.notifyDataSetChanged();
                commonAppAdapterTvMovies.notifyDataSetChanged();
                commonAppAdapterProductivity.notifyDataSetChanged();
                commonAppAdapterShopping.notifyDataSetChanged();
                commonAppAdapterFood.notifyDataSetChanged();
                commonAppAdapterWomen.notifyDataSetChanged();
        }, error -> {
            // On a network error the dialog closes and nothing else changes: the lists stay as
            // they were and no cache is written, so the next view creation with a network tries
            // the fetch again.
            VolleyLog.d("Res :", "Error: " + error.getMessage());
            if (pDialogApps.isShowing())
                pDialogApps.dismiss();
        });

        // Requests are added to this view's queue, which onDestroyView stops.
        requestQueue.add(strReq);
    }

    /**
     * Releases what onCreateView made for this view: its Volley queue and the database adapters of
     * the fourteen rows. The next view creation makes them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the queue halts its dispatchers; the queue is not reused, because onCreateView
        // makes a new one for the next view.
        requestQueue.stop();
        // Each of the fourteen adapters is closed here and replaced by a new one in the next
        // onCreateView, while the lists they showed remain in the fragment's fields.
        commonAppAdapterSocial.closeDatabase();
        commonAppAdapterNews.closeDatabase();
        commonAppAdapterTravel.closeDatabase();
        commonAppAdapterEntertainment.closeDatabase();
        commonAppAdapterKids.closeDatabase();
        commonAppAdapterHealth.closeDatabase();
        commonAppAdapterHome.closeDatabase();
        commonAppAdapterScience.closeDatabase();
        commonAppAdapterSports.closeDatabase();
        commonAppAdapterTvMovies.closeDatabase();
        commonAppAdapterProductivity.closeDatabase();
        commonAppAdapterShopping.closeDatabase();
        commonAppAdapterFood.closeDatabase();
        commonAppAdapterWomen.closeDatabase();
    }
}
