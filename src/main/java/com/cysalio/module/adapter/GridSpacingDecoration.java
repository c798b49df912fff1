/*
 * Sets item offsets in a GridLayoutManager so every column keeps the same width, while the gaps
 * between columns and both outer edges equal horSpacing. Items spanning the whole row get no
 * offsets. Other items get topSpacing above, plus firstTopSpacing when their row is at the start
 * or follows a full-width row, and bottomSpacing below when the next row is missing or full-width.
 */
package com.cysalio.module.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距: horSpacing 为列间距(两边边距相同), topSpacing 为每行上方间距,
 * bottomSpacing 为最后一行下方间距, firstTopSpacing 为第一行上方额外间距.
 * 占满一行的格子(顶部view, 底部行)不加间距.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int horSpacing;
    private final int topSpacing;
    private final int bottomSpacing;
    private final int firstTopSpacing;
    private final GridLayoutManager.SpanSizeLookup lookup;

    public GridSpacingDecoration(int horSpacing, int topSpacing, int bottomSpacing, int firstTopSpacing, GridLayoutManager.SpanSizeLookup lookup) {
        this.horSpacing = horSpacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
        this.firstTopSpacing = firstTopSpacing;
        this.lookup = lookup;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        if (lookup.getSpanSize(position) >= spanCount) {
            return;
        }
        int column = lookup.getSpanIndex(position, spanCount);
        // Example with horSpacing 30 and 3 columns: column 0 gets left 30 and right 10, column 1
        // gets 20 and 20, column 2 gets 10 and 30, so each inner gap is 30 and every cell loses 40
        // px.
        outRect.left = horSpacing - column * horSpacing / spanCount;
        outRect.right = (column + 1) * horSpacing / spanCount;
        outRect.top = topSpacing;

        // 第一行 / 最后一行: 与前后的整行格子相邻
        int itemCount = state.getItemCount();
        // Assumes each item in the row spans one cell, as GridSpanSizeLookup gives data rows, so
        // the column index equals the distance from the row start.
        int rowStart = position - column;
        if (rowStart == 0 || lookup.getSpanSize(rowStart - 1) >= spanCount) {
            outRect.top += firstTopSpacing;
        }
        int nextRow = rowStart + spanCount;
        boolean lastRow = nextRow >= itemCount || lookup.getSpanSize(nextRow) >= spanCount;
        if (lastRow) {
            outRect.bottom = bottomSpacing;
        }
    }
}
