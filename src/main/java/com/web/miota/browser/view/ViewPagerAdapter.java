/*
 * Builds the pages of a ViewPager of tips. Each page takes one entry from five parallel string
 * lists and shows a category, an image, a title and a source. instantiateItem inflates and fills a
 * page. It first shows a bitmap from app-private storage, then lets Glide fetch the image by URL,
 * store it through saveFile and replace the shown bitmap. loadBitmap and saveFile use the same
 * file name, so a later page for that URL starts with the stored copy.
 */
package com.web.miota.browser.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.web.miota.browser.R;
import com.web.miota.browser.activity.BrowserActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    // Declare Variables
    private Activity activity;
    /**
     * Image URLs. Their count sets the page count, so the other lists, read at the same position,
     * must hold at least as many entries.
     */
    private ArrayList<String> image_arraylist;
    private ArrayList<String> cat_arraylist;
    private ArrayList<String> title_arraylist;
    private ArrayList<String> source_arraylist;
    private ArrayList<String> link_arraylist;

    public ViewPagerAdapter(Activity activity, ArrayList<String> image_arraylist, ArrayList<String> cat_arraylist, ArrayList<String> title_arraylist, ArrayList<String> source_arraylist, ArrayList<String> link_arraylist) {
        this.activity = activity;
        this.image_arraylist = image_arraylist;
        this.cat_arraylist = cat_arraylist;
        this.title_arraylist = title_arraylist;
        this.source_arraylist = source_arraylist;
        this.link_arraylist = link_arraylist;
    }

    @Override
    public int getCount() {
        return image_arraylist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a page matches its key only
        // by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Declare Variables
        TextView tipsCat;
        ImageView tipsImage;
        TextView tipsTitle;
        TextView tipsSource;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.custom_tips_layout, container, false);

        // The font is loaded from assets again for every page created.
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(),  "Roboto-Regular.ttf");

        // Locate the views in custom_tips_layout.xml
        tipsCat = (TextView) itemView.findViewById(R.id.tipsCat);
        tipsImage = (ImageView) itemView.findViewById(R.id.tipsImage);
        tipsTitle = (TextView) itemView.findViewById(R.id.tipsTitle);
        tipsSource = (TextView) itemView.findViewById(R.id.tipsSource);

        // Capture position and set to the TextViews
        tipsCat.setText(cat_arraylist.get(position));
        tipsCat.setTypeface(custom_font);

        // Show the locally cached copy first, named after the last path segment of the image URL
        String storeImgPath = image_arraylist.get(position);
        String filename = storeImgPath.substring(storeImgPath.lastIndexOf("/")+1);
        // This is null when nothing is stored yet or the file cannot be decoded, and the image
        // stays empty until Glide delivers.
        Bitmap imgLoc = loadBitmap(activity.getApplicationContext(), filename);
        tipsImage.setImageBitmap(imgLoc);

        Glide.with(activity.getApplicationContext()).load(image_arraylist.get(position))
                .asBitmap()
                .placeholder(R.drawable.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Saving before display lets the next page built for this URL show the
                        // image at once.
                        saveFile(activity.getApplicationContext(), resource, filename);
                        tipsImage.setImageBitmap(resource);
                    }
                });

        tipsTitle.setText(title_arraylist.get(position));
        tipsTitle.setTypeface(custom_font);
        tipsSource.setText(source_arraylist.get(position));

        // Add the item view to the ViewPager
        container.addView(itemView);

        // The cast requires the adapter's activity to be a BrowserActivity, or a tap throws
        // ClassCastException. Each page's listener captures its own position, so a tap opens that
        // page's link.
        tipsImage.setOnClickListener((View view) -> {
            ((BrowserActivity) activity).callReloadtab(link_arraylist.get(position));
        });
        return itemView;
    }

    /**
     * The object is the view instantiateItem added, so removing it undoes that step.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the item view from the ViewPager
        container.removeView((View) object);

    }

    /**
     * Writes the bitmap as PNG into app-private storage, replacing any file of that name. The
     * quality value is ignored because PNG is lossless. Errors are only logged, so a failed save
     * still leaves the downloaded bitmap on screen.
     */
    private static void saveFile(Context context, Bitmap b, String picName){
        FileOutputStream fos;
        try {
            fos = context.openFileOutput(picName, Context.MODE_PRIVATE);
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        }
        catch (FileNotFoundException e) {
            Log.d("ContentValues", "file not found");
            e.printStackTrace();
        }
        catch (IOException e) {
            Log.d("ContentValues", "io exception");
            e.printStackTrace();
        }
    }

    /**
     * A missing file goes to the FileNotFoundException branch, and undecodable data makes
     * decodeStream return null. In both cases the caller gets null.
     */
    private static Bitmap loadBitmap(Context context, String picName){
        Bitmap b = null;
        FileInputStream fis;
        try {
            fis = context.openFileInput(picName);
            b = BitmapFactory.decodeStream(fis);
            fis.close();

        }
        catch (FileNotFoundException e) {
            Log.d("ContentValues", "file not found");
            e.printStackTrace();
        }
        catch (IOException e) {
            Log.d("ContentValues", "io exception");
            e.printStackTrace();
        }
        return b;
    }
}
