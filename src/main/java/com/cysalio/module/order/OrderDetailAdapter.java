/*
 * Shows an order's capsules grouped by series. The outer adapter gives each CapsuleList row its
 * seriesName title and a nested vertical list of that series' items; the inner adapter fills each
 * capsule row with name, count and image. Each convert casts the untyped item, so the outer
 * adapter's data must hold CapsuleList objects and the inner adapter's data CapsuleList.list
 * objects, or a ClassCastException follows.
 */
package com.cysalio.module.order;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.egggame.R;
import com.cysalio.bean.order.OrderDetailBean;
import com.cysalio.utils.ImageUtil;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter{

    public OrderDetailAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * A new inner adapter and LinearLayoutManager are created on every bind, so a recycled row
     * never shows the previous series' items. The first row's title gets a height of 80 pixels
     * with top alignment; every other row gets 110 pixels with its text centered vertically.
     */
    protected void bindSeriesItem(BaseViewHolder holder, OrderDetailBean.CapsuleList item){
        holder.setText(R.id.item_order_detail_title,item.seriesName);
        RecyclerView recyclerView= holder.getView(R.id.item_order_detail_rcyc);
        recyclerView.setAdapter(new orderDetailInsideAdapter(R.layout.em,item.list));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (holder.getPosition()==0){
            TextView textView= holder.getView(R.id.item_order_detail_title);
            // The cast requires the title's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.height=80;
            layoutParams.gravity = Gravity.TOP;
            textView.setGravity(Gravity.TOP);
            textView.setLayoutParams(layoutParams);
        }else {
            TextView textView= holder.getView(R.id.item_order_detail_title);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.height=110;
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSeriesItem(helper, (OrderDetailBean.CapsuleList) item);
    }
    /**
     * A non-static inner class; mData here is this inner adapter's own list, the one passed to its
     * constructor.
     */
    public class orderDetailInsideAdapter extends BaseQuickAdapter{
        public orderDetailInsideAdapter(int layoutResId, @Nullable List<OrderDetailBean.CapsuleList.list> data) {
            super(layoutResId, data);
        }
        protected void bindCapsuleItem(BaseViewHolder holder, OrderDetailBean.CapsuleList.list item){
            holder.setText(R.id.tv_name,item.capsuleName);
            // The count gets an "x" prefix; for example, a count of 3 is shown as "x3".
            holder.setText(R.id.tv_price,"x"+item.count);
            // Hides item_order_detail_xuxian on the last capsule row only; a recycled row shows it again.
            holder.setVisible(R.id.item_order_detail_xuxian, holder.getPosition() != mData.size() - 1);
            ImageUtil.loadImg(holder.getView(R.id.iv_egg),item.capsuleUrl);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindCapsuleItem(helper,(OrderDetailBean.CapsuleList.list) item);
        }
    }
}
