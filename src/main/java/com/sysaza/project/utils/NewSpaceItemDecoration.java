package com.sysaza.project.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves right px of space after each item across and bottom px below it.
 */
public class NewSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int right;
    private final int bottom;

    public NewSpaceItemDecoration(int right, int bottom) {
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = right;
        outRect.bottom = bottom;
    }
}
