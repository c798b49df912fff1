/*
 * Gives BaseRecyclerViewAdapterHelper's load-more footer one of two layouts. Both layouts must
 * share the loading, fail and end view ids returned below.
 */
package com.cysalio.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.leyi.egggame.R;

/**
 * 列表底部“加载更多”。style 1：灰字、“没有更多了”；style 2：深红字、“已经到底啦”。
 */
public class CustomLoadMoreView extends LoadMoreView {

    private final int style;

    public CustomLoadMoreView(int style) {
        this.style = style;
    }

    @Override
    public int getLayoutId() {
        // Any style other than 2 falls back to style 1, including 0 and negative values.
        return style == 2 ? R.layout.load_more_style2 : R.layout.load_more_style1;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
