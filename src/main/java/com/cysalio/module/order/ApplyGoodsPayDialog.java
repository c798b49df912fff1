/*
 * Shows the postage for a shipping request and starts its payment. newInstance stores the express
 * and the catch ids in fields; onCreate builds a WebPayAgent in "postage" mode with the catch ids
 * as its extra and registers it on the default EventBus, and onDestroy unregisters it, so the
 * agent receives events only while the dialog exists. Each pay button hands the express's default
 * address id to the agent.
 */
package com.cysalio.module.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.leyi.egggame.R;
import com.cysalio.bean.Express;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.pay.WebPayAgent;
import com.cysalio.utils.ClickUtils;

import de.greenrobot.event.EventBus;

/**
 * 支付发货邮费. Pays through WebPayAgent ("postage": payId = the address id, extra = catchIds);
 * on success ApplyGoodsActivity gets MsgEvent 8005 and opens the order.
 */
public class ApplyGoodsPayDialog extends DialogFragment {

    private Express express;
    private String catchIds = "";
    private WebPayAgent payAgent;

    /**
     * Kept in fields: a dialog rebuilt by the framework starts empty.
     */
    public static ApplyGoodsPayDialog newInstance(Express express, String catchIds) {
        ApplyGoodsPayDialog dialog = new ApplyGoodsPayDialog();
        dialog.express = express;
        dialog.catchIds = catchIds;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ep);
        // The host activity must be a BaseActivity, or this cast throws.
        payAgent = new WebPayAgent((BaseActivity) getActivity(), "postage");
        payAgent.setExtra(catchIds);
        EventBus.getDefault().register(payAgent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_apply_goods_pay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvMoney = view.findViewById(R.id.tv_postage_money);
        if (express != null) {
            // Without an express the money text keeps its layout value, and pay() then ignores
            // both buttons.
            tvMoney.setText(getString(R.string.bx, express.getRmb()));
        }
        view.findViewById(R.id.bn_postage_alipay).setOnClickListener(v -> pay(true));
        view.findViewById(R.id.bn_postage_wx).setOnClickListener(v -> pay(false));
        view.findViewById(R.id.bn_postage_close).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    private void pay(boolean alipay) {
        // ClickUtils.isFastClick(500) drops a tap that follows the previous one too closely, so
        // one press cannot start two payments.
        if (express == null || ClickUtils.isFastClick(500)) {
            return;
        }
        // Read at tap time, so the express must already carry a default address with its id.
        String addressId = express.getDefaultAddress().getAddressId();
        if (alipay) {
            payAgent.requestAliPay(addressId, "", "1");
        } else {
            payAgent.requestWxPay(addressId, "", "1");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(payAgent);
    }
}
