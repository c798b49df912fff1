/*
 * Runs the payment step for a gashapon purchase. newInstance stores payId, amount and count as
 * arguments; onCreate reads them back and creates a WebPayAgent that stays registered on EventBus
 * until onDestroy; onViewCreated shows count and amount and starts loading coupons. The coupon
 * response is filtered to those whose threshold the amount meets, the one with the largest
 * discount is preselected, and a no-coupon row is appended. couponId is the shared state:
 * loadCoupons and onItemClick write it, and the Alipay and WeChat buttons send it with payId and
 * count to the agent.
 */
package com.cysalio.module.pay;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.egggame.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.gashapon.GashaponPayInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.utils.ClickUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GashaponPayDialog extends ExposedDialogFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_niu)
    TextView tvNiu;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_quan)
    TextView tvQuan;
    @BindView(R.id.iv_jiantou)
    ImageView ivJiantou;
    @BindView(R.id.v_jiantou)
    View vJiantou;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.v_tips_bg)
    View vTipsBg;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.v_wx)
    View vWx;
    @BindView(R.id.v_alipay)
    View vAlipay;
    private CouponAdapter couponAdapter;
    private WebPayAgent payAgent;
    /**
     * These hold their initial values until onCreate copies the arguments, and those values also
     * serve as defaults when an argument is missing.
     */
    private String payId = "";
    private String amount = "";//金额
    private String count = "1";//个数
    /**
     * Sent with every payment request; an empty string means no coupon, which is also the id of
     * the appended no-coupon row.
     */
    private String couponId = "";//优惠券id

    private ApiService api;
    /**
     * Used only to post the delayed list collapse after a coupon is picked.
     */
    private Handler handler = new Handler();

    /**
     * The values go into the arguments Bundle, so a dialog rebuilt by the framework reads them
     * back in onCreate.
     */
    public static GashaponPayDialog newInstance(String payId, String amount, String count) {
        Bundle args = new Bundle();
        GashaponPayDialog fragment = new GashaponPayDialog();
        args.putString("payId", payId);
        args.putString("amount", amount);
        args.putString("count", count);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ep);
        payId = getArguments().getString("payId", payId);
        amount = getArguments().getString("amount", amount);
        count = getArguments().getString("count", count);
        payAgent = new WebPayAgent((BaseActivity) getActivity(), "pygame");
        // Registered here and unregistered in onDestroy, so the agent receives EventBus events for
        // the fragment's whole life.
        EventBus.getDefault().register(payAgent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cj, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String number = "一";
        // count is read as a code: "2" shows 三, "3" shows 十, and any other value, "1" included,
        // keeps 一.
        if (TextUtils.equals("2", count)) {
            number = "三";
        } else if (TextUtils.equals("3", count)) {
            number = "十";
        }
        tvNiu.setText(getString(R.string.c4, number));
        tvPay.setText(getString(R.string.c5, amount));

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        couponAdapter = new CouponAdapter(R.layout.ck);
        rv.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener(this);
        //无数据，不展开
        ivJiantou.setSelected(false);
        loadCoupons();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(payAgent);
    }

    @OnClick({R.id.v_alipay, R.id.v_jiantou, R.id.v_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_alipay:
                // Each pay button is guarded by ClickUtils.isFastClick(500) and returns early when
                // it flags a repeat tap, so that tap sends no request.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                payAgent.requestAliPay(payId, couponId, count);
                break;
            case R.id.v_wx:
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                payAgent.requestWxPay(payId, couponId, count);
                break;
            case R.id.v_jiantou:
                // The arrow's selected state records whether the coupon list is open: open shows
                // the list and hides the tips, closed does the reverse.
                ivJiantou.setSelected(!ivJiantou.isSelected());
                if (ivJiantou.isSelected()) {
                    rv.setVisibility(View.VISIBLE);
                    vTipsBg.setVisibility(View.GONE);
                    tvTips.setVisibility(View.GONE);
                } else {
                    rv.setVisibility(View.GONE);
                    vTipsBg.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<GashaponPayInfo.Couponlist> list = adapter.getData();
        couponId = list.get(position).couponId;
        // A row with both condition and extra at 0 is the no-coupon entry; other rows show
        // threshold and discount divided by 100, e.g. condition 2000 and extra 500 give 20 and 5
        // in the 满…减… text.
        if (list.get(position).extra == 0 && list.get(position).condition == 0) {
            tvQuan.setText("不使用优惠券");
        } else {
            tvQuan.setText("满" + list.get(position).condition / 100 + "减" + list.get(position).extra / 100);
        }
        // Exactly one row ends up selected, so the adapter's tick follows the tap.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).selected = (i == position);
        }
        couponAdapter.notifyDataSetChanged();
        // After 100 ms the arrow handler runs as if clicked; since a tap means the list was open,
        // this closes it and brings the tips back.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onViewClicked(vJiantou);
            }
        }, 100);
    }


    private class CouponAdapter extends BaseQuickAdapter<GashaponPayInfo.Couponlist, BaseViewHolder> {
        public CouponAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GashaponPayInfo.Couponlist item) {
            bindCoupon(helper, item);
        }

        protected void bindCoupon(BaseViewHolder helper, GashaponPayInfo.Couponlist item) {
            // The divider is hidden only on the last row.
            helper.setVisible(R.id.v_line, helper.getAdapterPosition() != couponAdapter.getData().size() - 1);
            helper.getView(R.id.iv_choose).setSelected(item.selected);
            if (item.extra == 0 && item.condition == 0) {
                helper.setText(R.id.tv_content, "不使用优惠券");
            } else {
                helper.setText(R.id.tv_content, "满" + item.condition / 100 + "减" + item.extra / 100);
            }
        }
    }

    private void loadCoupons() {
        getApi().getAvailableCoupons().enqueue(new Tcallback<BaseEntity<GashaponPayInfo>>() {
            @Override
            public void onCallback(BaseEntity<GashaponPayInfo> entity, int statusCode) {
                // A failed call, missing data or any code other than 200 leaves the order without
                // a coupon and hides the arrow.
                if (entity == null || entity.data == null || entity.code != 200) {
                    couponId = "";
                    tvQuan.setText("无可用优惠券");
                    ivJiantou.setVisibility(View.GONE);
                    vJiantou.setVisibility(View.GONE);
                    return;
                }
                //是否默认选中过
                boolean hasSelected = false;
                //选中优惠力度最大的那张(如果有满足使用条件的优惠券)
                int selectIndex = -1;
                List<GashaponPayInfo.Couponlist> list = new ArrayList<>();
                List<GashaponPayInfo.Couponlist> dataList = entity.data.coupons;
                if (null == dataList || dataList.isEmpty()) {
                    couponId = "";
                    tvQuan.setText("无可用优惠券");
                    ivJiantou.setVisibility(View.GONE);
                    vJiantou.setVisibility(View.GONE);
                    return;
                }
                ivJiantou.setVisibility(View.VISIBLE);
                GashaponPayInfo.Couponlist bottomItem = new GashaponPayInfo.Couponlist();
                bottomItem.couponId = "";
                bottomItem.condition = 0;
                bottomItem.extra = 0.0f;
                bottomItem.selected = false;

                for (GashaponPayInfo.Couponlist item : dataList) {
                    // Double.parseDouble needs amount to be numeric text. Example: amount "15"
                    // keeps a coupon with condition 1000 (10 ≤ 15) and drops one with 2000 (20 >
                    // 15).
                    if (item.condition / 100 <= Double.parseDouble(amount)) {
                        list.add(item);
                    }
                }
                // The no-coupon row goes last, which the search below relies on by stopping one
                // short of the end.
                list.add(bottomItem);
                //选出最大值
                for (int i = 0; i < list.size() - 1; i++) {
                    // Strict > keeps the earliest of equal discounts: extras 300, 500, 500 pick
                    // index 1. selectIndex stays -1 only when no coupon passed the filter.
                    if (selectIndex == -1 || list.get(i).extra > list.get(selectIndex).extra) {
                        selectIndex = i;
                    }
                }
                if (selectIndex != -1) {
                    couponId = list.get(selectIndex).couponId;
                    list.get(selectIndex).selected = true;
                    hasSelected = true;
                    tvQuan.setText("满" + list.get(selectIndex).condition / 100 + "减" + list.get(selectIndex).extra / 100);
                }
                // Reached only when no coupon passed the filter; the lone no-coupon row is marked
                // selected.
                if (!hasSelected) {
                    list.get(list.size() - 1).selected = true;
                    couponId = list.get(list.size() - 1).couponId;
                    if (list.size() == 1) {
                        couponId = "";
                        tvQuan.setText("无可用优惠券");
                        ivJiantou.setVisibility(View.GONE);
                        vJiantou.setVisibility(View.GONE);
                    } else
                        tvQuan.setText("不使用优惠券");

                }
                // Shows the filtered coupons plus the no-coupon row, with the selection flags set
                // above.
                couponAdapter.setNewData(list);
            }
        });
    }

    public ApiService getApi() {
        // Creates the Retrofit service on first use and reuses it afterwards.
        if (api == null) api = App.retrofit.create(ApiService.class);
        return api;
    }
}
