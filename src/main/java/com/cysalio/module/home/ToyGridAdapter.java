/*
 * Binds a toy to a grid cell that shows its image, name, formatted single price, like count and
 * liked state, and opens the toy's room when the cell is tapped.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.view.View;

import com.leyi.egggame.R;
import com.cysalio.bean.CapsuleToy;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.gashapon.GashaponRoomActivity;
import com.cysalio.utils.StringUtils;

public class ToyGridAdapter extends RecyclerAdapter<CapsuleToy> {
    public ToyGridAdapter(Context context) {
        // Without a layout id the default toy cell layout is used; the second constructor lets
        // callers supply a different layout.
        this(context, R.layout.f7);
    }

    public ToyGridAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, CapsuleToy toy) {
        holder.setImage(R.id.iv_photo, toy.getImg());
        holder.setText(R.id.tv_name, toy.getName());
        // Any isLike value above 0 marks the heart as selected, and 0 or below leaves it
        // unselected.
        holder.findView(R.id.iv_heart).setSelected(toy.getIsLike() > 0);
        holder.setText(R.id.tv_price, StringUtils.formatPrice(R.string.e_, toy.getOnePrice()));
        holder.setText(R.id.tv_likes, toy.getLikeNumber() + "");
        holder.setOnClickListener(v -> openRoom(toy, v));
    }

    private void openRoom(CapsuleToy toy, View v) {
        GashaponRoomActivity.start(context, toy.getRoomId());
    }
}
