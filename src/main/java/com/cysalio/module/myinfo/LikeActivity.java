/*
 * Shows the user's liked gashapon rooms in a two-column grid with pull-to-refresh, paged load-more
 * and an edit mode for removing entries. init builds the adapter and empty view, then loadLikes
 * fetches the current page, 20 items at a time. onRefresh resets page to 1 and onLoadMoreRequested
 * increments it, and both then call loadLikes. The loadLikes callback replaces or appends rows and
 * shows or hides the remove button. A delete tap in the adapter reaches removeLike, which drops
 * the row locally only after the server call reports success.
 */
package com.cysalio.module.myinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.egggame.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.gashapon.GashaponLikeInfo;
import com.cysalio.bean.myinfo.LikeListBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class LikeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.ac_like_refresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ac_like_rcyc)
    public RecyclerView recyclerView;
    @BindView(R.id.ac_like_delect)
    public TextView acLikeDelect;

    /**
     * Created in setupViews, so it is null until init runs; the load callbacks and click listeners
     * all dereference it.
     */
    public LikeToysAdapter likeToysAdapter;
    private final String defaultImageUrl = "http://pic1.nipic.com/2008-08-14/2008814183939909_2.jpg";
    /**
     * 商品列表
     */
    private List<LikeListBean.list> likeList = new ArrayList<>();
    /**
     * 分页查询
     **/
    private int page = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, LikeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the refresh listener is wired here; the views and adapter are set up later, in
        // init.
        setupRefresh();
    }

    /**
     * Inflated once and reused both when the first page comes back empty and when the last row is
     * removed.
     */
    private View emptyView;

    private void setupViews() {
        // The parent is passed only so the layout params resolve; attachToRoot is false because
        // the adapter attaches the view itself through setEmptyView.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty,
                (ViewGroup) recyclerView.getParent(), false);
        ImageView imageView = emptyView.findViewById(R.id.empty_pic);
        TextView textView = emptyView.findViewById(R.id.tv_content);
        TextView button = emptyView.findViewById(R.id.empty_tv_go);
        imageView.setImageResource(R.drawable.ic_empty_like);
        textView.setText("还没有找到喜欢的小可爱");
        button.setText("去看看");
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LikeActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });

        // bindItem reads the edit flag only while binding, so notifyDataSetChanged is needed to
        // show or hide the delete icons on rows already on screen.
        acLikeDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isEdit = likeToysAdapter.isEditMode();
                likeToysAdapter.setEditMode(!isEdit);
                if (likeToysAdapter.isEditMode()) {
                    acLikeDelect.setText("完成");
                } else {
                    acLikeDelect.setText("移除");
                }
                likeToysAdapter.notifyDataSetChanged();
            }
        });

        // The adapter starts on likeList itself, so until the first page arrives both refer to the
        // same empty list.
        likeToysAdapter = new LikeToysAdapter(R.layout.item_like_toys, likeList);
        likeToysAdapter.setLoadMoreView(new CustomLoadMoreView(2));
        // Reaching the end of the grid calls onLoadMoreRequested on this activity.
        likeToysAdapter.setOnLoadMoreListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(likeToysAdapter);
        //移除/删除
        likeToysAdapter.setDeleteListener(new LikeToysAdapter.ItemDeleteListener() {
            // The position comes from the row's adapter position at tap time, and the room id is
            // turned into a string by concatenation.
            @Override
            public void onItemDelete(int position) {
                //请求删除数据
                removeLike("" + likeList.get(position).roomId, position);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_like;
    }

    @Override
    protected void init() {
        // Must come before loadLikes, because the load callback uses likeToysAdapter and
        // emptyView.
        setupViews();
        loadLikes();
    }

    /**
     * 加载收藏过的扭蛋列表
     */
    private void loadLikes() {
        // The page size of 20 is also the threshold below that decides whether more pages exist.
        getApi().getLikeList(page, 20).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object o, int code) {
                handleResult((BaseEntity) o, code);
            }

            public void handleResult(BaseEntity<LikeListBean> baseInfo, int code) {
                // Only a positive code updates the list; on failure the list is untouched (a failed
                // load-more steps page back and shows the retry footer), but the remove button and
                // the spinner are still updated.
                if (code > 0) {
                    // 第一页，或 下拉刷新
                    if (page == 1 && baseInfo.data.list.size() != 0) {
                        // likeList is repointed at the response list and the same list is handed
                        // to the adapter, so removeLike edits the list the grid shows.
                        likeList = baseInfo.data.list;
                        likeToysAdapter.setNewData(baseInfo.data.list);
                    } else if (page > 1 && baseInfo.data.list.size() != 0) {
                        //上拉加载，likeList与适配器共用同一个列表
                        likeToysAdapter.addData(baseInfo.data.list);
                    } else if (page == 1 && baseInfo.data.list.size() == 0) {
                        // 第一页返回数据总数为0
                        likeList = baseInfo.data.list;
                        likeToysAdapter.setNewData(baseInfo.data.list);
                        // The empty view is set only on this branch and in removeLike, when the
                        // list has become empty.
                        likeToysAdapter.setEmptyView(emptyView);
                    }
                    // Fewer than 20 rows marks the last page; for example, 45 likes load as 20, 20
                    // and 5, and the 5 ends paging. With exactly 40, page 3 returns 0 rows,
                    // appends nothing and also ends paging.
                    if (baseInfo.data.list.size() == 0 || baseInfo.data.list.size() < 20) {
                        //加载完成,可能有上拉到底情况
                        likeToysAdapter.loadMoreEnd(false);
                    } else {
                        likeToysAdapter.loadMoreComplete();
                    }
                } else if (page > 1) {
                    // Undoes the increment from onLoadMoreRequested, so a retry asks for the same
                    // page again: page 3 fails, page drops back to 2, and the retry raises it to
                    // 3.
                    page--;
                    likeToysAdapter.loadMoreFail();
                }
                // Runs on success and on failure, so an empty list always leaves edit mode, resets
                // the label and hides the button.
                if (likeList.size() == 0) {
                    likeToysAdapter.setEditMode(false);
                    acLikeDelect.setText("移除");
                    acLikeDelect.setVisibility(View.GONE);
                } else {
                    acLikeDelect.setVisibility(View.VISIBLE);
                }
                // Stops the pull-to-refresh spinner in every outcome, including failures.
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }

    /**
     * 移除收藏
     */
    private void removeLike(String roomId, int position) {
        // The row itself, not its index: an earlier removal may land first and shift the indexes.
        final LikeListBean.list item = likeList.get(position);
        // A positive code is taken to mean the like was removed on the server; on any other code
        // nothing changes locally.
        getApi().likeRoom(roomId).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object o, int code) {
                handleResult((BaseEntity) o, code);
            }

            public void handleResult(BaseEntity<GashaponLikeInfo> baseInfo, int code) {
                if (code > 0) {
                    // Removes the row tapped, only after the server confirms; setNewData then
                    // rebinds every row.
                    likeList.remove(item);
                    if (likeList.size() == 0) {
                        likeToysAdapter.setEditMode(false);
                        acLikeDelect.setText("移除");
                        acLikeDelect.setVisibility(View.GONE);
                        likeToysAdapter.setEmptyView(emptyView);
                    }
                    // Passing the same list back rebinds every row, so each row's adapter position
                    // matches its new index.
                    likeToysAdapter.setNewData(likeList);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before the request; the failure path in loadLikes lowers it again.
        page++;
        loadLikes();
    }

    /**
     * 设置刷新
     */
    private void setupRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // The first-page result then replaces the whole list instead of appending to it.
        page = 1;
        loadLikes();
    }
}
