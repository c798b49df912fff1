/*
 * Toggles one item's selection and carries the change up to its group and to the activity's
 * select-all box and fee text.
 */
package com.cysalio.module.order;

import android.view.View;

import com.leyi.egggame.R;
import com.cysalio.bean.home.EggThroughInfo;

class ApplyGoodsItemClickListener implements View.OnClickListener {

    final EggThroughInfo.EggThroughItem item;
    final ApplyGoodsItemAdapter itemAdapter;

    ApplyGoodsItemClickListener(ApplyGoodsItemAdapter itemAdapter, EggThroughInfo.EggThroughItem item) {
        this.itemAdapter = itemAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Only selecting is checked against the cap: with a cap of 20 and 20 already selected, the
        // toast shows, while deselecting always goes through.
        if (!item.isSelected()) {
            if (itemAdapter.groupAdapter.isSelectCountReached()) {
                itemAdapter.groupAdapter.activity.showMaxSelectToast();
                return;
            }
        }
        itemAdapter.setSelectItem(item, !item.isSelected());
        // The group counts as selected only when every item in it is; its box, count and label are
        // updated in place instead of rebinding the group row.
        boolean allSelect = itemAdapter.getSelectItems().size() == itemAdapter.getDataSize();
        itemAdapter.groupAdapter.setSelectItem(itemAdapter.groupInfo, allSelect);
        itemAdapter.groupSelectView.setSelected(allSelect);
        itemAdapter.groupInfo.setSelectedCount(itemAdapter.getSelectItems().size());
        itemAdapter.countView.setText(itemAdapter.mContext.getString(R.string.at, itemAdapter.groupInfo.getItemCount(), itemAdapter.groupInfo.getSelectedCount()));
        itemAdapter.notifyItemChanged(itemAdapter.getItemIndex(item));
        itemAdapter.groupAdapter.activity.refreshSelectAllState();
        itemAdapter.groupAdapter.activity.refreshFeeView();
    }
}
