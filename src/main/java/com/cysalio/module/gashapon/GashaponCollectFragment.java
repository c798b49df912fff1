/*
 * Shows a collection panel: a tip with collected and total counts, the number of completed sets,
 * and a horizontal row of prize icons, greyed out when none are owned. Data arrives through
 * setCollectInfo, which may come before or after the views exist. onViewCreated builds the adapter
 * and also calls refreshCollectText, so whichever of the two runs last fills the views. The panel
 * scales in from its bottom-right corner when the fragment is unhidden, and a tap on the
 * background scales it out and then posts event 1014 on the default EventBus.
 */
package com.cysalio.module.gashapon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.egggame.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cysalio.bean.gashapon.GashaponCollectInfo;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.utils.ImageUtil;

import de.greenrobot.event.EventBus;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class GashaponCollectFragment extends BaseFragment {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_has_collect)
    TextView tvHasCollect;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.cl_collect)
    ConstraintLayout clCollect;

    private CollectAdapter collectAdapter;

    private GashaponCollectInfo collectInfo;

    /**
     * Set true only when a hide animation starts and cleared in that animation's end listener.
     * Show animations never touch it, so a tap during a show still starts a hide.
     */
    private boolean animating;

    /**
     * Can arrive before or after the views are ready. Text is refreshed at once when they are
     * ready, otherwise onViewCreated shows it; a null info is ignored by refreshCollectText.
     */
    public void setCollectInfo(GashaponCollectInfo collectInfo) {
        this.collectInfo = collectInfo;
        refreshCollectText();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.b3;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A non-null collectAdapter is what refreshCollectText takes to mean the views are bound
        // and ready.
        collectAdapter = new CollectAdapter(getContext(), R.layout.ef);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);

        rv.setAdapter(collectAdapter);
        refreshCollectText();
    }

    /**
     * Returns with nothing changed while collectInfo is null or the views are not ready yet. For
     * example, collectNum 3 and seriesNum 8 shows "正在收集3/8".
     */
    public void refreshCollectText() {
        if(collectInfo == null || collectAdapter == null) {
            return;
        }
        tvTip.setText("正在收集"+ collectInfo.collectNum + "/" + collectInfo.seriesNum);
        tvHasCollect.setVisibility(collectInfo.collectSet > 0 ? View.VISIBLE : View.INVISIBLE);
        tvHasCollect.setText("已集齐" + collectInfo.collectSet + "套");
        // Replaces the row's items with the current product list each time the text is refreshed.
        collectAdapter.setNewData(collectInfo.productList);
    }

    /**
     * Show runs the scale from 0 to 1 and hide runs it from 1 to 0. When clCollect has not been
     * laid out yet (width 0), the animation is posted to run after layout, so animateScale reads a
     * real size for its pivot instead of 0,0.
     */
    private void animateVisibility(final boolean show) {
        float scaleStart = 0.0f;
        float scaleEnd = 0.0f;
        if(!show) {
            animating = true;
            scaleStart = 1.0f;
        } else {
            scaleEnd = 1.0f;
        }
        // These copies are needed because the Runnable can only capture effectively final locals,
        // and scaleStart and scaleEnd are reassigned above.
        float finalScaleStart = scaleStart;
        float finalScaleEnd = scaleEnd;
        if(clCollect.getWidth() == 0) {
            clCollect.post(new Runnable() {
                @Override
                public void run() {
                    animateScale(show, finalScaleStart, finalScaleEnd);
                }
            });
        } else {
            animateScale(show, scaleStart, scaleEnd);
        }
    }

    private void animateScale(final boolean show, float scaleStart, float scaleEnd) {
        // Putting the pivot at the width and height anchors the scale at the bottom-right corner,
        // so the panel grows out of that corner and shrinks back into it.
        clCollect.setPivotX(clCollect.getWidth());
        clCollect.setPivotY(clCollect.getHeight());
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(clCollect, "scaleX",  scaleStart, scaleEnd);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(clCollect, "scaleY", scaleStart, scaleEnd);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(500);
        animatorSet.start();
        // The end callback only fires after the 500 ms run, so adding the listener right after
        // start still catches it.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(!show) {
                    animating = false;
                    // Posted only when the hide finishes, after animating is cleared. Subscribers
                    // to Integer events on the default bus receive it.
                    EventBus.getDefault().post(1014);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only unhiding animates. Becoming hidden does nothing here; the panel's own hide path is
        // the background tap.
        if(!hidden) {
            animateVisibility(true);
        }
    }

    @OnClick(R.id.v_bg)
    public void onViewClicked() {
        // Ignores taps while a hide is running, so a second tap cannot restart it and post 1014
        // twice.
        if(animating) {
            return;
        }
        animateVisibility(false);
    }

    private class CollectAdapter extends RecyclerAdapter<GashaponCollectInfo.GashaponCollectItem> {
        private Context context;
        public CollectAdapter(Context context, int layoutId) {
            super(context, layoutId);
            this.context = context;
        }

        @Override
        protected void convert(RecyclerViewHolder holder, GashaponCollectInfo.GashaponCollectItem item) {
            ConstraintLayout clRoot = holder.getView(R.id.cl_root);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(clRoot.getLayoutParams());
            int position = holder.getAdapterPosition();
            // Margins depend on position. With three items, position 0 gets a 9.5dp left margin,
            // position 1 gets 11dp, and position 2 gets 11dp left plus 15dp right. With a single
            // item, position 0 is also the last one, but it only gets the 9.5dp left margin
            // because the last-item check sits in the else branch.
            if(position == 0) {
                layoutParams.leftMargin = UIUtil.dip2px(context, 9.5);
            } else {
                layoutParams.leftMargin = UIUtil.dip2px(context, 11);
                if(position == getDataSize() - 1) {
                    layoutParams.rightMargin = UIUtil.dip2px(context, 15);
                }
            }
            clRoot.setLayoutParams(layoutParams);
            ImageView ivEgg = holder.getView(R.id.iv_egg);
            String url = item.dollIcon;
            // Relative icon paths are prefixed with App.LOADIMAGE_URL. Values that already start
            // with "http", which includes "https", are used as they are.
            if(!item.dollIcon.startsWith("http")) {
                url = App.LOADIMAGE_URL + item.dollIcon;
            }
            ImageLoader.getInstance().displayImage(url, ivEgg,
                    ImageUtil.options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ivEgg.setImageBitmap(loadedImage);
                            // Owned items clear the filter, so a grey filter left on a recycled
                            // holder does not carry over to them.
                            if (item.num > 0) {
                                ivEgg.clearColorFilter();
                            } else {
                                // Saturation 0 renders the icon in greyscale. This applies when
                                // num is 0 or below.
                                ColorMatrix cm = new ColorMatrix();
                                // 数量为0时图片置灰
                                cm.setSaturation(0);
                                ivEgg.setColorFilter(new ColorMatrixColorFilter(cm));
                            }
                        }
                    });
            holder.setText(R.id.tv_count, "数量：" + item.num);
        }
    }
}
