/*
 * Shows cached stories in a two-column staggered grid and offers a per-item menu to download the
 * story image or share its link. onCreate sets up the action bar, the image loader, the download
 * executor and repository, and the adapter. It then fills listData from the "STORIES_JSON_VALUE"
 * preference through offlineStoriesData. The inner adapter reads the activity's fields directly.
 * Each item's share button opens a popup whose MyMenuItemClickListener remembers the item
 * position. Choosing download starts DownloadAsyncTask, which gathers URL, user agent, file name,
 * MIME type and length on a background thread and sends them in an intent to
 * DownloadNotificationService.
 */
package com.web.miota.browser.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.web.miota.browser.R;
import com.web.miota.browser.Utils;
import com.web.miota.browser.download.backgroundService.DownloadNotificationService;
import com.web.miota.browser.download.downloadExecutor.CustomExecutor;
import com.web.miota.browser.download.downloadUpdateThreadFactory.PriorirtyThreadFactory;
import com.web.miota.browser.download.repository.DownloadRepository;
import com.web.miota.browser.handler.RecyclerViewClickListener;
import com.web.miota.browser.handler.SpacesItemDecoration;
import com.web.miota.browser.model.RequestYouMightLikeData;
import com.web.miota.browser.unit.IntentUnit;
import com.web.miota.browser.view.ShowToast;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ConstantConditions")
public class StoriesActivity extends AppCompatActivity {
    /**
     * Static, so one queue, executor and repository are shared by all instances. Each onCreate
     * replaces them with new objects.
     */
    static BlockingQueue<Runnable> runnableBlockingQueue;
    static CustomExecutor customExecutor;
    static DownloadRepository downloadRepository;
    private List<RequestYouMightLikeData> listData;
    private ImageLoader imageLoader;
    private DisplayImageOptions defaultOptions;
    private Typeface titleTypeface;
    /**
     * Lets DownloadAsyncTask reach a context from its background thread without holding a strong
     * reference to it.
     */
    private WeakReference<Context> contextWeakReference;
    /**
     * Default shared preferences. DownloadAsyncTask reads the user agent setting from them.
     */
    private SharedPreferences sp;
    private StoriesCustomAdapter storiesCustomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stories);

        // Same default preferences as sp, obtained through the activity. It is used only to read
        // the cached stories JSON.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(StoriesActivity.this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(2);
        getSupportActionBar().setCustomView(R.layout.story_layout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Loaded once here and applied to the header and to every item title in onBindViewHolder.
        titleTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Medium.ttf");

        ImageView goHome = findViewById(R.id.goHome);
        // The custom home icon leaves the screen with the same slide animation as the back key and
        // the up button.
        goHome.setOnClickListener(v -> {
            finish();
            overridePendingTransition(
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right
            );
        });
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        /* Download Manager*/
        /* Initialize BlockingQueue */
        runnableBlockingQueue = new LinkedBlockingDeque<>();

        /* Custom Executors*/
        customExecutor = new CustomExecutor(10, 20, 500, TimeUnit.MILLISECONDS, runnableBlockingQueue, new PriorirtyThreadFactory());

        /* Download Repository */
        downloadRepository = new DownloadRepository(getApplication(), customExecutor, runnableBlockingQueue);

        // The weak reference is created here, before any download can run. DownloadAsyncTask reads
        // it later.
        contextWeakReference = new WeakReference<>(getBaseContext());

        /* Header Typeface */
        TextView topHeading = findViewById(R.id.mytext);
        topHeading.setText(R.string.stories_you_might_like);
        topHeading.setTypeface(titleTypeface);

        /* Image Loader */
        defaultOptions = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(300))
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.story_background_img)
                .showImageOnFail(R.drawable.story_background_img).build();

        /* Universal Init */
        /* Initialize Universal Image Loader */
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(100 * 1024 * 1024).build();

        StorageUtils.getCacheDirectory(getApplicationContext());

        // ImageLoader is a process-wide singleton. The adapter calls displayImage on it with
        // defaultOptions, so both must be set before the list binds.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        // initializing List
        listData = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.listView);

        RecyclerViewClickListener recyclerViewClickListener = (view, position) -> {
            if (Utils.isNetworkAvailable(getApplicationContext())) {
                RequestYouMightLikeData oData = listData.get(position);
                String web_Link = oData.getWebsiteLink();
                Intent intent = new Intent(StoriesActivity.this, NewsActivity.class);
                intent.putExtra("page_link", web_Link);
                intent.putExtra("page_title", getResources().getString(R.string.stories));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Toast.makeText(getApplicationContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        };

        // The adapter must exist before offlineStoriesData runs, because that method calls
        // notifyDataSetChanged on it.
        storiesCustomAdapter = new StoriesCustomAdapter(StoriesActivity.this, recyclerViewClickListener);
        String stories_Json = pref.getString("STORIES_JSON_VALUE", "");
        // Skips parsing when nothing is cached, leaving the list empty.
        if (!stories_Json.equals("")) {
            offlineStoriesData(stories_Json);
        }
        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(16));
        recyclerView.setAdapter(storiesCustomAdapter);

        // Hides the action bar while content scrolls down (dy > 0). It shows the bar again on any
        // upward or zero vertical scroll.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ActionBar actionBar = getSupportActionBar();
                if (actionBar == null) {
                    return;
                }
                if (dy > 0) {
                    if (actionBar.isShowing()) {
                        actionBar.hide();
                    }
                } else {
                    if (!actionBar.isShowing()) {
                        actionBar.show();
                    }
                }
            }
        });
    }

    /**
     * Each element needs all five keys. getString throws on a missing one, which ends the loop but
     * keeps the stories already added. An empty "Video" value later hides the play icon.
     */
    private void offlineStoriesData(String stories_JsonString) {
        try {
            JSONArray jsonArray = new JSONArray(stories_JsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String storiesName = jsonObject.getString("Title");
                String websiteImg = jsonObject.getString("Pic");
                String websiteLink = jsonObject.getString("Url");
                String websiteSource = jsonObject.getString("Source");
                String websiteVideo = jsonObject.getString("Video");
                RequestYouMightLikeData oData = new RequestYouMightLikeData(storiesName, websiteImg, websiteLink, websiteSource, websiteVideo);
                listData.add(oData);
            }
        } catch (Exception e) {
            Log.d("JSON Exception1", e.toString());
        }
        storiesCustomAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh popup for each tap. The listener carries clickedPosition so the chosen action
     * reads the right entry from listData.
     */
    private void showPopupMenu(View view, int clickedPosition) {
        // inflate menu
        PopupMenu popup = new PopupMenu(StoriesActivity.this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_album, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(clickedPosition));
        popup.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right
            );
        }
        return true;
    }

    /**
     * Downloads proceed only when both read and write storage permissions are granted. Either one
     * missing counts as not granted.
     */
    private boolean checkIfAlreadyHavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both storage permissions. This path does not start the download itself.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 60555);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
        );
    }

    /**
     * Reads listData, titleTypeface, imageLoader and defaultOptions straight from the enclosing
     * activity.
     */
    class StoriesCustomAdapter extends RecyclerView.Adapter<StoriesCustomAdapter.MyViewHolder> {

        /**
         * Passed on to each view holder. A tap on the whole row goes through the holder's onClick
         * to this listener.
         */
        private RecyclerViewClickListener mListener;
        LayoutInflater inflater;

        StoriesCustomAdapter(Context context, RecyclerViewClickListener listener) {
            inflater = LayoutInflater.from(context);
            mListener = listener;
        }

        @NonNull
        @Override
        public StoriesCustomAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_stories_list, parent, false);
            return new StoriesCustomAdapter.MyViewHolder(view, mListener);
        }

        @Override
        public void onBindViewHolder(@NonNull StoriesCustomAdapter.MyViewHolder holder, int position) {
            // Entries are bound in listData order. The same position later picks the entry for the
            // click and menu actions.
            RequestYouMightLikeData oData = listData.get(position);
            holder.txtName.setTypeface(titleTypeface);
            holder.txtName.setText(oData.getWebsiteName());
            holder.txtDes.setText(oData.getWebsiteSource());
            // Uses defaultOptions, so the story background drawable shows while loading and on
            // failure, and the image fades in over 300 ms once loaded.
            imageLoader.displayImage(oData.getWebsiteImage(), holder.imgWebsite, defaultOptions);

            // An empty video string hides the play icon with GONE, so it takes no space. Any other
            // value shows it. The value must not be null.
            if (!oData.getWebsiteVideo().equals("")) {
                holder.viewVideo.setVisibility(View.VISIBLE);
            } else {
                holder.viewVideo.setVisibility(View.GONE);
            }
            // Only the share button opens the popup. A tap elsewhere on the row goes to the item
            // click listener instead.
            holder.imageView.setOnClickListener(v -> showPopupMenu(v, position));
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView txtName, txtDes;
            RoundedImageView imgWebsite;
            ImageView imageView;
            ImageView viewVideo;
            private RecyclerViewClickListener mListener;

            MyViewHolder(View itemView, RecyclerViewClickListener listener) {
                super(itemView);
                txtName = itemView.findViewById(R.id.commonName);
                imgWebsite = itemView.findViewById(R.id.couponImg);
                txtDes = itemView.findViewById(R.id.commonDescription);
                imageView = itemView.findViewById(R.id.storyShareBtn);
                viewVideo = itemView.findViewById(R.id.playVideoBtn);

                mListener = listener;
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Passes the holder's current adapter position, which the activity's lambda uses
                // to index listData.
                mListener.onClick(view, getAdapterPosition());
            }
        }
    }

    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        int clickPosition;

        MyMenuItemClickListener(int clickPosition) {
            this.clickPosition = clickPosition;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Handles only download and share. Any other item falls through to return false and is
            // not consumed.
            switch (menuItem.getItemId()) {

                case R.id.action_download:

                    if (Utils.isNetworkAvailable(getApplicationContext())) {
                        RequestYouMightLikeData oData = listData.get(clickPosition);
                        // From API 23 (M), storage permissions are checked at runtime before
                        // downloading. Older versions start the download directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkIfAlreadyHavePermission()) {
                                try {
                                    URL imageUrl = new URL(oData.getWebsiteImage());
                                    // The toast is shown right away, before the background task
                                    // has done any work.
                                    new DownloadAsyncTask(imageUrl).execute();
                                    ShowToast.show(StoriesActivity.this, R.string.toast_start_download);
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                requestStoragePermission();
                            }
                        } else {
                            try {
                                URL imageUrl = new URL(oData.getWebsiteImage());
                                new DownloadAsyncTask(imageUrl).execute();
                                ShowToast.show(StoriesActivity.this, R.string.toast_start_download);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        showToastMsg();
                    }
                    return true;

                case R.id.action_share_app:

                    // Reads the item at the position captured when the popup was opened. It shares
                    // that item's link together with a fixed text.
                    RequestYouMightLikeData mListItem = listData.get(clickPosition);
                    IntentUnit.share(StoriesActivity.this, mListItem.getWebsiteLink(),
                            "Via-/https://play.google.com/store/apps/details?id=com.web.miota.browser");
                    return true;

                default:
            }
            return false;
        }
    }

    private void showToastMsg() {
        ShowToast.show(getApplicationContext(), R.string.no_internet_connection);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private class DownloadAsyncTask extends AsyncTask<String, Void, Void> {

        URL mUrl;
        URLConnection urlConnection;
        String downloadUrl;
        String userAgent;
        String contentDisposition;
        String mimeType;
        /**
         * Boxed Long, which is what putExtra receives in downloadCustom.
         */
        Long contentLength;

        private DownloadAsyncTask(URL url) {
            mUrl = url;
        }

        @Override
        protected Void doInBackground(String... args) {

            // The execute arguments are ignored. The URL always comes from the constructor.
            downloadCustom();
            return null;
        }

        private void downloadCustom() {

            // Opens and connects only so the content length can be read further down. The
            // connection is closed there once the length is taken.
            try {
                // The connection is opened only to read the content length, then closed; a failure
                // here is just printed.
                urlConnection = mUrl.openConnection();
                urlConnection.connect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (mUrl != null) {
                // Takes the extension from the URL. When there is none, it falls back to "jpg",
                // which maps to "image/jpeg". For example, a path ending in "/pic" yields "jpg".
                String extension = MimeTypeMap.getFileExtensionFromUrl(String.valueOf(mUrl));

                if (extension == null || extension.equals("")) {
                    extension = "jpg";
                }
                String guessedMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                // Creates a "MiOTADownloads" folder directly under the external storage root.
                // mkdir creates only that last level, and its result is not checked.
                File direct = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "MiOTADownloads");
                if (!direct.exists()) {
                    direct.mkdir();
                }
                // The preference is stored as a string, with "0" when unset. Integer.valueOf
                // throws on a non-numeric value, and a negative value matches neither branch,
                // leaving userAgent null.
                String userAgentSetting = sp.getString(getString(R.string.sp_user_agent), "0");
                int userAgentVal = Integer.valueOf(userAgentSetting);
                // 0 selects the mobile user agent, any higher value the desktop one
                if (userAgentVal == 0) {
                    userAgent = "Mozilla/5.0 (Linux; U; Android 4.4; en-us; Nexus 4 Build/JOP24G) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
                } else if (userAgentVal >= 1) {
                    userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36";
                }
                downloadUrl = String.valueOf(mUrl);
                // Uses everything after the last slash as the file name. For example, a URL ending
                // in "/img/photo.png" gives "photo.png", and any query string stays attached.
                contentDisposition = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
                mimeType = guessedMimeType;
                // getContentLength returns -1 when the server gives no length. That value is then
                // passed on to the service as is.
                contentLength = (long) urlConnection.getContentLength();
                // Disconnects only HTTP connections, after the length has been read.
                if (urlConnection instanceof HttpURLConnection) {
                    ((HttpURLConnection) urlConnection).disconnect();
                }
                // Each value gathered above is packed under these action and extra names and
                // handed to DownloadNotificationService.
                Intent intent = new Intent(contextWeakReference.get(), DownloadNotificationService.class);
                intent.setAction("download information");
                intent.putExtra("download url", downloadUrl);
                intent.putExtra("download userAgent", userAgent);
                intent.putExtra("download contentDispo", contentDisposition);
                intent.putExtra("download mimetype", mimeType);
                intent.putExtra("download contentLength", contentLength);
                contextWeakReference.get().startService(intent);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Nothing runs after the task finishes. All reporting is left to the service.
            super.onPostExecute(aVoid);
        }
    }
}
