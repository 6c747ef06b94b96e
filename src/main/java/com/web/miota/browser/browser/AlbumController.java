/*
 * Contract for one browser tab: its view, title, cover bitmap, integer flag, and activate and
 * deactivate switching.
 */
package com.web.miota.browser.browser;

import android.graphics.Bitmap;
import android.view.View;

public interface AlbumController {
    View getAlbumView();
    int getFlag();
    String getAlbumTitle();
    void setFlag(int flag);
    void activate();
    void deactivate();
    void setAlbumTitle(String title);
    void setAlbumCover(Bitmap bitmap);


}
