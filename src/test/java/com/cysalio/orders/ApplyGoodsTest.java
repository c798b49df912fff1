/*
 * Covers ApplyGoodsActivity, where owned items grouped by series are selected for delivery to a
 * chosen address. The fee label shows 10 yuan postage until 5 items are selected and free post
 * from then on. Any selection that would pass 20 items is refused with a toast. A submit goes
 * through a confirmation dialog, plus a postage payment dialog when fewer than five items are
 * selected, before OrderOkActivity starts and this screen finishes. The address card follows a
 * picked address, as well as edits and deletions made on the address list while this screen stays
 * open.
 */
package com.cysalio.orders;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.module.base.App;
import com.cysalio.module.myinfo.RecipientAddressAcitivty;
import com.cysalio.module.order.ApplyGoodsActivity;
import com.cysalio.module.order.OrderDetailActivity;
import com.cysalio.module.order.OrderOkActivity;
import com.leyi.egggame.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ApplyGoodsActivity: applying for delivery, free or with postage, and its fee and selection rules. */
public class ApplyGoodsTest extends Screens {

    /** Seed: 张三 (id 1) is the default address; 6 deliverable items, free post from 5, at most 20. */
    private static ApplyGoodsActivity open() {
        login();
        ApplyGoodsActivity a = launch(ApplyGoodsActivity.class);
        // Both the first group row and the free-post label must show, so the items and the rules
        // have loaded before any test taps.
        waitFor(() -> row(a, "甜品屋") != null && text(a, "满5件包邮") != null);
        return a;
    }

    private static String fee(ApplyGoodsActivity a) {
        return ((TextView) a.findViewById(R.id.tv_express_money)).getText().toString();
    }

    private static void selectAll(ApplyGoodsActivity a) {
        // The select-all control is the v_select view under the same parent as the 全选 label.
        tap(((View) text(a, "全选").getParent()).findViewById(R.id.v_select));
    }

