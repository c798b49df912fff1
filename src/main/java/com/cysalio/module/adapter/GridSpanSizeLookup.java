/*
 * Maps RecyclerAdapter rows to grid spans: data rows take one cell and every other row takes
 * spanCount, which must equal the GridLayoutManager's span count for those rows to fill a line.
 */
package com.cysalio.module.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 顶部view, 空数据行和底部行占满一行, 数据行占一格
 */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final RecyclerAdapter<?> adapter;
    private final int spanCount;

    public GridSpanSizeLookup(RecyclerAdapter<?> adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isDataRow(position) ? 1 : spanCount;
    }
}
