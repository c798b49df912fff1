/*
 * Lists series, each as a header row above a nested three-column grid of its capsules, and opens
 * LookImageDialog when a capsule is tapped. convert binds one series: it prepares the inner
 * RecyclerView once per recycled row view, then installs a fresh inner adapter whose rows show the
 * capsule's name, image, time left and a click action that depends on its status. A capsule click
 * first calls verifyRoom for the series and sets the dialog's flags from whether the reply code is
 * positive. For locked capsules, the dialog reports a new status back; it is written to the
 * capsule and that row is rebound. The collapse toggle stores its state on the series and caps the
 * grid at three capsules.
 */
package com.cysalio.module.home.eggthrough;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.leyi.egggame.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.home.EggThroughInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.adapter.SpaceItemDecoration;
import com.cysalio.module.base.App;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.utils.APPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EggThroughAdapter extends RecyclerAdapter<EggThroughInfo> {
    /**
     * Shows every LookImageDialog opened from a capsule click.
     */
    private FragmentManager fragmentManager;

    public EggThroughAdapter(Context context, FragmentManager fragmentManager, int layoutResId, @Nullable ArrayList<EggThroughInfo> data) {
        super(context, layoutResId, data);
        this.items = data;
        this.fragmentManager = fragmentManager;
    }

    private List<EggThroughInfo> items;

    @Override
    protected void onBindEmpty(RecyclerViewHolder holder) {
        holder.setText(R.id.tv_empty, "蛋槽空空如也...");
        holder.setImageResource(R.id.iv_photo, R.drawable.kb);
        // The empty state's action button is made visible here and wired to start HomeActivity
        // from the adapter's context.
        holder.setVisible(R.id.bn_action, true);
        holder.setText(R.id.bn_action, "去扭蛋");
        holder.getView(R.id.bn_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HomeActivity.class));
            }
        });
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, final EggThroughInfo item) {
        // Position captured at bind time; the collapse toggle below uses it to rebind this row.
        final int position = holder.getLayoutPosition();
        holder.setText(R.id.tv_name, item.seriesName);
        // The toggle appears only when the series has more than three capsules, which is more than
        // one grid row; with three or fewer, the cap in getItemCount never applies.
        holder.setShown(R.id.iv_select, item.list.size() > 3);
        // Captured by the inner adapter, so its getItemCount reads the current collapse state
        // rather than the state at bind time.
        final View viewSelect = holder.getView(R.id.iv_select);
        // The toggle state is kept on the series, so a reused row shows its own series' state.
        viewSelect.setSelected(item.isCollapsed());
        RecyclerView rvList = holder.getView(R.id.rv_list);
        // The adapter is null only on the first bind of this row view, because setAdapter below
        // always installs one. Guarding here keeps the item decoration from being added again on
        // every rebind, which would stack the spacing.
        if (rvList.getAdapter() == null) {
            if (rvList.getLayoutManager() == null) {
                rvList.setLayoutManager(new GridLayoutManager(context, 3){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
            }
            int leftright = APPUtils.getWidth(context, 2.5f);
            int topbottom = APPUtils.getWidth(context, 3.9f);
            rvList.addItemDecoration(new SpaceItemDecoration(leftright, 0, topbottom, 0, 0));
            ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
            rvList.setNestedScrollingEnabled(false);
        }
        // A new inner adapter is created on every bind, so its rows and its count always follow
        // the current series and toggle state.
        rvList.setAdapter(new RecyclerAdapter<EggThroughInfo.EggThroughItem>(context, R.layout.ee, item.list, item.seriesId) {
            @Override
            protected void convert(RecyclerViewHolder holder, EggThroughInfo.EggThroughItem item) {
                holder.setText(R.id.tv_name, item.capsuleName);
                holder.setImageUrl(R.id.iv_egg, item.img);
                // Remaining time until expiry, in whole seconds
                long secondsLeft = (item.getExpireTime() * 1000L - System.currentTimeMillis()) / 1000;
                // Splitting secondsLeft: for 200000 s, day = 200000 / 86400 = 2, hour = 55 % 24 =
                // 7 and minute = 3333 % 60 = 33.
                String day = String.valueOf(secondsLeft / 60 / 60 / 24);
                String hour = String.valueOf(secondsLeft / 60 / 60 % 24);
                String minute = String.valueOf(secondsLeft / 60 % 60);
                // A remainder of zero or less shows the fixed expired text instead of the
                // countdown.
                if (secondsLeft > 0) {
                    holder.setText(R.id.tv_content, day + "天" + hour + "小时" + minute + "分");
                } else {
                    holder.setText(R.id.tv_content, "已过期");
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.co));
                }
                // Three days is 259200 s. Anything below that, expired capsules included, gets the
                // co color, so this choice overrides the color set above. The 200000 s example is
                // colored co.
                if (secondsLeft < 3 * 24 * 60 * 60) {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.co));
                } else {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.ew));
                }
                // Status 1: the image takes the click and both overlays are hidden. A positive
                // verifyRoom code opens the dialog with isOff false, whose button goes to the
                // room. Any other code passes isOff true, and the button offers shipping.
                if (item.status == 1) {
                    holder.setOnClickListener(R.id.iv_egg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tcallback<BaseEntity<JSONObject>> tcallback = new Tcallback<BaseEntity<JSONObject>>() {

                                @Override
                                public void onCallback(BaseEntity<JSONObject> result, int code) {
                                    if (code > 0) {
                                        LookImageDialog.newInstance(item.img, item.capsuleName, seriesId, false, false, false, false, item.catchId).showAllowingLoss(fragmentManager, null);
                                    } else {
                                        LookImageDialog.newInstance(item.img, item.capsuleName, seriesId, true, false, false, false, item.catchId).showAllowingLoss(fragmentManager, null);
                                    }
                                }
                            };
                            tcallback.acceptNullData(true);
                            tcallback.showToast(false);
                            getApi().verifyRoom(seriesId).enqueue(tcallback);
                        }
                    });
                    holder.setVisible(R.id.v_lock, false);
                    holder.setVisible(R.id.v_lack, false);
                } else if (item.status == 2 || item.status == 3) {
                    holder.setOnClickListener(R.id.v_lock, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tcallback<BaseEntity<JSONObject>> tcallback = new Tcallback<BaseEntity<JSONObject>>() {

                                @Override
                                public void onCallback(BaseEntity<JSONObject> result, int code) {
                                    if (code > 0) {
                                        LookImageDialog dialog = LookImageDialog.newInstance(item.img, item.capsuleName, seriesId, false, true, false, true, item.catchId);
                                        // When the dialog's unlock call succeeds, it reports the
                                        // new status here. The capsule is updated in place and its
                                        // inner row rebound, which sends it through a different
                                        // status branch.
                                        dialog.setListener(new LookImageDialog.LookImageDialogStatusListener() {
                                            @Override
                                            public void onStatusChanged(int newStatus) {
                                                item.status = newStatus;
                                                // getAdapterPosition is read when the callback runs,
                                                // so the row rebound is the capsule's current one
                                                // even if rows moved after binding.
                                                notifyItemChanged(holder.getAdapterPosition());
                                            }
                                        });
                                        dialog.showAllowingLoss(fragmentManager, null);
                                    } else {
                                        LookImageDialog dialog = LookImageDialog.newInstance(item.img, item.capsuleName, seriesId, true, true, false, true, item.catchId);
                                        dialog.setListener(new LookImageDialog.LookImageDialogStatusListener() {
                                            @Override
                                            public void onStatusChanged(int newStatus) {
                                                item.status = newStatus;
                                                notifyItemChanged(holder.getAdapterPosition());
                                            }
                                        });
                                        dialog.showAllowingLoss(fragmentManager, null);
                                    }
                                }
                            };
                            tcallback.acceptNullData(true);
                            tcallback.showToast(false);
                            getApi().verifyRoom(seriesId).enqueue(tcallback);
                        }
                    });
                    holder.setVisible(R.id.v_lack, item.status == 2);

                    holder.setVisible(R.id.v_lock, item.status == 3);
                } else if (item.status == 4) {
                    holder.setText(R.id.tv_content, "预售");
                    holder.setBackgroundRes(R.id.tv_content, R.drawable.dl);
                    holder.setOnClickListener(R.id.iv_egg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tcallback<BaseEntity<JSONObject>> tcallback = new Tcallback<BaseEntity<JSONObject>>() {

                                @Override
                                public void onCallback(BaseEntity<JSONObject> result, int code) {
                                    if (code > 0) {
                                        LookImageDialog.newInstance(item.img, item.capsuleName, seriesId, false, true, false, false, item.catchId).showAllowingLoss(fragmentManager, null);
                                    } else {
                                        LookImageDialog.newInstance(item.img, item.capsuleName, seriesId, true, true, false, false, item.catchId).showAllowingLoss(fragmentManager, null);
                                    }
                                }
                            };
                            tcallback.acceptNullData(true);
                            tcallback.showToast(false);
                            getApi().verifyRoom(seriesId).enqueue(tcallback);
                        }
                    });
                    holder.setVisible(R.id.v_lack, false);

                    holder.setVisible(R.id.v_lock, false);
                }
            }

            @Override
            public int getItemCount() {
                int itemCount = super.getItemCount();
                // A collapsed series with more than three capsules shows only the first three;
                // seven capsules with the toggle selected report 3.
                if (itemCount > 3 && viewSelect.isSelected()) {
                    return 3;
                }
                return itemCount;
            }
        });

        // The toggle flips its own selection and stores it on the series, so the state survives
        // row reuse. It then rebinds the row, which installs a new inner adapter whose count
        // applies the cap.
        holder.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                item.setCollapsed(v.isSelected());
                notifyItemChanged(position);
            }
        });
    }

    private ApiService api;

    /**
     * Creates the Retrofit ApiService on first use and reuses it for later calls.
     */
    public ApiService getApi() {
        if (api == null) api = App.retrofit.create(ApiService.class);
        return api;
    }

    /**
     * Sets needFlush on every series the adapter currently holds.
     */
    public void markAllForFlush() {
        for (EggThroughInfo item : getData()) {
            item.needFlush = true;
        }
    }
}
