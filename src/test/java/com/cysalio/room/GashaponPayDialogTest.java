package com.cysalio.room;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cysalio.bean.account.Account;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;
import com.cysalio.module.gashapon.GashaponRewardDialog;
import com.cysalio.module.gashapon.GashaponRoomActivity;
import com.cysalio.module.pay.GashaponPayDialog;
import com.leyi.egggame.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The coupon choice of the pay dialog: the largest usable discount, or none. */
public class GashaponPayDialogTest extends RoomTest {

    /** Taps a draw button and answers the pay dialog once its coupon line is filled in. */
    private static GashaponPayDialog payDialog(GashaponRoomActivity a, int button, String coupon) {
        tap(a.findViewById(button));
        GashaponPayDialog pay = (GashaponPayDialog) a.getSupportFragmentManager().findFragmentByTag("GashaponPayDialog");
        TextView quan = pay.getView().findViewById(R.id.tv_quan);
        waitFor(() -> coupon.equals(quan.getText().toString()));
        // both pay buttons are on the screen as the dialog opens
        View alipay = pay.getView().findViewById(R.id.v_alipay);
        int[] at = new int[2];
        alipay.getLocationOnScreen(at);
        assertTrue(at[1] + alipay.getHeight() <= a.getResources().getDisplayMetrics().heightPixels);
        return pay;
    }

    private static int availableCoupons() throws IOException {
        return App.retrofit.create(ApiService.class).getAvailableCoupons().execute().body().data.coupons.size();
    }

    @Test
    public void largestUsableCouponIsPreselectedAndCanBeDropped() throws IOException {
        login();
        GashaponRoomActivity a = open("101");
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_count)).getText().length() > 0);
        // one draw costs 9.9: 满10减2 is out of reach, so 满0减1 is chosen
        payDialog(a, R.id.iv_push_one, "满0减1.0").dismissAllowingStateLoss();
        // three cost 28.0: both reach, the larger 满10减2 is chosen
        GashaponPayDialog pay = payDialog(a, R.id.iv_push_three, "满10减2.0");
        tap(pay.getView().findViewById(R.id.v_jiantou));
        RecyclerView list = pay.getView().findViewById(R.id.rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(3, list.getChildCount());
        tap(list.getChildAt(2));
        assertEquals("不使用优惠券", ((TextView) pay.getView().findViewById(R.id.tv_quan)).getText().toString());
        // paid without a coupon: both coupons stay available
        server.setPaid(true);
        tap(pay.getView().findViewById(R.id.v_alipay));
        waitFor(() -> "不要走开,精彩扭蛋马上开始".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, availableCoupons());
    }

    @Test
    public void noCouponMeansNoChoice() {
        App.myAccount = JSON.parseObject(server.login("13900001111"), Account.class);   // a new user
        GashaponRoomActivity a = open("101");
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_count)).getText().length() > 0);
        GashaponPayDialog pay = payDialog(a, R.id.iv_push_one, "无可用优惠券");
        assertEquals(View.GONE, pay.getView().findViewById(R.id.v_jiantou).getVisibility());
    }

    @Test
    public void rebuiltDialogKeepsItsDrawAndPays() {
        login();
        GashaponRoomActivity a = open("101");
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_count)).getText().length() > 0);
        payDialog(a, R.id.iv_push_three, "满10减2.0");
        GashaponRoomActivity b = rooms.get(0).recreate().get();     // e.g. the phone is turned
        GashaponPayDialog pay = (GashaponPayDialog) b.getSupportFragmentManager().findFragmentByTag("GashaponPayDialog");
        waitFor(() -> shows(pay.getView(), "满10减2.0"));
        assertTrue(shows(pay.getView(), "扭三次") && shows(pay.getView(), "需支付：28.0元"));
        server.setPaid(true);
        tap(pay.getView().findViewById(R.id.v_alipay));
        waitFor(() -> "不要走开,精彩扭蛋马上开始".equals(ShadowToast.getTextOfLatestToast()));
        runUntil(() -> find(b, GashaponRewardDialog.class) != null);
        assertEquals("剩余117个", ((TextView) b.findViewById(R.id.tv_count)).getText().toString());   // the three, no free try
    }
}
