/*
 * Gives every item the same fixed left, top, right and bottom offsets, so the space between two
 * neighbours is the sum of their facing sides, and adds firstTop above the first row.
 */
package com.cysalio.module.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 每个item固定的间距(px): 左, 上, 下, 右; firstTop 为第一行item上方额外间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int bottom;
    private final int right;
    private final int firstTop;

    public SpaceItemDecoration(int left, int top, int bottom, int right, int firstTop) {
        this.left = left;
        this.top = top;
        this.bottom = bottom;
        this.right = right;
        this.firstTop = firstTop;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
        // In a grid the whole first row gets it, so the row stays aligned.
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Example: in a 3-span grid positions 0, 1 and 2 get firstTop; in any other layout only
        // position 0 does.
        int firstRow = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // The position >= 0 check excludes NO_POSITION (-1).
        if (position >= 0 && position < firstRow) {
            outRect.top += firstTop;
        }
    }
}
