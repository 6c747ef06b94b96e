/*
 * Callback reporting a tapped item view together with its position.
 */
package com.web.miota.browser.handler;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View view, int position);
}
