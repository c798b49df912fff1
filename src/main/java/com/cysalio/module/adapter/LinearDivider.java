/*
 * Spaces a linear list along its scroll axis: the first adapter position gets first before it,
 * every later one gets gap before it, and the final position also gets last after it. A layout
 * manager that is not a horizontal LinearLayoutManager is treated as vertical.
 */
package com.cysalio.module.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表的间距: 第一个之前 first, 相邻之间 gap, 最后一个之后 last; 方向取自LinearLayoutManager
 */
public class LinearDivider extends RecyclerView.ItemDecoration {

    private final int first;
    private final int gap;
    private final int last;

    public LinearDivider(int edge, int gap) {
        this(edge, gap, edge);
    }

    public LinearDivider(int first, int gap, int last) {
        this.first = first;
        this.gap = gap;
        this.last = last;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int before = position == 0 ? first : gap;
        // Example with edge 16 and gap 8 over three items: the offsets before are 16, 8 and 8, and
        // only the third gets 16 after; a single item gets both first and last.
        int after = position == state.getItemCount() - 1 ? last : 0;
        boolean horizontal = parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
        if (horizontal) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
