/*
 * Robolectric tests of the order screens. `OrderActivity` is launched with `type` 2, and its pager
 * pages are read through `page`. The detail and logistics screens are then launched from the
 * intents that the screen before them started. Orders are found by their order numbers, and the
 * clipboard is read back after the copy button is tapped.
 */
package com.cysalio.orders;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cysalio.module.order.LogisterActivity;
import com.cysalio.module.order.OrderActivity;
import com.cysalio.module.order.OrderDetailActivity;
import com.leyi.egggame.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My orders: the three tabs, an order's detail and its logistics. */
public class OrderTest extends Screens {

    @Test
    public void tabsListTheOrdersAndAShippedOneShowsDetailAndLogistics() {
        login();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("type", 2);
        OrderActivity orders = launch(OrderActivity.class, start);
        // The pages are null until the pager builds them, so the null checks come before `shows`.
        waitFor(() -> page(orders, 0) != null && page(orders, 2) != null
                && shows(page(orders, 0), "D1000001") && shows(page(orders, 2), "D1000003"));
        // Page 0 must not list `D1000002`, which shows on page 1 as a shipped order.
        assertTrue(shows(page(orders, 0), "待发货") && !shows(page(orders, 0), "D1000002"));
        // The shipping line depends on the fee: with no fee it reads `免邮费`, and with a fee it
        // gives the amount, as on page 1.
        assertTrue(shows(page(orders, 2), "已完成") && shows(page(orders, 2), "共1件,免邮费"));
        assertTrue(shows(page(orders, 1), "共2件,运费：10.0元") && shows(page(orders, 1), "已发货"));

        tap(row(orders, "D1000002"));
        OrderDetailActivity detail = launch(OrderDetailActivity.class, nextStarted(orders));
        waitFor(() -> shows(detail, "订单编号：D1000002"));
        assertTrue(shows(detail, "张三") && shows(detail, "广东省深圳市南山区科技园路1号") && shows(detail, "10.0元"));
        assertTrue(shows(detail, "运单编号：SF1234567890") && shows(detail, "机甲少年·白"));

        // Tapping the shipping strip of the detail screen must start `LogisterActivity`.
        tap(detail.findViewById(R.id.order_type_songhuoing_root));
        Intent track = nextStarted(detail);
        assertEquals(LogisterActivity.class.getName(), track.getComponent().getClassName());
        LogisterActivity logister = launch(LogisterActivity.class, track);
        waitFor(() -> row(logister, "商家已发货，快递员已揽收") != null);
        assertTrue(shows(logister, "顺丰速运") && shows(logister, "快件正在派送中"));
        // The signed-for step is not listed, because this order is still being delivered.
        assertFalse(shows(logister, "快件已签收，感谢使用"));
    }

    @Test
    public void reshippedOrderShowsItsNewOrderNumberToCopy() {
        login();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("type", 2);
        OrderActivity orders = launch(OrderActivity.class, start);
        waitFor(() -> row(orders, "D1000004") != null);
        tap(row(orders, "D1000004"));
        OrderDetailActivity detail = launch(OrderDetailActivity.class, nextStarted(orders));
        waitFor(() -> shows(detail, "重发订单：D1000005"));
        assertTrue(shows(detail, "该订单已重新发货"));

        // The copy button must put the reshipped order's number on the clipboard. Robolectric's
        // `ClipboardManager` keeps that clip so it can be read back.
        tap(detail.findViewById(R.id.order_type_songhuoing_chongfa_dingdanNum_copy));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("D1000005", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The view of the tab page at a position, once the pager made it. */
    private static View page(OrderActivity a, int position) {
        // The pager only creates its pages once the screen is laid out, so the layout must happen
        // before the fragment lookup.
        laidOut(a);
        Fragment f = a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.order_pager + ":" + position);
        // The result is null while no fragment exists for that position.
        return f == null ? null : f.getView();
    }
}
