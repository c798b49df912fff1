package com.cysalio.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.AppTest;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.module.gashapon.GashaponComposeActivity;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.module.mix.MixDetailActivity;
import com.cysalio.module.mix.MixListActivity;
import com.cysalio.orders.Screens;
import com.cysalio.utils.APPUtils;
import com.leyi.egggame.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The mix list opened by its link, a product's detail, and combining it.
 */
public class MixTest extends AppTest {

    /** Opens the mix list from the app://mix link, then the detail of its product at index i. */
    private MixDetailActivity openProduct(int i, String name) {
        login();
        // A plain, set-up Activity serves only as the context for jumpUrl. The mix list's intent
        // is taken from what that Activity started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        APPUtils.jumpUrl(from, "app://mix");
        MixListActivity list = launch(MixListActivity.class, nextStarted(from));
        waitFor(() -> shows(list, "甜品礼盒"));
        assertTrue(shows(list, "我的合成：1"));
        RecyclerView rv = list.findViewById(R.id.recycle);
        // The explicit measure and layout at 1000 by 3000 pixels gives the list its child views,
        // so getChildAt can reach the product rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        View item = rv.getChildAt(1 + i); // row 0 is the header
        assertTrue(shows(item, name));
        item.performClick();
        Intent next = nextStarted(list);
        assertEquals(MixDetailActivity.class.getName(), next.getComponent().getClassName());
        MixDetailActivity a = launch(MixDetailActivity.class, next);
        // The material lines appear only after the detail has loaded, so the name check below runs
        // on loaded content.
        waitFor(() -> shows(a, "材料1"));
        assertTrue(shows(a, name));
        return a;
    }

    @Test
    public void combineSucceedsWhenMaterialsAreOwned() {
        MixDetailActivity a = openProduct(0, "星空猫抱枕");
        assertTrue(shows(a, "已合成:1"));
        assertTrue(shows(a, "星空猫·蓝（2/2）"));
        a.findViewById(R.id.bn_mix).performClick();
        // The confirmation is a fragment dialog, so it is polled for until it is attached before
        // its view is read.
        waitFor(() -> dialog(a) != null);
        MessageDialog dialog = dialog(a);
        assertTrue(shows(dialog.getView(), "合成提醒"));
        dialog.getView().findViewById(R.id.dialog_confirm).performClick();
        // After confirming, the combined count rises from 1 to 2 and both owned units of the
        // material are consumed.
        waitFor(() -> shows(a, "已合成:2"));
        assertEquals("奖品已合成，可在蛋槽查看奖品并申请发货", ShadowToast.getTextOfLatestToast());
        // the materials are used up
        assertTrue(shows(a, "星空猫·蓝（0/2）"));
    }

    @Test
    public void combineIsRefusedWhenMaterialsAreShort() {
        MixDetailActivity a = openProduct(1, "甜品礼盒");
        a.findViewById(R.id.bn_mix).performClick();
        // The refusal toast is checked right after the click, with no waiting, so it is raised on
        // the spot. settle() then confirms that no dialog appears later.
        assertEquals("合成材料未集齐，暂不能合成", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(dialog(a));
    }

    @Test
    public void detailOpensComposeRecordsAndLocksAMaterialForTheCabinet() {
        MixDetailActivity a = openProduct(0, "星空猫抱枕");
        a.findViewById(R.id.baser).performClick();
        GashaponComposeActivity records = launch(GashaponComposeActivity.class, nextStarted(a));
        waitFor(() -> Screens.row(records, "星空猫抱枕") != null);
        assertTrue(shows(records, "合成记录"));

        // The row found is the one labelled as material 2 with its 1/1 count. The first slot in
        // its material list is the one whose lock button is tapped.
        RecyclerView slots = Screens.row(a, "材料2：机甲少年·红（1/1）").findViewById(R.id.rv_material);
        Screens.tap(slots.getChildAt(0).findViewById(R.id.bn_lock));
        waitFor(() -> "已锁定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已锁定", ((TextView) slots.getChildAt(0).findViewById(R.id.bn_lock)).getText().toString());
        // A new HomeActivity reads the locked state back, so the lock must have been kept beyond
        // the detail screen.
        HomeActivity home = launch(HomeActivity.class);
        Screens.tap(home.findViewById(R.id.home_tab_egg));
        waitFor(() -> Screens.row(home, "机甲少年·红") != null);
        assertEquals(View.VISIBLE, Screens.row(home, "机甲少年·红").findViewById(R.id.v_lock).getVisibility());
    }

    private static MessageDialog dialog(MixDetailActivity a) {
        // Returns the first MessageDialog among the detail screen's top-level fragments, or null
        // when none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialog) {
                return (MessageDialog) f;
            }
        }
        return null;
    }
}
