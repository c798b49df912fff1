/*
 * Binds each liked room into a grid cell showing its image, name, a price or off-shelf label, and
 * its like count. It also holds an edit flag that shows a delete icon on each cell. The activity
 * flips the flag with setEditMode and must then refresh the rows itself, because the flag is read
 * only in bindItem. Delete taps report the row's adapter position to the registered
 * ItemDeleteListener. Image taps open the room unless its status is 0.
 */
package com.cysalio.module.myinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.egggame.R;
import com.cysalio.bean.myinfo.LikeListBean;
import com.cysalio.module.gashapon.GashaponRoomActivity;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.ToastUtils2;

import java.util.List;

public class LikeToysAdapter extends BaseQuickAdapter {
    private boolean isEdit = false;
    /**
     * Must be set before any delete icon is tapped, because the click handler calls it without a
     * null check.
     */
    private ItemDeleteListener deleteListener;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw-typed, so every item in its data must be a LikeListBean.list, or this
        // cast throws.
        bindItem(helper, (LikeListBean.list) item);
    }

    public LikeToysAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }


    /**
     * 绑定item数据
     */
    protected void bindItem(BaseViewHolder holder, LikeListBean.list item) {
        ImageUtil.loadImg(holder.getView(R.id.iv_photo), item.img);
        holder.setText(R.id.tv_name, item.name);
        // Status 0 is shown as off-shelf. Both branches set the text and the colour because
        // holders are recycled, and a reused cell would otherwise keep the previous row's colour.
        if (item.status == 0) {
            holder.setText(R.id.tv_money_times, "已下架");
            TextView tvTimes = holder.getView(R.id.tv_money_times);
            tvTimes.setTextColor(mContext.getResources().getColor(R.color.off_shelf_text));
        } else {
            // For example, an onePrice of 5 gives "5元/次".
            holder.setText(R.id.tv_money_times, item.onePrice + "元/次");
            TextView tvTimes = holder.getView(R.id.tv_money_times);
            tvTimes.setTextColor(mContext.getResources().getColor(R.color.price_text));
        }
        holder.setText(R.id.tv_likes, "" + item.likeNumber);


        // Visibility is set on every bind, for the same recycling reason.
        if (!isEdit) {
            holder.setVisible(R.id.item_like_delect, false);
        } else {
            /**
             * 编辑删除状态
             */
            holder.setVisible(R.id.item_like_delect, true);
        }

        /**
         * 删除点击通知
         */
        holder.getView(R.id.item_like_delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than bind time, so it reflects any rows
                // removed since this cell was bound.
                deleteListener.onItemDelete(holder.getAdapterPosition());
            }
        });

        /**
         * 图片点击进入扭蛋房间
         */
        holder.getView(R.id.iv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same status check as the label, so off-shelf rooms show a toast instead
                // of opening.
                if (item.status != 0) {
                    GashaponRoomActivity.start(mContext,"" + item.roomId);
                } else {
                    ToastUtils2.show(mContext, "扭蛋已下机");
                }
            }
        });
    }

    //删除监听回调
    public interface ItemDeleteListener {
        void onItemDelete(int position);
    }

    /**
     * 设置删除接口监听
     */
    public void setDeleteListener(ItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean edit) {
        isEdit = edit;
    }

    /**
     * 是否处于编辑模式
     */
    public boolean isEditMode() {
        return isEdit;
    }

}
