/*
 * Fills each banner page with the image for its entry's file id and opens that entry's link on
 * tap. Paging, view reuse and the item list come from BannerPagerAdapter.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.leyi.egggame.R;
import com.cysalio.bean.BannerWrap;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;

public class BannerAdapter extends BannerPagerAdapter<BannerWrap.Bean> {

    public BannerAdapter(Context context) {
        super(context);
    }

    public BannerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindView(View v, int position) {
        ImageView imageView = v.findViewById(R.id.iv_photo);
        ImageUtil.loadInto(context, getItem(position).getFileid(), imageView);
        // The listener captures the position passed to bindView, so a tap reads the item at that
        // index in items.
        v.setOnClickListener(view -> jumpToLink(position, view));
    }

    private void jumpToLink(int position, View v) {
        APPUtils.jumpUrl(context, getItem(position).getLink());
    }
}
