/*
 * Loads the user's capsules into a 3-column grid, 21 per page, through one RecyclerAdapter that
 * keeps the page state. initView builds the adapter and layout manager, then requests the first
 * page right away in refresh mode. When the adapter asks for more, onLoadMoreRequested turns
 * refresh off and loads the next page. Each response goes to onLoadSuccess, or to onLoadError on
 * failure.
 */
package com.cysalio.module.myinfo;


import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.egggame.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.xml.EggShowListBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.GridSpanSizeLookup;
import com.cysalio.module.adapter.OnLoadMoreListener;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.base.BaseActivity;

/**
 * 我的扭蛋: the user's capsules as a 3-column grid, paged.
 */
public class EggShowActivity extends BaseActivity implements OnLoadMoreListener {

    /**
     * 21 fills exactly 7 rows of the 3-column grid.
     */
    private static final int PAGE_SIZE = 21;

    private RecyclerAdapter<EggShowListBean.Egg> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_egg_show;
    }

    @Override
    protected void initView() {
        RecyclerView rv = findViewById(R.id.egg_show_rcyc);
        adapter = new RecyclerAdapter<EggShowListBean.Egg>(this, R.layout.item_egg_show) {
            @Override
            protected void convert(RecyclerViewHolder holder, EggShowListBean.Egg item) {
                holder.setImageUrl(R.id.egg_show_img, item.img);
                holder.setText(R.id.egg_show_name, item.name);
                holder.setText(R.id.egg_show_count, "x" + item.count);
            }

            @Override
            protected void convertEmpty(RecyclerViewHolder holder) {
                holder.setText(R.id.tv_empty, "还没有扭蛋哦");
            }
        };
        adapter.setPageSize(PAGE_SIZE);
        adapter.setOnLoadMoreListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // The span count 3 is also passed to the lookup, so changing the column count means
        // changing both places.
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(adapter, 3));
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // Loading starts in initView, after the adapter is attached, rather than in initData.
        adapter.setRefresh(true);
        loadPage();
    }

    @Override
    public void onLoadMoreRequested() {
        adapter.setRefresh(false);
        loadPage();
    }

    private void loadPage() {
        // Only the page number changes between requests; the leading 1 and PAGE_SIZE are sent
        // unchanged each time.
        getApi().getEggShows(1, adapter.getNextPage(), PAGE_SIZE).enqueue(new Tcallback<BaseEntity<EggShowListBean>>() {
            @Override
            public void onCallback(BaseEntity<EggShowListBean> body, int code) {
                if (code > 0) {
                    adapter.onLoadSuccess(body.data.list);
                } else {
                    adapter.onLoadError();
                }
            }
        });
    }
}
