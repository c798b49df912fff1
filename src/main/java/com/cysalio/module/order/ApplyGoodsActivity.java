/*
 * Lets the user pick captured items, grouped by series, to ship, choose a delivery address, and
 * submit a shipping request that is either free or routed to a payment dialog. initView builds a
 * list whose header holds the address card. loadData then fetches postage settings into express
 * and the first page of groups into GroupAdapter. Each group row hosts its own
 * ApplyGoodsItemAdapter, and selection state lives on the EggThroughInfo groups and their items.
 * Every selection change calls back into refreshSelectAllState and refreshFeeView so the
 * select-all box and fee text follow it, and a created or paid order ends in OrderOkActivity with
 * this screen finished.
 */
package com.cysalio.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.egggame.R;
import com.cysalio.bean.Express;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.account.PayEntity;
import com.cysalio.bean.home.EggThroughBaseInfo;
import com.cysalio.bean.home.EggThroughInfo;
import com.cysalio.bean.myinfo.AddressEntity;
import com.cysalio.bean.order.OrderRet;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.module.myinfo.RecipientAddressAcitivty;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.LogUtils;
import com.cysalio.utils.SPUtils;
import com.cysalio.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class ApplyGoodsActivity extends BaseActivity {
    @BindView(R.id.tv_express_count)
    TextView tvExpressCount;
    @BindView(R.id.tv_express_money)
    TextView tvExpressMoney;
    @BindView(R.id.v_select)
    View boxAllCheck;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_tips)
    ImageView ivTips;
    private GroupAdapter groupAdapter;
    /**
     * Header row inflated once in initView and handed to the adapter; refreshAddressView looks up
     * the name, phone and address views inside it.
     */
    private View topView;
    /**
     * Postage settings plus the chosen address; null until getPostage answers or an address is
     * picked, so readers check it before use.
     */
    private Express express;
    /**
     * Starts at 20 and is overwritten by the getPostage reply with the server limit floored at 1;
     * GroupAdapter and the item click listener compare selections against it.
     */
    private int maxSelectCount = 20;//最多选的数量
    public static void start(Context context) {
        context.startActivity(new Intent(context, ApplyGoodsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a3;
    }

    @Override
    protected void initView() {
        LinearLayoutManager lm = new LinearLayoutManager(this);
        rv.setLayoutManager(lm);
        groupAdapter = new GroupAdapter(this, R.layout.e5);
        topView = getLayoutInflater().inflate(R.layout.b0, rv, false);
        // The header is given to the adapter as its top view; refreshAddressView later fills it in
        // place.
        groupAdapter.setTopView(topView);
        groupAdapter.setMultiChoiceMode(true);
        // Tapping the address card opens the address list in pick mode; the result returns through
        // onActivityResult under request code 1003.
        topView.findViewById(R.id.v_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ApplyGoodsActivity.this, RecipientAddressAcitivty.class);
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, 1003);
            }
        });
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setAdapter(groupAdapter);
        loadData();
        showTipsIfFirstEnter();
    }

    private void showTipsIfFirstEnter() {
        // The stored flag defaults to true, so the tip shows on first entry; showing it through
        // onViewClicked writes false, so later visits skip it.
        boolean isFirst = (boolean) SPUtils.get(App.mContext, "fristenterapplygoods", true);
        if (isFirst) {
            onViewClicked(ivTips);
        }
    }

    /**
     * Bound to the tip icon, submit button and select-all box, and also called directly by
     * showTipsIfFirstEnter.
     */
    @OnClick({R.id.iv_tips, R.id.tv_apply_goods,R.id.v_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_tips:
                ApplyGoodsTipFragment fragment = ApplyGoodsTipFragment.newInstance();
                // The tip fragment replaces whatever sits in fl_container; commitAllowingStateLoss
                // keeps the commit from throwing after state is saved, and the Integer event 1018
                // removes it again.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment, null).commitAllowingStateLoss();
                SPUtils.put(App.mContext, "fristenterapplygoods", false);
                break;
            case R.id.tv_apply_goods:
                submitApply();
                break;
            case R.id.v_select:
                // With no groups loaded the select-all tap does nothing and the box keeps its
                // state.
                if (groupAdapter.getData().isEmpty())
                    return;
                if (boxAllCheck.isSelected()) {
                    boxAllCheck.setSelected(false);
                    groupAdapter.selectAll(false);
                    refreshFeeView();
                } else {
                    // Select-all is refused as a whole when the item count across all groups
                    // exceeds the cap: 25 items with a cap of 20 shows the toast and changes
                    // nothing, while exactly 20 is allowed.
                    if (groupAdapter.getTotalItemCount() > maxSelectCount) {
                        showMaxSelectToast();
                        return;
                    }
                    groupAdapter.selectAll(true);
                    boxAllCheck.setSelected(true);
                    refreshFeeView();
                }
                break;
        }
    }

    /**
     * The box is selected only when every group is selected, so one partly chosen group clears it.
     */
    void refreshSelectAllState() {
        boxAllCheck.setSelected(groupAdapter.isAllSelected());
    }

    final void showMaxSelectToast() {
        // The message shows the current cap, so it reflects the server limit once postage has
        // loaded.
        ToastUtils2.show(this, String.format("每个订单中最多可选择%d个!", maxSelectCount));
    }

    /**
     * Checks in order: an address id must exist, then at least one selected item; only then are
     * the catch ids joined and the free-post threshold picks the confirmation.
     */
    private void submitApply() {
        if (express == null || express.getDefaultAddress() == null || TextUtils.isEmpty(express.getDefaultAddress().getAddressId())) {
            ToastUtils2.show(this, "请选择地址");
        } else {
            List<EggThroughInfo.EggThroughItem> items = groupAdapter.getSelectedItems();
            if (items.isEmpty()) {
                ToastUtils2.show(this, "请选择一件商品");
            } else {
                StringBuilder sb = new StringBuilder();
                // Every id gets a trailing comma, so ids 7 and 9 give "7,9," which is sent as it
                // is.
                for (EggThroughInfo.EggThroughItem item : items) {
                    sb.append(item.getCatchId()).append(",");
                }
                String catchIds = sb.toString();
                int freeCount = express.getFreePostCount();
                // Reaching the free-post count confirms and creates the order directly; below it
                // the confirmation leads to the payment dialog. With a free count of 3, three
                // items are free and two are paid.
                if (items.size() >= freeCount) {
                    MessageDialog.newInstance().setMsg("确认提交发货申请吗？").setOnClickListener((v) -> onFreeConfirmed(catchIds, v)).show(getSupportFragmentManager(), "");
                } else {
                    String countName = freeCount + "";
                    // This branch runs only when freeCount exceeds a non-empty selection, so it is
                    // at least 2 and the index is never negative; for 3 the substring (2, 3) takes
                    // the third numeral, and counts above 10 stay as digits.
                    if (freeCount <= 10) {
                        String digits = "一二三四五六七八九十";
                        countName = digits.substring(freeCount - 1, freeCount);
                    }
                    MessageDialog.newInstance().setMsg(getString(R.string.az, countName)).setOnClickListener((v) -> onPayConfirmed(catchIds, v)).show(getSupportFragmentManager(), "");
                }
            }
        }
    }

    private void onFreeConfirmed(String catchIds, View view) {
        createOrder(catchIds);
    }

    private void onPayConfirmed(String catchIds, View view) {
        showPayDialog(catchIds);
    }

    private void showPayDialog(String catchIds) {
        // Shown under its class simple name, the same tag openOrderSuccess uses to find and remove
        // it.
        ApplyGoodsPayDialog dialog = ApplyGoodsPayDialog.newInstance(express, catchIds);
        dialog.show(getSupportFragmentManager(),
                ApplyGoodsPayDialog.class.getSimpleName());
    }

    private void createOrder(String catchIds) {
        // Uses the chosen address id; only a positive code opens the success screen, and any other
        // result leaves this screen as it is.
        getApi().createOrder(express.getDefaultAddress().getAddressId(), catchIds).enqueue(new Tcallback<BaseEntity<OrderRet>>() {
            @Override
            public void onCallback(BaseEntity<OrderRet> ret, int code) {
                if (code > 0) {
                    openOrderSuccess(ret.data.getOrderNo());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1003) {
            // The picked entity is copied field by field into the express address shape; its
            // numeric id becomes a string so it can be compared with the ids carried by the 2010
            // and 3020 events.
            AddressEntity.DataBean.AddrsBean picked = (AddressEntity.DataBean.AddrsBean) data.getSerializableExtra("address");
            Express.AddressBean address = new Express.AddressBean();
            address.setAddress(picked.getAddr());
            address.setAddressId(picked.getId() + "");
            address.setArea(picked.getArea());
            address.setAreaId(picked.getAreaId());
            address.setProvince(picked.getProvince());
            address.setCity(picked.getCity());
            address.setTown(picked.getJiedao());
            address.setName(picked.getToname());
            address.setPhone(picked.getPhone());
            // An address picked before the express info loads gets a new Express. A later
            // getPostage response replaces the whole object, address included.
            if(express==null)
                express = new Express();
            express.setDefaultAddress(address);
            refreshAddressView();
        }
    }

    private void loadData() {
        groupAdapter.setRefresh(true);
        // The postage and product requests run independently and can answer in either order;
        // refreshFeeView returns early while express is null, and the postage reply recomputes the
        // fee against whatever is already selected.
        getApi().getPostage().enqueue(new Tcallback<BaseEntity<Express>>() {
            @Override
            public void onCallback(BaseEntity<Express> ret, int code) {
                if (code > 0) {
                    express = ret.data;
                    // A server limit of 0 or less becomes 1, so after postage loads the cap is
                    // never below 1.
                    maxSelectCount = Math.max(1,express.getPostCountLimit());
                    refreshAddressView();
                    refreshFeeView();
                }
            }
        });
        getApi().getSubmittedProducts(groupAdapter.getNextPage()).enqueue(new Tcallback<BaseEntity<EggThroughBaseInfo>>() {
            @Override
            public void onCallback(BaseEntity<EggThroughBaseInfo> ret, int code) {
                if (code > 0) {
                    groupAdapter.onLoadSuccess(ret.data.list, false);
                }
            }
        });

    }

    /**
     * The fee label depends on the sum of the groups' selectedCount values: with a free count of
     * 5, five selected shows the free-postage text and four shows the fee built from
     * express.getRmb().
     */
    final void refreshFeeView() {
        if (express == null)
            return;
        boolean free = groupAdapter.getSelectedTotal() >= express.getFreePostCount();
        if (free) {
            tvExpressMoney.setText("免邮费");
        } else {
            tvExpressMoney.setText(getString(R.string.bx, express.getRmb()));
        }
        tvExpressCount.setText(getString(R.string.bw, express.getFreePostCount()));
    }

    /**
     * Expects express to be non-null, and each caller sets or checks it first. With an address,
     * the placeholder bn_addres is hidden and the full address is built by joining province, city,
     * area, town and street with no separators.
     */
    private void refreshAddressView() {
        TextView nameView = topView.findViewById(R.id.tv_name);
        TextView phoneView = topView.findViewById(R.id.tv_phone);
        TextView addrView = topView.findViewById(R.id.tv_address);
        if (express.getDefaultAddress() != null) {
            hideView(topView.findViewById(R.id.bn_addres));
            nameView.setText(express.getDefaultAddress().getName());
            phoneView.setText(express.getDefaultAddress().getPhone());
            addrView.setText(express.getDefaultAddress().getProvince() + express.getDefaultAddress().getCity() + express.getDefaultAddress().getArea() + express.getDefaultAddress().getTown() + express.getDefaultAddress().getAddress());
        } else {
            showView(topView.findViewById(R.id.bn_addres));
        }
    }

    /**
     * Handles three message codes; the two address codes act only when the event id matches the
     * current address id as a string, so an Integer 12 matches the address id "12".
     */
    public void onEventMainThread(MsgEvent event) {
        if (event.what == 8005) {
            // payment succeeded
            LogUtils.debug("EVENT_PAY_OK" + " on commit");
            // The payment path ends here the same way a free order does, with the order number
            // taken from the event's PayEntity.
            openOrderSuccess(((PayEntity) event.obj).orderNum);
        } else if (event.what == 2010) {
            // drop the chosen address when its id matches
            Integer id = (Integer) event.obj;
            if (express != null && express.getDefaultAddress() != null
                    && express.getDefaultAddress().getAddressId().equals(id + "")) {
                express.setDefaultAddress(null);
                refreshAddressView();
            }
        } else if (event.what == 3020) {
            // replace the chosen address with the edited one
            Express.AddressBean edited = (Express.AddressBean) event.obj;
            if (express != null && express.getDefaultAddress() != null
                    && express.getDefaultAddress().getAddressId().equals(edited.getAddressId())) {
                express.setDefaultAddress(edited);
                refreshAddressView();
            }
        }
    }

    /**
     * A payment dialog still present under its tag is removed before this activity finishes, and
     * the order number is passed to OrderOkActivity under the key orderId.
     */
    private void openOrderSuccess(String orderId) {
        Bundle b = new Bundle();
        b.putString("orderId", orderId);
        Fragment f = getSupportFragmentManager().findFragmentByTag(ApplyGoodsPayDialog.class.getSimpleName());
        if (f != null) {
            getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
        APPUtils.startActivity(this, OrderOkActivity.class, b);
        finish();
    }

    public void onEventMainThread(Integer cmd) {
        // close the fragment shown in fl_container
        if (cmd == 1018) {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.fl_container);
            if (f != null) {
                getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Inner class so it can read maxSelectCount and call the activity's toast and refresh methods;
     * each row is one group with a nested item list.
     */
    class GroupAdapter extends RecyclerAdapter<EggThroughInfo> {//扭蛋的分组

        /**
         * Exposed so ApplyGoodsItemClickListener can reach the activity through the item adapter.
         */
        final ApplyGoodsActivity activity = ApplyGoodsActivity.this;
        private Context context;

        public GroupAdapter(Context context, int resId) {
            super(context, resId);
            this.context = context;
        }

        /**
         * Rebuilds the row on every bind: a fresh item adapter is created over the group's list
         * and seeded with the items already flagged, so selection survives rebinding because it is
         * stored on the items themselves.
         */
        @Override
        protected void convert(RecyclerViewHolder holder, final EggThroughInfo info) {
            // The item count is reset from the list size on each bind; selectAll(true) copies it
            // into selectedCount.
            info.setItemCount(info.list.size());
            holder.setText(R.id.tv_title, info.seriesName);
            holder.getView(R.id.iv_expand).setSelected(info.isCollapsed());
            TextView tvSelectCount = holder.getView(R.id.tv_select_count);
            holder.setFormatText(R.id.tv_select_count, R.string.at, info.getItemCount(), info.getSelectedCount());
            View groupSelectBox = holder.getView(R.id.v_select);
            groupSelectBox.setSelected(info.isSelected());
            // Captured at bind time; the group checkbox uses it to rebind this row.
            final int pos = holder.getAdapterPosition();
            RecyclerView rv = holder.getView(R.id.rv_item);
            ApplyGoodsItemAdapter itemAdapter = new ApplyGoodsItemAdapter(this, context, R.layout.e4, info.list, info, groupSelectBox, tvSelectCount);
            itemAdapter.setMultiChoiceMode(true);
            for (EggThroughInfo.EggThroughItem item : info.list) {
                if (item.isSelected()) {
                    itemAdapter.getSelectItems().add(item);
                }
            }
            // A layout manager is created only when the row's nested list has none, so a recycled
            // row keeps its existing one.
            if (rv.getLayoutManager() == null) {
                LinearLayoutManager lm = new LinearLayoutManager(context);
                rv.setLayoutManager(lm);
            }
            ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
            rv.setAdapter(itemAdapter);

            View titleContainer = holder.getView(R.id.title_frame);
            titleContainer.setVisibility(TextUtils.isEmpty(info.seriesName) ? View.GONE : View.VISIBLE);
            // Groups without a series name hide the title bar and return here, so they get no
            // collapse or group-select listeners; their items can still be picked one by one.
            if(titleContainer.getVisibility()==View.GONE) {
                return;
            }
            // Collapse is offered only for groups with more than one item, matching
            // ApplyGoodsItemAdapter, which shows just the first item while collapsed.
            holder.setVisible(R.id.iv_expand, info.list.size()>1);
            holder.setOnClickListener(R.id.iv_expand, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag flips first so the item adapter's count already reflects the new
                    // state; rows 1 to size-1 are then reported removed or inserted, e.g. a 4-item
                    // group reports 3 rows from index 1.
                    info.setCollapsed(!info.isCollapsed());
                    RecyclerAdapter ad = (RecyclerAdapter) rv.getAdapter();
                    if (info.isCollapsed()) {
                        ad.notifyItemRangeRemoved(1, ad.getDataSize() - 1);
                    } else {
                        ad.notifyItemRangeInserted(1, ad.getDataSize() - 1);
                    }
                    holder.getView(R.id.iv_expand).setSelected(info.isCollapsed());
                }
            });

            holder.setOnClickListener(R.id.cb_group, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting a whole group is checked against the cap through canSelectGroup;
                    // deselecting is never blocked.
                    if (!info.isSelected()) {
                        if (!canSelectGroup(info)) {
                            showMaxSelectToast();
                            return;
                        }
                    }
                    // The group flag flips first, then each item whose flag differs is brought in
                    // line through the item adapter so its selection list and the flags agree;
                    // selectedCount is then read from that list.
                    setSelectItem(info, !info.isSelected());
                    RecyclerAdapter itemadapter = (RecyclerAdapter) rv.getAdapter();
                    for (EggThroughInfo.EggThroughItem item : info.list) {
                        if (item.isSelected() != info.isSelected()) {
                            itemadapter.setSelectItem(item, info.isSelected());
                        }
                    }
                    info.setSelectedCount(itemadapter.getSelectItems().size());
                    notifyItemChanged(pos);
                    refreshSelectAllState();
                    refreshFeeView();
                }
            });
        }

        /**
         * Sums the per-group selectedCount values, which the click handlers and selectAll keep in
         * step with the item flags.
         */
        int getSelectedTotal() {
            int total = 0;
            for (EggThroughInfo g :
                    getData()) {
                total += g.getSelectedCount();
            }
            return total;
        }

        int getTotalItemCount() {
            int total = 0;
            for (EggThroughInfo g :
                    getData()) {
                total += g.list.size();
            }
            return total;
        }

        /**
         * True once the total equals or exceeds the cap; checked before a single item is selected.
         */
        boolean isSelectCountReached() {
            return getSelectedTotal() >= maxSelectCount;
        }

        /**
         * Computes the total if this group's unselected items were added: a group of 5 with 2
         * selected and 18 selected overall gives 5 - 2 + 18 = 21, over a cap of 20.
         */
        boolean canSelectGroup(EggThroughInfo groupInfo) {
            int total = groupInfo.list.size() - groupInfo.getSelectedCount() + getSelectedTotal();
            return total <= maxSelectCount;
        }

        /**
         * Reads the item flags rather than the counts, walking groups and items in list order, so
         * the submitted ids follow the display order.
         */
        List<EggThroughInfo.EggThroughItem> getSelectedItems() {
            List<EggThroughInfo.EggThroughItem> items = new ArrayList<>();
            for (EggThroughInfo g : getData()) {
                for (EggThroughInfo.EggThroughItem i : g.list) {
                    if (i.isSelected()) {
                        items.add(i);
                    }
                }
            }
            return items;
        }

        /**
         * Selecting skips groups already selected and adds the others through setSelectItem(g),
         * setting their count and every item flag. Deselecting clears the selection list and
         * resets every group and item. Either way the whole list rebinds, so the nested adapters
         * are rebuilt from the flags.
         */
        void selectAll(boolean select) {
            if (select) {
                for (EggThroughInfo g : getData()) {
                    if (g.isSelected())
                        continue;
                    setSelectItem(g);
                    g.setSelectedCount(g.getItemCount());
                    for (EggThroughInfo.EggThroughItem item : g.list) {
                        item.setSelected(true);
                    }
                }
                notifyDataSetChanged();
            } else {
                getSelectItems().clear();
                for (EggThroughInfo g : getData()) {
                    g.setSelected(false);
                    g.setSelectedCount(0);
                    for (EggThroughInfo.EggThroughItem item : g.list) {
                        item.setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Returns true for an empty list, since no group fails the check.
         */
        boolean isAllSelected() {
            for (EggThroughInfo g : getData()) {
                if (!g.isSelected()) {
                    return false;
                }
            }
            return true;
        }
    }
}
