/*
 * Lists the items of one group inside its group row and shows only the first item while the group
 * is collapsed. It holds the group's data, its select box and its count label so
 * ApplyGoodsItemClickListener can update them directly.
 */
package com.cysalio.module.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.leyi.egggame.R;
import com.cysalio.bean.home.EggThroughInfo;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.view.DeadlineTextView;

import java.util.List;

class ApplyGoodsItemAdapter extends RecyclerAdapter<EggThroughInfo.EggThroughItem> {//扭蛋的商品

    final EggThroughInfo groupInfo;
    final TextView countView;
    final View groupSelectView;
    final ApplyGoodsActivity.GroupAdapter groupAdapter;

    ApplyGoodsItemAdapter(ApplyGoodsActivity.GroupAdapter groupAdapter, Context context, int resId, List list, EggThroughInfo groupInfo, View groupSelectView, TextView countView) {
        super(context, resId, list);
        this.groupAdapter = groupAdapter;
        this.groupInfo = groupInfo;
        this.groupSelectView = groupSelectView;
        this.countView = countView;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, EggThroughInfo.EggThroughItem item) {
        holder.getView(R.id.v_item_select).setSelected(item.isSelected());
        holder.setText(R.id.tv_name, item.capsuleName);
        holder.setImageUrl(R.id.iv_egg, item.img);
        DeadlineTextView deadline = holder.getView(R.id.tv_deadline);
        // Widened to long before multiplying by 1000, so large values do not overflow int.
        deadline.setExpireTime((long) item.getExpireTime() * 1000);
        holder.setItemClickListener(new ApplyGoodsItemClickListener(this,item));
    }

    /**
     * Collapsing changes only the reported count, not the data: a collapsed 4-item group reports
     * 1, and a 1-item group reports 1 either way.
     */
    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        if (count > 1 && groupInfo.isCollapsed()) {
            return 1;
        }
        return count;
    }
}
