/*
 * Gives every RecyclerView item the same pixel margin on all four sides, resolved once from a
 * dimension resource.
 */
package com.web.miota.browser.handler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    private ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        // Resolves the resource to whole pixels for the screen density, e.g. 8dp at density 2.0
        // yields 16px.
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever the base call set, so neighbouring items sit two offsets apart while
        // outer edges get one.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
