/*
 * Binds each action entry to an icon cell and opens the entry's link when the cell is tapped. The
 * cell's size depends on how many entries the adapter holds.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.view.View;

import com.leyi.egggame.R;
import com.cysalio.bean.ActionWrap;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.utils.APPUtils;

public class ActionAdapter extends RecyclerAdapter<ActionWrap.Bean> {
    public ActionAdapter(Context context) {
        super(context, R.layout.ev);
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, ActionWrap.Bean item) {
        // Items share 96% of the width, with 2.9% gaps between neighbours
        int countWithoutFirst = getItemCount() - 1;
        // With three items the size is (96 - 2 * 2.9) / 3 = 30.07, rounded to 30, so every cell
        // gets the same size.
        double itemSize = Math.round((96D - countWithoutFirst * 2.9D) / getItemCount());
        APPUtils.setPercentSize(holder.itemView, 0, (int) itemSize);
        APPUtils.setPercentSize(holder.itemView, 1, 17.0F);
        holder.setImage(R.id.iv_photo, item.getTypeIcon());
        holder.itemView.setOnClickListener(v -> jumpToLink(item, v));
    }

    private void jumpToLink(ActionWrap.Bean item, View v) {
        APPUtils.jumpUrl(context, item.getLink());
    }
}
