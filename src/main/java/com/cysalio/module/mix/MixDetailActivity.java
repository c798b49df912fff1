/*
 * Shows one mixable prize and the materials needed to make it, and lets the user lock owned
 * material items and request the mix. The Goods passed in the intent under "data" is bound at
 * once. Then loadMixDetail fetches fresh detail by its cpId; on success it replaces goods and
 * mixedCount, rebinds the header and fills the stuff list. Each Stuff row hosts a nested
 * StuffMaterialAdapter with one slot per needed unit. A successful mix reloads the detail and
 * posts MsgEvent 2011, and a MsgEvent 2013 received on the main thread also reloads it.
 */
package com.cysalio.module.mix;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.egggame.R;
import com.cysalio.bean.Goods;
import com.cysalio.bean.Stuff;
import com.cysalio.bean.StuffWrap;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.lockBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.LinearDivider;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.adapter.SpaceItemDecoration;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.module.gashapon.GashaponComposeActivity;
import com.cysalio.module.gashapon.GashaponRoomActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.CusProgressView;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.StringUtils;
import com.cysalio.utils.ToastUtils2;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.json.JSONObject;

public class MixDetailActivity extends BaseActivity {

    @BindView(R.id.base)
    View base;
    @BindView(R.id.iv_toy)
    ImageView ivToy;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_repertory)
    TextView tvRepertory;
    @BindView(R.id.tv_mix_limit)
    TextView tvMixLimit;
    @BindView(R.id.tv_mixed)
    AutofitTextView tvMixed;
    @BindView(R.id.label_pro)
    TextView labelPro;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.v_progress)
    CusProgressView vProgress;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Mixed count from the last successful detail load; it starts at 0, so the first bind shows 0
     * until the server answers.
     */
    private int mixedCount = 0;
    /**
     * Outer list with one row per Stuff; its data is also what the mix button checks for missing
     * materials.
     */
    private RecyclerAdapter<Stuff> stuffAdapter;
    /**
     * Current prize, first the intent copy and later the first productDetail entry of each
     * successful load; every request uses its cpId.
     */
    private Goods goods;

    @Override
    protected void initData() {
        setTitle("合成详情");
        // The screen requires a Goods under "data", because bindGoodsInfo and loadMixDetail both
        // read it straight away.
        goods = (Goods) getIntent().getSerializableExtra("data");
        bindGoodsInfo();
        // The adapter is created before loadMixDetail so that the callback's setNewData has a
        // target.
        initStuffList();
        loadMixDetail();
    }

    /**
     * Copies goods and mixedCount into the header views; it can run more than once because each
     * call overwrites every view it touches.
     */
    private void bindGoodsInfo() {
        tvName.setText(goods.getCpName());
        tvMixed.setText("已合成:" + mixedCount);
        tvPrice.setText(StringUtils.getString(R.string.e9, goods.getTotalPrice()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        // Presale time is in seconds and the row shows only when it is positive; for example 86400
        // becomes 86400000 ms before formatting.
        setViewVisible(tvTime, goods.getPresaleTime() > 0);
        tvTime.setText("预售时间：" + format.format(new Date(goods.getPresaleTime() * 1000L)));
        tvRepertory.setText("库存：" + goods.getStorage());
        // The text caps the user's count at the total, so total 10 with user 12 shows 10/10 and
        // user 3 shows 3/10, while the bar below gets the raw user count.
        int mixLimitedCount = Math.min(goods.getCombinedTotalCount(), goods.getUserGetCount());
        tvProgress.setText(mixLimitedCount + "/" + goods.getCombinedTotalCount());
        ImageUtil.loadInto(this, goods.getIcon(), ivToy);
        vProgress.setMax(goods.getCombinedTotalCount());
        vProgress.setProgress(goods.getUserGetCount());
        tvMixLimit.setText(String.format("（每人最多可合成%d个）", goods.getLimit()));
        // The limit text is always filled but is hidden when the limit is zero or negative.
        setViewVisible(tvMixLimit, goods.getLimit() > 0);
    }

    /**
     * Shows the loading dialog and fetches detail for goods' cpId. On success mixedCount is always
     * updated, the header (including the mixed text) rebinds only when productDetail has an entry,
     * and the stuff list is replaced.
     */
    private void loadMixDetail() {
        showLoadingProgress();
        getApi().getCombinedDetail(goods.getCpId()).enqueue(new Tcallback<BaseEntity<StuffWrap>>() {
            @Override
            public void onCallback(BaseEntity<StuffWrap> response, int code) {
                // Only code > 0 counts as success. Otherwise the views keep their old values, but
                // the progress is still dismissed.
                if (code > 0) {
                    List<Goods> productDetail = response.data.getProductDetail();
                    mixedCount = response.data.getCombinedCount();
                    if (!APPUtils.isListEmpty(productDetail)) {
                        // Only the first entry is used; it replaces goods, so later requests and
                        // image taps use the server copy.
                        goods = productDetail.get(0);
                        bindGoodsInfo();
                    }
                    stuffAdapter.setNewData(response.data.getStuffs());
                }
                dismissLoadingProgress();
            }
        });
    }

    private void initStuffList() {
        stuffAdapter = new RecyclerAdapter<Stuff>(this, R.layout.ex) {
            @Override
            protected void bindItem(RecyclerViewHolder holder, Stuff stuff) {
                // The title comes from string f8 with the 1-based row number, the product name,
                // the owned count capped at the needed count, and the needed count; owning 5 of 3
                // shows 3 and 3.
                holder.setTextRes(R.id.tv_title, R.string.f8
                        , "" + (getItemIndex(stuff) + 1)
                        , stuff.getProductName()
                        , Math.min(stuff.getUserGetCount(), stuff.getNeedCount())
                        , stuff.getNeedCount());
                RecyclerView materialListView = holder.getView(R.id.rv_material);
                // Rows are recycled, so the spacing decoration is added only while the nested list
                // has no adapter yet; without this check each rebind would stack another
                // decoration.
                if (materialListView.getAdapter() == null) {
                    materialListView.addItemDecoration(new SpaceItemDecoration(48, 24, 60, 30, 40));
                }
                // A new material adapter is built on every bind, so the nested list always
                // reflects this row's Stuff.
                materialListView.setAdapter(new StuffMaterialAdapter(mContext, stuff));
            }
        };
        int deco = APPUtils.getWidth(this, 4);
        rvList.addItemDecoration(new LinearDivider(deco, deco, 2 * deco));
        rvList.setAdapter(stuffAdapter);
    }

    /**
     * One handler for the four views wired up by the generated binding class.
     */
    @OnClick({R.id.iv_toy, R.id.bn_detail, R.id.bn_mix, R.id.baser})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens GashaponComposeActivity with type 1, the same bundle that MixListActivity's
            // header items pass.
            case R.id.baser:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                APPUtils.startActivity(this, GashaponComposeActivity.class, bundle);
                break;
            case R.id.iv_toy:
                // The image sheet opens only when goods has a non-empty images string; iv_toy and
                // bn_detail behave the same.
                if (!TextUtils.isEmpty(goods.getImages())) {
                    PhotoSheetDialog.newInstance(goods.getImages()).show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.bn_detail:
                if (!TextUtils.isEmpty(goods.getImages())) {
                    PhotoSheetDialog.newInstance(goods.getImages()).show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.bn_mix:
                // The mix is refused with a toast if any stuff has fewer owned than needed; an
                // empty stuff list passes this check.
                for (Stuff s : stuffAdapter.getData()) {
                    if (s.getUserGetCount() < s.getNeedCount()) {
                        ToastUtils2.show(this, "合成材料未集齐，暂不能合成");
                        return;
                    }
                }
                // requestMix runs only after the user confirms in this dialog, through
                // onConfirmMixClicked.
                MessageDialog.newClean()
                        .setTitle("合成提醒")
                        .setMsg(getString(R.string.f7))
                        .setButton("", "立即合成")
                        .setOnClickListener((v) -> {
                            onConfirmMixClicked(v);
                        })
                        .show(getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * Nested list for one Stuff. Slot i shows the i-th owned item from getDatas(), or an unknown
     * placeholder when fewer items are owned.
     */
    private static class StuffMaterialAdapter extends RecyclerAdapter<Integer> {

        private final Stuff stuff;

        public StuffMaterialAdapter(Context context, Stuff stuff) {
            super(context, R.layout.cl);
            this.stuff = stuff;
            // The items are just the indices 0 to needCount-1; needCount 3 with 2 owned gives
            // filled slots 0 and 1 and an unknown slot 2.
            List<Integer> indexArray = new ArrayList<>();
            for (int index = 0; index < stuff.getNeedCount(); index++) {
                indexArray.add(index);
            }
            addData(indexArray);
        }

        @Override
        protected void bindItem(RecyclerViewHolder holder, Integer index) {
            List<Stuff.Inner> goodsArray = stuff.getDatas();
            // An index past the end, including any index into an empty list, maps to null, which
            // marks the slot as not owned.
            Stuff.Inner goods = (goodsArray.isEmpty() || index >= goodsArray.size())
                    ? null
                    : goodsArray.get(index);

            // Here isEnough means only that this slot has an owned item.
            boolean isEnough = goods != null;
            holder.setVisible(R.id.iv_unkown, !isEnough);
            holder.setVisible(R.id.iv_lock, isEnough && goods.getIsLock() > 0);
            holder.setVisible(R.id.iv_photo, isEnough);
            holder.setVisible(R.id.bn_lock, isEnough);
            // Every slot, owned or not, opens the series room when tapped.
            holder.setOnItemClickListener(this::onOpenRoomClicked);
            // 是否是已有玩偶
            if (isEnough) {
                // Owned slots show the stuff's product icon, not a per-item image.
                holder.setImageUrl(R.id.iv_photo, stuff.getProductIcon());
                boolean isLocked = goods.getIsLock() > 0;
                holder.setText(R.id.bn_lock, isLocked ? "已锁定" : "锁定");
                // A locked item's button is disabled, so from this screen the toggle can only be
                // started for unlocked items.
                holder.setEnabled(R.id.bn_lock, !isLocked);
                holder.setOnClickListener(R.id.bn_lock, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleLock(goods, index);
                    }
                });
            }
        }

        private void onOpenRoomClicked(View view) {
            GashaponRoomActivity.start(mContext, stuff.getCapsuleSeriesId());
        }

        /**
         * Sends 1 - isLock as the new state for the item's catchId, so 0 becomes 1 and 1 becomes
         * 0; the cast requires mContext to be a BaseActivity.
         */
        void toggleLock(final Stuff.Inner goods, int index) {
            if (goods == null) {
                return;
            }
            BaseActivity activity = (BaseActivity) mContext;
            activity.showLoadingProgress();
            activity.getApi().lockProduct(goods.getCatchId(), 1 - goods.getIsLock()).enqueue(new Tcallback<BaseEntity<lockBean>>() {
                @Override
                public void onCallback(BaseEntity<lockBean> response, int code) {
                    if (code > 0) {
                        // extra 保存的是请求前的锁定状态
                        goods.setIsLock(1 - (Integer) getExtra());
                        ToastUtils2.show(App.mContext, goods.getIsLock() > 0 ? "已锁定" : "已解锁");
                        // Only this slot rebinds, which refreshes its button text and lock icon.
                        StuffMaterialAdapter.this.notifyItemChanged(index);
                        // Posted as a sticky EventBus event, so subscribers that register later
                        // can still receive the 3024 value.
                        EventBus.getDefault().postSticky(3024);
                    }
                    // The dialog is dismissed whether or not the request succeeded.
                    activity.dismissLoadingProgress();
                }
            }.acceptNullData(true).setExtra(goods.getIsLock()));
        }

        @Override
        public int getItemCount() {
            // The count comes from needCount directly and matches the index list built in the
            // constructor.
            return stuff.getNeedCount();
        }
    }

    /**
     * Ignores the clicked view and hands off to requestMix.
     */
    private void onConfirmMixClicked(View view) {
        requestMix();
    }

    /**
     * Sends the mix for goods' cpId without a loading dialog. On success it reloads this screen
     * and posts MsgEvent 2011, which MixListActivity answers by reloading its list; any other code
     * shows nothing.
     */
    private void requestMix() {
        getApi().combineProduct(goods.getCpId()).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> response, int code) {
                if (code > 0) {
                    ToastUtils2.show(MixDetailActivity.this, "奖品已合成，可在蛋槽查看奖品并申请发货");
                    loadMixDetail();
                    EventBus.getDefault().post(MsgEvent.obtain(2011));
                }
            }
        }.acceptNullData(true));
    }

    public void onEventMainThread(MsgEvent event) {
        // Only what 2013 triggers a reload; all other events are ignored.
        if (event.what == 2013) {
            loadMixDetail();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aq;
    }
}
