/*
 * Binds each row of a compose-record list: the object passed to convert is cast to a
 * GashaponComposeInfo, and its icon, name, formatted creation time and status label are set on the
 * row's views.
 */
package com.cysalio.module.gashapon;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.egggame.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cysalio.bean.gashapon.GashaponComposeInfo;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.TransitionTime;

public class GashaponComposeAdapter extends BaseQuickAdapter {


    public GashaponComposeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object object) {
        // Every item must be a GashaponComposeInfo, or the cast throws ClassCastException.
        bindInfo(helper, (GashaponComposeInfo) object);
    }


    protected void bindInfo(BaseViewHolder helper, GashaponComposeInfo info) {
        RoundedImageView ivImage = helper.getView(R.id.iv_egg);
        ImageUtil.loadInto(mContext, info.cpIcon, ivImage);
        helper.setText(R.id.tv_name, info.cpName);
        helper.setText(R.id.tv_time, TransitionTime.formartCustomeTime(info.createTime, "yyyy.MM.dd  HH:mm:ss"));
        // Status 1 and 2 show the tv_ifBan label, and status 2 also replaces its text; status 0
        // hides it. Any other value, -1 included, leaves the label as the reused row last had it.
        if(info.status !=-1 && info.status ==1){
            helper.setVisible(R.id.tv_ifBan,true);
        }else if(info.status !=-1 && info.status ==0){
            helper.setVisible(R.id.tv_ifBan,false);
        }else if(info.status !=-1 && info.status ==2){
            helper.setVisible(R.id.tv_ifBan,true);
            helper.setText(R.id.tv_ifBan,"合成消耗");
        }
    }

    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
