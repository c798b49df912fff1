/*
 * Dialog that pages through the rewards of one result, one page per Reward, with left and right
 * arrows, an indicator and a frame animation view. newInstance keeps the result and a close
 * listener in fields. onViewCreated copies the rewards into a list, builds the pager adapter and
 * the indicator from it, and starts the animation. Since the back key is swallowed, the dialog
 * closes through the close button or a page's button, and both call the listener before
 * dismissing.
 */
package com.cysalio.module.gashapon;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leyi.egggame.R;
import com.cysalio.bean.live.GashaponResultIq;
import com.cysalio.bean.live.Reward;
import com.cysalio.utils.ImageUtil;
import com.cysalio.view.FrameAnimiImage;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class GashaponRewardDialog extends ExposedDialogFragment implements GuideNavigator.PageListener {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.fr_guang)
    FrameAnimiImage frGuang;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.indicator)
    MagicIndicator indicator;

    private GashaponResultIq result;

    /**
     * Filled once in onViewCreated. The pager, the indicator size and the arrow checks all read
     * this list.
     */
    private List<Reward> rewards = new ArrayList<>();


    private GashaponRewardDialog.CloseListener listener;

    /**
     * result and listener are held in fields, and the arguments Bundle stays empty: neither can
     * go into it, so a dialog rebuilt by the framework closes itself in onCreate.
     */
    public static GashaponRewardDialog newInstance(GashaponResultIq result, GashaponRewardDialog.CloseListener listener) {

        Bundle args = new Bundle();
        GashaponRewardDialog fragment = new GashaponRewardDialog();
        fragment.result = result;
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ep);
        if (savedInstanceState != null && listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.bo, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With exactly one reward there is nowhere to page, so the arrows and the indicator are
        // hidden. A missing result or reward list leaves the pager empty.
        if (result != null && result.rewards != null) {
            rewards.addAll(result.rewards);
            if (result.rewards.size() == 1) {
                ivLeft.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
                indicator.setVisibility(View.GONE);
            }
        }


        // The pager opens on page 0, so the left arrow starts disabled while the right arrow
        // starts enabled.
        ivLeft.setEnabled(false);

        RewardPagerAdapter adapter = new RewardPagerAdapter();

        // The indicator gets one mark per reward with a spacing of 2.0. This dialog is registered
        // as its page listener, and the indicator is then bound to the pager.
        GuideNavigator navigator = new GuideNavigator(getContext())
                .setSpacing(2.0F)
                .setPageSize(rewards.size())
                .setPageListener(this)
                .rebuild();
        indicator.setNavigator(navigator);

        vp.setAdapter(adapter);

        ViewPagerHelper.bind(indicator, vp);//绑定

        frGuang.start();

        // Returning true for the back key consumes it, so the dialog cannot close without the
        // listener being told.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 监听到返回按钮点击事件
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });


    }


    @OnClick({R.id.iv_close, R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (listener != null) {
                    listener.onClose();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.iv_left:
                // ViewPager clamps an out-of-range index, so an arrow tap at either end stays on
                // the current page.
                vp.setCurrentItem(vp.getCurrentItem() - 1);
                break;
            case R.id.iv_right:
                vp.setCurrentItem(vp.getCurrentItem() + 1);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With 3 rewards, page 0 disables the left arrow, page 1 enables both, and page 2 disables
        // the right arrow.
        ivLeft.setEnabled(position > 0);
        ivRight.setEnabled(position < rewards.size() - 1);
    }

    private class RewardPagerAdapter extends PagerAdapter {
        private SparseArray<View> views = new SparseArray<>();

        @Override
        public int getCount() {
            return rewards.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = views.get(position);
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.cg, container, false);
            }

            // Rewards are read by position from the same list that getCount uses, so the pager
            // asks only for positions in range.
            Reward doll = rewards.get(position);

            ImageView ivBtn = view.findViewById(R.id.iv_button);
            TextView tvCount = view.findViewById(R.id.tv_count);
            ImageView ivDoll = view.findViewById(R.id.iv_wawa);
            TextView tvContent = view.findViewById(R.id.tv_content);

            tvContent.setText(doll.productName);
            // Every page shows the same catchCount from result.hit, formatted through a string
            // resource.
            tvCount.setText(getString(R.string.cc, result.hit.catchCount));

            ImageUtil.loadInto(getContext(), doll.productImg, ivDoll);

            // Each page's button does the same as the close button: it notifies the listener, then
            // dismisses.
            ivBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClose();
                    }
                    dismissAllowingStateLoss();
                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the page view returned by instantiateItem, which isViewFromObject
            // matches by identity.
            container.removeView((View) object);
        }
    }

    public interface CloseListener {
        void onClose();
    }


}
