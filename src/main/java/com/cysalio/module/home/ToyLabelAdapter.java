/*
 * Binds a toy to a cell like the grid cell, but with up to three text labels taken from the toy's
 * comma-separated label string. After filling the labels it measures each visible one and hides
 * any whose text needs more width than it was laid out with. Tapping the cell opens the toy's
 * room.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.leyi.egggame.R;
import com.cysalio.bean.CapsuleToy;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.gashapon.GashaponRoomActivity;
import com.cysalio.utils.StringUtils;

public class ToyLabelAdapter extends RecyclerAdapter<CapsuleToy> {
    private String labels[] = new String[0];
    private int labelIds[] = new int[]{R.id.tv_ys, R.id.tv_xp, R.id.tv_wk};

    public ToyLabelAdapter(Context context) {
        super(context, R.layout.f4);
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, CapsuleToy toy) {
        holder.setImage(R.id.iv_photo, toy.getImg());
        holder.setText(R.id.tv_name, toy.getName());
        holder.setText(R.id.tv_likes, toy.getLikeNumber() + "");
        holder.setText(R.id.tv_price, StringUtils.formatPrice(R.string.e_, toy.getOnePrice()));
        holder.findView(R.id.iv_like).setSelected(toy.getIsLike() > 0);

        // For the label string "a,b" the first two views show a and b and the third is hidden,
        // while any labels past the third are ignored. An empty string splits into one empty
        // label, which stays visible.
        labels = toy.getLabel().split(",");
        for (int i = 0; i < labelIds.length; i++) {
            holder.setVisible(labelIds[i], i < labels.length);
            if (i < labels.length) {
                holder.setText(labelIds[i], labels[i]);
            }
        }
        // Hide labels whose text does not fit into their laid-out width
        for (int i = 0; i < labelIds.length; i++) {
            TextView labelView = holder.findView(labelIds[i]);
            if (labelView.getVisibility() == View.VISIBLE) {
                if (labelView.getMeasuredWidth() == 0) {
                    // A raw 10000 as a measure spec has no mode bits, so it means unspecified with
                    // a size of 10000. Measuring and laying out the whole item gives the labels a
                    // real width when the cell has not yet been laid out.
                    holder.itemView.measure(10000, 10000);
                    holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                }
                labelView.getText();
                int viewWidth = labelView.getWidth();
                // Measured again without a limit, the label reports the width its full text needs,
                // which is then compared with the width it actually received.
                labelView.measure(10000, 10000);
                if (labelView.getMeasuredWidth() > viewWidth) {
                    labelView.setVisibility(View.GONE);
                }
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GashaponRoomActivity.start(context, toy.getRoomId());
            }
        });
    }
}
