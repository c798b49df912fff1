package com.cysalio.module.pay;

import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.account.PayEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 支付宝/微信支付.
 * Stand-in for the Alipay/WeChat SDKs: the pay request goes to the server's billing stand-in
 * (pay/request). Unpaid (its default) → code 4001, whose msg "支付未完成" Tcallback toasts, and
 * nothing is posted; paid → MsgEvent 8005 with the PayEntity of the order.
 */
public class WebPayAgent {

    interface PayApi {
        @GET("pay/request")
        Call<BaseEntity<PayEntity>> request(@Query("type") String type, @Query("channel") String channel,
                                            @Query("payId") String payId, @Query("couponId") String couponId,
                                            @Query("count") String count, @Query("extra") String extra);
    }

    private String type;//pygame 扭蛋, postage 邮费
    private String extra = "";//附带数据, 邮费时为catchIds

    public WebPayAgent(BaseActivity activity, String type) {
        this.type = type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void requestAliPay(String payId, String couponId, String count) {
        request("alipay", payId, couponId, count);
    }

    public void requestWxPay(String payId, String couponId, String count) {
        request("wx", payId, couponId, count);
    }

    private void request(String channel, String payId, String couponId, String count) {
        App.retrofit.create(PayApi.class).request(type, channel, payId, couponId, count, extra)
                .enqueue(new Tcallback<BaseEntity<PayEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<PayEntity> result, int code) {
                        if (code == 200) {
                            MsgEvent event = MsgEvent.obtain(8005);
                            event.obj = result.data;
                            EventBus.getDefault().post(event);
                        }
                    }
                });
    }

    /**
     * EventBus 2.4 registers only a class with a public onEvent method. The stand-in's outcome
     * comes with the pay/request answer, so no SDK result arrives here.
     */
    public void onEventMainThread(PayEntity payEntity) {
    }
}
