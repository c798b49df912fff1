/*
 * Shows compound capsule items in a three-column grid, loading 20 per page through
 * getCompoundCapsules into the private EggGridAdapter. Loads run on every resume and on the sticky
 * Integer events 3024 and 3026. The callback replaces, appends or clears the data depending on
 * page number and result size, and only on the first result does it post sticky 3023 for an empty
 * grid or 3022 for a filled one. Each cell shows a countdown to its expiry, colored by whether
 * under three days remain, and a Handler redraws the grid every minute so the countdowns move.
 */
package com.cysalio.module.home.eggthrough;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.leyi.egggame.R;
import com.cysalio.bean.EggThroughAddBean;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.home.EggThroughInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.GridSpanSizeLookup;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.adapter.SpaceItemDecoration;
import com.cysalio.module.base.App;
import com.cysalio.module.base.PagedListFragment;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.utils.APPUtils;

import de.greenrobot.event.EventBus;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class EggThroughComposeFragment extends PagedListFragment {

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Grid adapter over eggItems, created in onViewCreated; the load callback and getEggItems need
     * it.
     */
    private EggGridAdapter adapter;

    /**
     * Header view kept so an empty first page can attach it again after the callback removes it.
     */
    private View topView;
    /**
     * Stays true until the first load result or a tap on the empty view's button, so the
     * empty-state event is posted at most once.
     */
    private boolean firstLoad = true;

    /**
     * Backing list handed to the adapter at creation.
     */
    private ArrayList<EggThroughInfo.EggThroughItem> eggItems=new ArrayList<>();

    Handler handler=new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.c8;
    }

    public static EggThroughComposeFragment newInstance() {
        Bundle args = new Bundle();

        EggThroughComposeFragment fragment = new EggThroughComposeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData(final boolean isRefresh) {

        // The refresh indicator is ended before the request is even sent.
        finishRefresh();

            //查看蛋柜
        getApi().getCompoundCapsules(page, 20).enqueue(new Tcallback<BaseEntity<EggThroughAddBean>>() {
                @Override
                public void onCallback(BaseEntity<EggThroughAddBean> result, int code) {
                    // A positive code counts as success; this path reads result.data.list without
                    // null checks.
                    if (code > 0) {
                        topView.findViewById(R.id.egg_top_view);
                        // The header is removed first, and only the empty first page branch puts
                        // it back.
                        adapter.setTopView(null);

                        // Branch trace: page 1 with 5 items replaces the data; page 2 with 7 goes
                        // to onLoadSuccess; page 2 with exactly 20 appends with addData; page 1
                        // with 0 restores the header and clears the list. A later page with more
                        // than 20 items matches no branch.
                        if (page == 1 && result.data.list.size() != 0) {
                            adapter.setNewData(result.data.list);
                        } else if (result.data.list.size()<20&& page>1) {
                            adapter.onLoadSuccess(result.data.list);
                        } else if (result.data.list.size()==20&&page>1) {
                            adapter.addData(result.data.list);
                        } else if (page == 1 && result.data.list.size() == 0) {
                            // Empty first page: header shown again, list cleared and redrawn in
                            // full.
                            adapter.setTopView(topView);
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }

                    } else if (isRefresh) {
                        finishRefresh();
                    }

                    // Gated so only the first result tells listeners whether the grid is empty.
                    if (firstLoad){

                        if (adapter.getData().size() == 0) {

                            EventBus.getDefault().postSticky(3023);//显示扭蛋空界面
                        } else {
                            EventBus.getDefault().postSticky(3022);//移除扭蛋空界面
                        }
                        firstLoad=false;
                    }


                }

            });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sticky registration delivers the latest sticky Integer event at once; onDestroyView
        // unregisters.
        EventBus.getDefault().registerSticky(this);

        adapter = new EggGridAdapter(getContext(), R.layout.c6, eggItems);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);//通过这个来移除列表增删闪屏

        // The host must be HomeActivity or the cast throws; its tabHeight becomes extra bottom
        // space under the last grid row.
        adapter.setLastRowExtra(((HomeActivity) getActivity()).tabHeight);
        // Three columns, matching the divide-by-3 row math in EggGridAdapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // Left and bottom item spacing come from APPUtils.getWidth and are passed to
        // SpaceItemDecoration.
        int spaceLeft = APPUtils.getWidth(App.mContext, 4.9f);
        int spaceBottom = APPUtils.getWidth(App.mContext, 3.9f);
        rv.addItemDecoration(new SpaceItemDecoration(spaceLeft, 0, spaceBottom, 0, 0));
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(adapter, 3));
        rv.setLayoutManager(layoutManager);
        // Inflated with rv as parent only for layout parameters and not attached; the adapter
        // shows it as its top view.
        topView = getLayoutInflater().inflate(R.layout.bx, rv, false);
        adapter.setTopView(topView);
        rv.setAdapter(adapter);
        // Rebinding every cell each minute recomputes the countdowns from the current clock; the
        // task reposts itself while the activity is not finishing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                if (!getActivity().isFinishing()) {
                    handler.postDelayed(this, 60 * 1000);
                }
            }
        }, 60 * 1000);
    }

    @Override
    public void onDestroyView() {
        // onViewCreated注册, 视图重建时会再注册
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending redraw task once the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    public ArrayList<EggThroughInfo.EggThroughItem> getEggItems() {
        // The parent pager reads this on page switch to toggle its goods button; the cast needs
        // the adapter's list to be an ArrayList.
        return (ArrayList<EggThroughInfo.EggThroughItem>)adapter.getData();
    }

    //下面是亿米接收的事件
    public void onEventMainThread(Integer event) {
        // Both events reload with isRefresh true.
        if(event == 3024){
            loadData(true);
        }else if(event == 3026){//亿米 切换tab事件
            loadData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads, so the grid follows changes made on other screens.
        loadData(true);
    }

    /**
     * Grid adapter that knows the three-column layout, so it can mark cells in the top row and pad
     * the last row.
     */
    private class EggGridAdapter extends RecyclerAdapter<EggThroughInfo.EggThroughItem> {

        private int lastRowExtra;

        public EggGridAdapter(Context context, int layoutId, List<EggThroughInfo.EggThroughItem> dataList) {
            super(context, layoutId, dataList);
        }

        /**
         * Ceiling of size / 3: 7 items give 7 / 3 = 2 with remainder 1, so 3 rows.
         */
        public int getRowCount() {
            int size = getDataSize();
            int rows = size / 3;
            if (size % 3 != 0) {
                rows++;
            }
            return rows;
        }

        public boolean isLastRow(int position) {
            // The last row starts at (rows - 1) * 3: with 7 items and 3 rows, positions 6 and up
            // count as last.
            return position >= (getRowCount() - 1) * 3;
        }

        @Override
        protected void bindEmptyView(RecyclerViewHolder holder) {
            // Empty view with an action button; tapping it turns off the first-load event and
            // starts HomeActivity.
            holder.setText(R.id.tv_empty, "蛋槽空空如也...");
            holder.setImageResource(R.id.iv_photo, R.drawable.kb);
            holder.setVisible(R.id.bn_action, true);
            holder.setText(R.id.bn_action, "");
            holder.getView(R.id.bn_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstLoad=false;
                    context.startActivity(new Intent(context, HomeActivity.class));
                }
            });
        }

        @Override
        protected void bindItem(final RecyclerViewHolder holder, final EggThroughInfo.EggThroughItem item) {
            // Adapter position of this holder, used for the top-row and last-row checks.
            int position = holder.getAdapterPosition();

            holder.setVisible(R.id.v_top, isTopRow(position));
            holder.setText(R.id.tv_name, item.capsuleName);
            holder.setImageUrl(R.id.iv_egg, item.img);
            holder.setBackgroundResource(R.id.tv_content,R.drawable.dk);

            // Expire time is multiplied by 1000 to compare with milliseconds, then the difference
            // is turned back into whole seconds; 200 000 s left gives day 2, hour 55 % 24 = 7,
            // minute 2000 / 60 = 33.
            long secondsLeft=(item.getExpireTime()*1000L-System.currentTimeMillis())/1000;
            //到期时间
            String day=String.valueOf(secondsLeft/86400);
            String hour=String.valueOf(secondsLeft/3600%24);
            String minute=String.valueOf(secondsLeft%3600/60);
            // Only a positive remainder shows a countdown; an expired item shows empty text.
            if (secondsLeft>0){
                holder.setText(R.id.tv_content, day+""+hour+""+minute+"");
            }else {
                holder.setText(R.id.tv_content, "");
            }
            //根据时间显示不同颜色
            if ((secondsLeft)<(3*24*60*60)){//到期时间小于三天
                // Under 259 200 seconds, including expired negative values, the text uses color
                // co; otherwise ew.
                holder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.co));
            }else{
                holder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.ew));
            }
            //根据状态显示状态
           if (item.status==1){

                // Status 1: tapping the egg opens LookImageDialog for this item, and the lock
                // overlay is hidden.
                holder.setOnClickListener(R.id.iv_egg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LookImageDialog.newInstance(item.img, item.capsuleName, item.id, true, false,true,false,item.catchId)
                                .showAllowingLoss(getFragmentManager(), null);
                    }
                });
               holder.setVisible(R.id.v_lock, false);

            } else if (item.status==3){
               // Status 3: the lock overlay is shown and its click listener does nothing.
               holder.setOnClickListener(R.id.v_lock, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                holder.setVisible(R.id.v_lock, true);
            }else if ( item.status==4){
               // Status 4: the countdown text is cleared and the background switched to dl; the
               // dialog opens with its fifth flag true, unlike status 1.
               holder.setText(R.id.tv_content,"");
               holder.setBackgroundResource(R.id.tv_content, R.drawable.dl);
               holder.setOnClickListener(R.id.iv_egg, new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       LookImageDialog.newInstance(item.img, item.capsuleName, item.id, true, true,true,false,item.catchId)
                               .showAllowingLoss(getFragmentManager(), null);
                   }
               });
               holder.setVisible(R.id.v_lock, false);
           }

            // Bottom spacer is 12 dp, plus lastRowExtra for last-row cells; at 3 px per dp with an
            // extra of 150 px that is 36 + 150 = 186 px.
            View bottom = holder.getView(R.id.v_bottom);
            ViewGroup.LayoutParams params = bottom.getLayoutParams();
            int height = UIUtil.dip2px(context, 12.0d);
            params.height = isLastRow(position) ? height + lastRowExtra : height;
            bottom.setLayoutParams(params);
        }

        public void setLastRowExtra(int lastRowExtra) {
            this.lastRowExtra = lastRowExtra;
        }

        /**
         * The first three positions form the top row, where v_top is shown.
         */
        public boolean isTopRow(int position) {
            return position < 3;
        }
    }
}
