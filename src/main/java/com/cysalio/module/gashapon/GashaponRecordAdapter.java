/*
 * Binds each row of the record screen. convert casts the item to a GashaponRecordBean.Record, and
 * bindRecord fills the row's name, award time and price and sets up a nested five-column grid of
 * the record's product icons. Every nested grid shares one recycled-view pool held by the adapter.
 * The activity is kept so that a touch on the grid can return the record when the screen was
 * opened with ACTION_PICK.
 */
package com.cysalio.module.gashapon;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.egggame.R;
import com.cysalio.bean.gashapon.GashaponRecordBean;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.adapter.SpaceItemDecoration;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.TransitionTime;

public class GashaponRecordAdapter extends BaseQuickAdapter {

    private GashaponRecordActivity activity;
    private final RecyclerView.RecycledViewPool recycledPool;

    public GashaponRecordAdapter(int layoutResId, GashaponRecordActivity activity) {
        super(layoutResId);
        this.activity = activity;
        // One pool serves every row's inner grid, so icon views from one row can be reused by
        // another instead of being inflated again.
        recycledPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        bindRecord(helper, (GashaponRecordBean.Record) item);
    }

    protected void bindRecord(BaseViewHolder helper, final GashaponRecordBean.Record record) {
        final RecyclerView rv = helper.getView(R.id.rv);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        // A new grid manager is set on every bind. Recycling children on detach puts the old icon
        // views back into the shared pool.
        layoutManager.setRecycleChildrenOnDetach(true);
        rv.setLayoutManager(layoutManager);

        int space = APPUtils.getWidth(mContext, 2.7f);
        int spaceBottom = APPUtils.getWidth(mContext, 2.8f);
        // A grid without an adapter has not been bound yet, so the spacing decoration is added
        // once per inner RecyclerView and not again on each rebind.
        if (rv.getAdapter() == null) {
            rv.addItemDecoration(new SpaceItemDecoration(space, 0, spaceBottom, 0, 0));
        }
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

        if (recycledPool != null) {
            rv.setRecycledViewPool(recycledPool);
        }

        RecyclerAdapter<String> adapter = new RecyclerAdapter<String>(mContext, R.layout.ej, record.pruductIcons) {
            @Override
            protected void convert(RecyclerViewHolder holder, String item) {
                holder.setImageUrl(R.id.iv_egg, item);
            }
        };
        rv.setAdapter(adapter);
        helper.setText(R.id.tv_name, record.capsuleSeriesName);
        helper.setText(R.id.tv_content, new TransitionTime().convert(record.awardTime, "yyyy-MM-dd HH:mm:ss"));
        // For rmb 10 and playTime 3, the label reads "¥10/3次".
        helper.setText(R.id.tv_price, "¥" + record.rmb + "/" + record.playTime + "次");

        adapter.setNewData(record.pruductIcons);


        // Touches on the inner grid are handled here, not by the outer row. The pick result is
        // sent on ACTION_UP, which a scroll never brings (the list takes it over with a cancel).
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                if (Intent.ACTION_PICK.equals(activity.getIntent().getAction())) {
                    Intent data = new Intent();
                    data.putExtra("doll", record);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
                // ACTION_UP is consumed whether or not a pick is in progress. Other events return
                // false and go on to the view's own handling.
                return true;
            }
        });
    }


}
