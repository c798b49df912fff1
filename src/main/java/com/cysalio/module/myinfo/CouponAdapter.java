/*
 * Fills coupon rows with the name, the condition and a time, then chooses the rest by whether the
 * list is used or unused and by the coupon's status code. In unused lists, status 0 makes the
 * action button open HomeActivity and status 3 makes it unclickable with a not-yet-usable label.
 * In used lists, status 1 shows one type badge with the formatted use time, and status 2 shows
 * another badge with the start time. Items must be CouponBean.Couponlist, since convert casts
 * them.
 */
package com.cysalio.module.myinfo;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.egggame.R;
import com.cysalio.bean.myinfo.CouponBean;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.utils.TransitionTime;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter{

    private boolean isUsedList = false;

    /**
     * isUsed must be non-null, since it is unboxed into isUsedList.
     */
    public CouponAdapter(int layoutResId, @Nullable List<CouponBean.Couponlist> data , Boolean isUsed) {
        super(layoutResId, data);
        isUsedList = isUsed;
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertCoupon(helper, (CouponBean.Couponlist) item);
    }

    protected void convertCoupon(BaseViewHolder helper, CouponBean.Couponlist item){
        helper.setText(R.id.item_coupon_name, item.name);
        helper.setText(R.id.item_coupon_extra, item.condition);

        if(!isUsedList){
            helper.setText(R.id.item_coupon_time_top,"");
            helper.setText(R.id.item_coupon_time, item.startTime);

            // Rows are reused, so each branch sets clickability and text itself; any status other
            // than 0 or 3 leaves both as the reused row last had them.
            if (item.status == 0){
                helper.getView(R.id.item_coupon_commit).setClickable(true);
                helper.setText(R.id.item_coupon_commit,"");
                // Each bind sets a new listener, replacing the one left by the row's previous
                // item.
                helper.getView(R.id.item_coupon_commit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, HomeActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }else if (item.status == 3){
                helper.getView(R.id.item_coupon_commit).setClickable(false);
                helper.setText(R.id.item_coupon_commit,"未到可使用时间");
            }

        }else {
            if (item.status == 1){
                helper.setImageDrawable(R.id.item_coupon_type,ContextCompat.getDrawable(mContext,R.drawable.pp));
                helper.setText(R.id.item_coupon_time_top,"");
                // useTime is formatted with the pattern yyyy-MM-dd HH:mm:ss through
                // TransitionTime.convert.
                helper.setText(R.id.item_coupon_time,new TransitionTime().convert(item.useTime, "yyyy-MM-dd HH:mm:ss"));
            }else if (item.status == 2 ){
                helper.setImageDrawable(R.id.item_coupon_type,ContextCompat.getDrawable(mContext,R.drawable.po));
                helper.setText(R.id.item_coupon_time_top,"");
                helper.setText(R.id.item_coupon_time, item.startTime);
            }
        }

    }
}
