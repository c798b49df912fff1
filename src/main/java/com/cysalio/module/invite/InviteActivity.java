/*
 * Shows the user's invite code and a paged friend list through one RecyclerAdapter, which keeps
 * the page state. initData turns refresh mode on and loads the first page. When the adapter asks
 * for more, onLoadMoreRequested turns refresh off and loads the next page. Each response sets the
 * code text and passes the list to onLoadSuccess, or calls onLoadError on failure.
 */
package com.cysalio.module.invite;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.egggame.R;
import com.cysalio.bean.InviteInfo;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.OnLoadMoreListener;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.base.BaseActivity;

/**
 * 邀请好友: 我的邀请码和已邀请的好友(分页, 每页10个)
 */
public class InviteActivity extends BaseActivity implements OnLoadMoreListener {

    private TextView tvCode;
    private RecyclerAdapter<InviteInfo.Friend> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initView() {
        setTitle("邀请好友");
        tvCode = findViewById(R.id.tv_invite_code);
        RecyclerView rv = findViewById(R.id.rv_invite);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerAdapter<InviteInfo.Friend>(this, R.layout.item_invite_friend) {
            @Override
            protected void bindItem(RecyclerViewHolder holder, InviteInfo.Friend friend) {
                holder.setImageUrl(R.id.iv_invite_avatar, friend.avatar);
                holder.setText(R.id.tv_invite_nick, friend.nick);
                holder.setText(R.id.tv_invite_time, friend.time);
            }

            @Override
            protected void convertEmpty(RecyclerViewHolder holder) {
                // Text for the adapter's empty-list view, used when no friend has been invited.
                holder.setText(R.id.tv_empty, "还没有邀请到好友");
            }
        };
        adapter.setPageSize(10);
        adapter.setOnLoadMoreListener(this);
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // setRefresh runs before each loadPage call, true here and false for more, and loadPage
        // then reads getNextPage for the request.
        adapter.setRefresh(true);
        loadPage();
    }

    @Override
    public void onLoadMoreRequested() {
        adapter.setRefresh(false);
        loadPage();
    }

    private void loadPage() {
        getApi().getInviteInfo(adapter.getNextPage()).enqueue(new Tcallback<BaseEntity<InviteInfo>>() {
            @Override
            public void onCallback(BaseEntity<InviteInfo> result, int code) {
                if (code > 0) {
                    // The code text is rewritten on every page's response, not only on the first
                    // one.
                    tvCode.setText("我的邀请码：" + result.data.inviteCode);
                    adapter.onLoadSuccess(result.data.list);
                } else {
                    adapter.onLoadError();
                }
            }
        });
    }
}
