/*
 * Fills one list row per saved delivery address with the name, the phone, the address joined from
 * its parts, and a default-address icon. The untyped convert casts each item to
 * AddressEntity.DataBean.AddrsBean, so the list must hold only that type. The edit, default-icon
 * and delete children are registered for clicks, which BaseQuickAdapter reports through its
 * child-click listener.
 */
package com.cysalio.module.myinfo;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.egggame.R;
import com.cysalio.bean.myinfo.AddressEntity;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter {
    public AddressAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertAddress(helper, (AddressEntity.DataBean.AddrsBean) item);
    }


    protected void convertAddress(BaseViewHolder helper, AddressEntity.DataBean.AddrsBean item){
        helper.setText(R.id.rcyc_address_name, item.getToname());
        helper.setText(R.id.rcyc_address_phone,item.getPhone());
        // The getJiedao part is included only when it is non-empty. Parts are joined with no
        // separator, so province "A", city "B", area "C" and addr "D" give "ABCD". getJiedao must
        // not return null, since equals is called on it.
        if(!item.getJiedao().equals("")){
            helper.setText(R.id.rcyc_address_ad,item.getProvince()+item.getCity()+item.getArea()+item.getJiedao()+item.getAddr());
        }else {
            helper.setText(R.id.rcyc_address_ad,item.getProvince()+item.getCity()+item.getArea()+item.getAddr());
        }

        // Only the value 1 marks the default address; any other value shows the other icon.
        if(item.getIs_default()==1){
            helper.setImageDrawable(R.id.rcyc_address_moren_img, ContextCompat.getDrawable(mContext, R.drawable.mz));
        }else {
            helper.setImageDrawable(R.id.rcyc_address_moren_img, ContextCompat.getDrawable(mContext, R.drawable.my));
        }
        helper.addOnClickListener(R.id.rcyc_address_edit);
        helper.addOnClickListener(R.id.rcyc_address_moren_img);
        helper.addOnClickListener(R.id.rcyc_address_delet);
    }

}
