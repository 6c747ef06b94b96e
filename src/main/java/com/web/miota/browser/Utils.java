package com.web.miota.browser;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers shared by the activities, fragments and adapters.
 */
public class Utils {

    /**
     * The file manager's tiles, in this order: music, image, video, document, zip, others.
     * fileManagerNames holds the label at the same index.
     */
    public static int[] fileManagerIcons = {R.drawable.file_music, R.drawable.file_image, R.drawable.file_video,
            R.drawable.file_document, R.drawable.file_zip, R.drawable.file_other};

    public static String[] fileManagerNames = {"Music", "Image", "Video", "Document", "Zip", "Others"};

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Writes to the app's private files and replaces any file with that name. Failures are only
     * logged.
     */
    public static void saveFile(Context context, Bitmap b, String picName){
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
     * Returns null when the file is missing or unreadable, or when it is not a decodable image.
     */
    public static Bitmap loadBitmap(Context context, String picName){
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
