/*
 * Builds ViewPager pages of tiles, one per entry of three parallel string lists: a category label
 * over an image. instantiateItem inflates a page, shows any bitmap already stored in app-private
 * storage, and lets Glide load the URL. When the download arrives, saveFile stores it and the
 * bitmap replaces the shown one. loadBitmap and saveFile share a file name taken from the URL's
 * last path segment. Tapping the image passes that position's link to BrowserActivity.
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

public class ViewPagerAdapterTiles extends PagerAdapter {

    // Declare Variables
    private Activity activity;
    /**
     * The size of this list is the page count, so the category and link lists must be at least
     * this long.
     */
    private ArrayList<String> image_arraylist;
    private ArrayList<String> cat_arraylist;
    private ArrayList<String> link_arraylist;

    public ViewPagerAdapterTiles(Activity activity, ArrayList<String> image_arraylist, ArrayList<String> cat_arraylist, ArrayList<String> link_arraylist) {
        this.activity = activity;
        this.image_arraylist = image_arraylist;
        this.cat_arraylist = cat_arraylist;
        this.link_arraylist = link_arraylist;
    }

    @Override
    public int getCount() {
        return image_arraylist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The returned page view doubles as its key, so an identity check matches page and key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Declare Variables
        TextView tilesCat;
        ImageView tilesImage;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.custom_tiles_layout, container, false);

        // A new Typeface is created from the asset each time a page is built.
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(),  "Roboto-Regular.ttf");

        // Locate the views in custom_tiles_layout.xml
        tilesCat = (TextView) itemView.findViewById(R.id.tilesCat);
        tilesImage = (ImageView) itemView.findViewById(R.id.tilesImage);

        // Capture position and set to the TextViews
        tilesCat.setText(cat_arraylist.get(position));
        tilesCat.setTypeface(custom_font);

        // Show the locally cached copy first, named after the last path segment of the image URL
        String storeImgPath = image_arraylist.get(position);
        String filename = storeImgPath.substring(storeImgPath.lastIndexOf("/")+1);
        // The result is null before the first download or when decoding fails, so the tile starts
        // blank.
        Bitmap imgLoc = loadBitmap(activity.getApplicationContext(), filename);
        tilesImage.setImageBitmap(imgLoc);

        Glide.with(activity.getApplicationContext()).load(image_arraylist.get(position))
                .asBitmap()
                .placeholder(R.drawable.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Storing the download first means that rebuilding this page, even in a
                        // later session, shows the image before Glide finishes.
                        saveFile(activity.getApplicationContext(), resource, filename);
                        tilesImage.setImageBitmap(resource);
                    }
                });

        // Add the item view to the ViewPager
        container.addView(itemView);

        // Clicking needs the activity to be a BrowserActivity, because the cast fails otherwise.
        tilesImage.setOnClickListener((View view) -> {
            ((BrowserActivity) activity).callReloadtab(link_arraylist.get(position));
        });
        return itemView;
    }

    /**
     * Removes exactly the view that instantiateItem added and returned.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the item view from the ViewPager
        container.removeView((View) object);

    }

    /**
     * Overwrites picName in private storage with a PNG encoding of the bitmap. Failures are logged
     * and swallowed, so the caller continues either way.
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
     * Returns null if the file is absent, unreadable or not a decodable image, and returns the
     * decoded bitmap otherwise.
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