    private static Intent started(ApplyGoodsActivity a) {
        // A one-element array lets the polling lambda keep the intent it took. The next screen
        // starts only after the server answers, hence the wait.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /** The item at a position of the group row titled with its series name. */
    private static View item(ApplyGoodsActivity a, String series, int position) {
        RecyclerView items = row(a, series).findViewById(R.id.rv_item);
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder, so
        // the position must be one of that group's laid-out items.
        return items.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void enoughItemsToAPickedAddressPlaceAFreeOrder() {
        ApplyGoodsActivity a = open();
        assertTrue(shows(a, "张三"));
        tap(a.findViewById(R.id.v_bg));
        // Tapping the card starts the address list in ACTION_PICK mode.
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        RecipientAddressAcitivty list = launch(RecipientAddressAcitivty.class, pick);
        waitFor(() -> row(list, "李四") != null);
        tap(row(list, "李四"));
        ShadowActivity picked = shadowOf(list);
        assertTrue(list.isFinishing());
        // The two activities were launched separately, so the pick result is handed back to the
        // apply screen by hand.
        shadowOf(a).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        assertTrue(text(a, "北京市北京市海淀区中关村大街2号") != null && shows(a, "李四"));

        selectAll(a);
        // All six items reach the free-post count of 5, so no postage is charged.
        assertEquals("免邮费", fee(a));
        tap(a.findViewById(R.id.tv_apply_goods));
        waitFor(() -> dialogShows("确认提交发货申请吗？"));
        tap(dialogView(R.id.dialog_confirm));
        Intent ok = started(a);
        assertEquals(OrderOkActivity.class.getName(), ok.getComponent().getClassName());
        // The apply screen finishes itself once the order screen has been started.
        assertTrue(a.isFinishing());
        OrderOkActivity okScreen = launch(OrderOkActivity.class, ok);
        waitFor(() -> row(okScreen, "魔法少女") != null);   // the rooms it recommends
        tap(okScreen.findViewById(R.id.tv_go_orderdetail));
        OrderDetailActivity detail = launch(OrderDetailActivity.class, nextStarted(okScreen));
        // The detail screen shows the order number from the id the order screen received.
        waitFor(() -> shows(detail, "订单编号：" + ok.getStringExtra("orderId")));
        assertTrue(shows(detail, "李四") && shows(detail, "免邮费") && shows(detail, "星空猫抱枕"));
    }

    @Test
    public void tooFewItemsPayThePostageFirst() {
        ApplyGoodsActivity a = open();
        // One item is below 5, so the 10 yuan postage applies and the submit leads to payment.
        tap(item(a, "机甲少年", 0));
        assertEquals("运费：10元", fee(a));
        tap(a.findViewById(R.id.tv_apply_goods));
        waitFor(() -> dialogShows("已选扭蛋不足五件，需支付运费，确定申请发货吗？"));
        tap(dialogView(R.id.dialog_confirm));
        waitFor(() -> dialogShows("支付运费"));
        View alipay = dialogView(R.id.bn_postage_alipay);
        // unpaid: the billing refuses and nothing opens
        tap(alipay);
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // A refused payment starts nothing.
        assertNull(nextStarted(a));
        settle();   // past the dialog's 500 ms double-tap guard
        // Only once the server reports payment does the same button lead on to the order.
        server.setPaid(true);
        tap(alipay);
        Intent ok = started(a);
        assertEquals(OrderOkActivity.class.getName(), ok.getComponent().getClassName());
        assertTrue(ok.getStringExtra("orderId").startsWith("D"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void feeTurnsFreeAtTheFreePostCountWhicheverWayItemsAreSelected() {
        ApplyGoodsActivity a = open();
        // The group box selects both items of that series, making 2. Two more items make 4, still
        // below 5, so postage stays. The fifth item makes post free, and removing it brings
        // postage back.
        tap(row(a, "星空猫咪").findViewById(R.id.cb_group));
        assertTrue(shows(a, "共2件，已选2件"));
        tap(item(a, "机甲少年", 0));
        tap(item(a, "机甲少年", 1));
        assertEquals("运费：10元", fee(a));
        tap(item(a, "甜品屋", 0));
        assertEquals("免邮费", fee(a));
        tap(item(a, "甜品屋", 0));
        assertEquals("运费：10元", fee(a));
        // Select-all reaches all six items and free post. A second select-all clears every item,
        // so the group shows 0 of 2 and postage returns.
        selectAll(a);
        assertEquals("免邮费", fee(a));
        selectAll(a);
        assertEquals("运费：10元", fee(a));
        assertTrue(shows(a, "共2件，已选0件"));
    }

    /** Ten paid draws in a room, as the billing answers them once paid. */
    private static void drawTen(String roomId) throws Exception {
        // The request goes straight to the server's pay endpoint with the test sid. It must answer
        // code 200, which adds drawn items to the account.
        URLConnection c = new URL(server.baseUrl()
                + "pay/request?type=pygame&channel=alipay&couponId=&extra=&count=3&payId=" + roomId).openConnection();
        c.setRequestProperty("sid", App.myAccount.data.sid);
        try (InputStream in = c.getInputStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("\"code\":200"));
        }
    }

    @Test
    public void selectionStopsAtThePostCountLimit() throws Exception {
        login();
        server.setPaid(true);
        // With payment on, draws in two rooms add items to two series.
        drawTen("102");
        drawTen("103");
        ApplyGoodsActivity a = launch(ApplyGoodsActivity.class);
        waitFor(() -> text(a, "共11件，已选0件") != null && text(a, "满5件包邮") != null);
        // 26 items: select-all is refused
        selectAll(a);
        assertEquals("每个订单中最多可选择20个!", ShadowToast.getTextOfLatestToast());
        assertEquals("运费：10元", fee(a));
        // The 12 items of one group stay within the limit of 20, so the group is selected whole.
        tap(row(a, "机甲少年").findViewById(R.id.cb_group));
        assertTrue(shows(a, "共12件，已选12件"));
        ShadowToast.reset();
        // 12 + 11 > 20: the second group is refused
        tap(row(a, "甜品屋").findViewById(R.id.cb_group));
        assertEquals("每个订单中最多可选择20个!", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(a, "共11件，已选0件"));
        // one by one up to 20; the 21st is refused
        for (int i = 0; i < 9; i++) {
            tap(item(a, "甜品屋", i));
        }
        // With 12 items already selected, 8 more from this group make 20, so the ninth tap is
        // refused and the group shows 8 selected. That total is well above 5, so post is free.
        assertTrue(shows(a, "共11件，已选8件"));
        assertEquals("免邮费", fee(a));
    }

    private static void editName(RecipientAddressAcitivty list, String from, String to) {
        // Only the name is changed. The helper waits for the row under the new name, so the edit
        // has been answered before the caller checks the apply screen.
        tap(row(list, from).findViewById(R.id.rcyc_address_edit));
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.address_form_name)).setText(to);
        tap(form.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> row(list, to) != null);
    }

    private static void delete(RecipientAddressAcitivty list, String name) {
        // Waits until the row is gone, so the deletion has been answered before the caller checks
        // the card.
        tap(row(list, name).findViewById(R.id.rcyc_address_delet));
        waitFor(() -> row(list, name) == null);
    }

    @Test
    public void editingOrDeletingTheChosenAddressUpdatesTheCard() {
        ApplyGoodsActivity a = open();
        tap(a.findViewById(R.id.v_bg));
        RecipientAddressAcitivty list = launch(RecipientAddressAcitivty.class, nextStarted(a));
        waitFor(() -> row(list, "李四") != null);
        // another address edited and deleted: the card keeps 张三
        editName(list, "李四", "李小四");
        delete(list, "李小四");
        assertTrue(shows(a, "张三") && !shows(a, "李小四"));
        // bn_addres, the prompt to choose an address, stays hidden while the card holds one.
        assertEquals(View.GONE, a.findViewById(R.id.bn_addres).getVisibility());
        // the chosen one edited: the card follows; deleted: the card asks for an address
        editName(list, "张三", "张三丰");
        assertTrue(shows(a, "张三丰"));
        delete(list, "张三丰");
        // With the chosen address deleted, the prompt returns and a submit is refused with a
        // toast.
        assertEquals(View.VISIBLE, a.findViewById(R.id.bn_addres).getVisibility());
        tap(a.findViewById(R.id.tv_apply_goods));
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressEventsWithNoChosenAddressAreIgnored() {
        ApplyGoodsActivity a = open();
        tap(a.findViewById(R.id.v_bg));
        RecipientAddressAcitivty list = launch(RecipientAddressAcitivty.class, nextStarted(a));
        waitFor(() -> row(list, "李四") != null);
        delete(list, "张三");
        assertEquals(View.VISIBLE, a.findViewById(R.id.bn_addres).getVisibility());
        // the card has no address now: editing or deleting another one reaches it without a fault
        editName(list, "李四", "李小四");
        delete(list, "李小四");
        // Reads Robolectric's captured log and requires no ERROR entry under the Event tag after
        // both address events.
        assertTrue(ShadowLog.getLogsForTag("Event").stream().noneMatch(l -> l.type == Log.ERROR));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bn_addres).getVisibility());
    }
}
