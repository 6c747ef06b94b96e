/*
 * Lists the file entries handed over in the launching intent's "fileLists" extra in a vertical
 * RecyclerView backed by DownloadFileAdapter, under a black "File Data" title with an up arrow. A
 * reader-mode flag in the private "MyPrefrance" preferences tints the layout with a gray
 * foreground. Home and Back both leave through onBackPressed, so every exit plays the same slide
 * animation.
 */
package com.web.miota.browser.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.web.miota.browser.DownloadFileAdapter;
import com.web.miota.browser.R;

import java.util.List;

public class FileManagerData extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_data_activity);
        RecyclerView recyclerView = findViewById(R.id.managerDataRecyclerView);
        FrameLayout fileDataLayout = findViewById(R.id.fileDataLayout);
        SpannableString title = new SpannableString("File Data");
        // The span covers the whole title, index 0 to its length, so all of it is drawn black.
        title.setSpan(new ForegroundColorSpan(Color.BLACK),0,title.length(),0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // This is a named private preferences file, separate from the app's default preferences.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefrance",MODE_PRIVATE);
        boolean isReaderMode = sharedPreferences.getBoolean("isReaderMode", false);
        if(isReaderMode){
            fileDataLayout.setForeground(new ColorDrawable(getResources().getColor(R.color.gray_500)));
        }
        // The launching intent is expected to supply the list under the key "fileLists".
        List fileList = getIntent().getParcelableArrayListExtra("fileLists");

        // The adapter and layout manager are attached only for a non-empty list; an empty one
        // leaves the list without an adapter, so nothing is shown.
        if(fileList.size() > 0){
            DownloadFileAdapter downloadFileAdapter = new DownloadFileAdapter(this,fileList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(downloadFileAdapter);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            // Up is routed through onBackPressed so it gets the same exit animation as the Back
            // key.
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super, which finishes the activity, so the slide applies to leaving this
        // screen.
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }
}
