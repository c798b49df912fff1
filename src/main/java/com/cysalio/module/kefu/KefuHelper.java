package com.cysalio.module.kefu;

import android.os.Bundle;

import com.cysalio.bean.OrderBean;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.WebViewActivity;

/**
 * 客服
 * Stand-in for the outside customer-service chat SDK: the service's page is opened in
 * WebViewActivity at the server URL + "kefu"; there is no chat session of its own.
 */
public class KefuHelper {

    private BaseActivity activity;

    private KefuHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public static KefuHelper with(BaseActivity activity) {
        return new KefuHelper(activity);
    }

    public static KefuHelper getInstance(BaseActivity activity) {
        return with(activity);
    }

    public void start(Bundle bundle) {
        open(bundle);
    }

    /**
     * bundle可带"order"(OrderBean.OrderDetailInfo), 咨询该订单
     */
    public void open(Bundle bundle) {
        String url = AppConfig.serverUrl() + "kefu";
        if (bundle != null) {
            OrderBean.OrderDetailInfo order = (OrderBean.OrderDetailInfo) bundle.getSerializable("order");
            url += "?orderNo=" + order.orderNo;
        }
        WebViewActivity.launch(activity, url);
    }

    /**
     * 退出登录时结束客服会话; the stand-in keeps no session, so there is nothing to end.
     */
    public static void logout() {
    }
}
