/*
 * Binds each order row: order number, item count with shipping text, status, and a horizontal
 * inner list of item images, plus buttons for order details, customer service and logistics. Every
 * bind gives the inner RecyclerView a new LinearLayoutManager and adapter, but all rows share one
 * RecycledViewPool owned by the adapter, so image item views move between rows. A touch listener
 * turns a tap on the inner list back into a row click by comparing the down and up X positions
 * with the system touch slop.
 */
package com.cysalio.module.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.egggame.R;
import com.cysalio.bean.OrderBean;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.kefu.KefuHelper;
import com.cysalio.utils.ImageUtil;

public class OrderAdapter  extends RecyclerAdapter<OrderBean.OrderDetailInfo> {
    private Context context;
    // 公用的Item池
    private final RecyclerView.RecycledViewPool sharedPool;
    /**
     * System touch slop in pixels for this context; a finger that moves less than this between
     * down and up counts as a tap.
     */
    private final int touchSlop;
    /**
     * Shared by every row's touch listener; holds the X of the latest ACTION_DOWN on any inner
     * list.
     */
    private float downX = 0;

    public OrderAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
        sharedPool = new RecyclerView.RecycledViewPool();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, final OrderBean.OrderDetailInfo info) {
        holder.setText(R.id.tv_number, info.orderNo);
        // Compared as text: only the exact string "0.0" chooses the free-shipping wording.
        if (!info.money.equals("0.0")) {
            holder.setText(R.id.tv_price, "共" + info.count + "件,运费：" + info.money + "元");
        } else {
            holder.setText(R.id.tv_price, "共" + info.count + "件,免邮费");
        }
        if (info.status == 0) holder.setText(R.id.tv_status, "待发货");
        else if (info.status == 1) holder.setText(R.id.tv_status, "已发货");
        else if (info.status == 2) holder.setText(R.id.tv_status, "已完成");
        else if (info.status == 3) holder.setText(R.id.tv_status, "已作废");
        else if (info.status == 4) holder.setText(R.id.tv_status, "已重发");
        holder.setText(R.id.tv_status, OrderBean.parseStatus(info.status));

        RecyclerView view = holder.getView(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Returns the inner item views to the shared pool when the inner list detaches, so another
        // row can reuse them.
        manager.setRecycleChildrenOnDetach(true);
        view.setLayoutManager(manager);
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.start(mContext, info.orderNo);
            }
        });
        holder.getView(R.id.rv_list).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();
                        // Example with a slop of 8 px: down at 100 and up at 105 moves 5, below 8,
                        // so the cl_root click runs and its result is returned; up at 140 falls
                        // through to return false and leaves the inner list to scroll.
                        if (Math.abs(upX - downX) < touchSlop) {
                            return holder.getView(R.id.cl_root).performClick();
                        }
                        break;
                }
                return false;
            }
        });
        RecyclerAdapter<OrderBean.OrderDetailInfo.Inner> innerAdapter =
                new RecyclerAdapter<OrderBean.OrderDetailInfo.Inner>(context, R.layout.el, info.list) {
                    @Override
                    protected void convert(RecyclerViewHolder holder, OrderBean.OrderDetailInfo.Inner inner) {
                        ImageUtil.loadImg(holder.getView(R.id.iv_egg), inner.image);
                    }
                };
        if (sharedPool != null) {
            view.setRecycledViewPool(sharedPool);
        }
        view.setAdapter(innerAdapter);
        holder.setOnClickListener(R.id.tv_kefu, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", info);
                // Casts mContext to BaseActivity, so this adapter must be built with an activity
                // of that type; the order travels in the Bundle as a Serializable under "order".
                KefuHelper.getInstance((BaseActivity) mContext).open(bundle);
            }
        });

        // Tracking needs both sendId and sendCode to be non-empty; sendName is passed along but
        // not checked.
        if (!TextUtils.isEmpty(info.sendId) && !TextUtils.isEmpty(info.sendCode)) {
            holder.setOnClickListener(R.id.tv_wuliu, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogisterActivity.start(mContext, info.sendId, info.sendName, info.sendCode);
                }
            });
            holder.setVisible(R.id.tv_wuliu, true);
        } else {
            // Rows are recycled, so an empty listener replaces one left by an earlier order that
            // had tracking data, and the button is hidden.
            holder.setOnClickListener(R.id.tv_wuliu, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            holder.setVisible(R.id.tv_wuliu, false);
        }
    }

    @Override
    protected void convertEmpty(RecyclerViewHolder holder) {
        holder.setText(R.id.tv_empty, "暂无相关订单");
        holder.setImageResource(R.id.iv_photo, R.drawable.ke);
    }
}
