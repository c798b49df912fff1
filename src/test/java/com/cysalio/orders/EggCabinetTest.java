/*
 * Robolectric tests of the cabinet tab on the home screen. `openCabinet` launches `HomeActivity`
 * and taps the egg tab. Each test finds capsule rows by their exact text through `Screens.row`,
 * then answers the look, unlock and ship dialogs by tapping `tv_send` on the latest dialog. Some
 * state has to cross screens through the server: an unlock made in one `HomeActivity` must also
 * show in a newly launched one. Every test logs in before it opens a screen.
 */
package com.cysalio.orders;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cysalio.module.base.App;
import com.cysalio.module.gashapon.GashaponComposeActivity;
import com.cysalio.module.gashapon.GashaponRoomActivity;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.module.order.ApplyGoodsActivity;
import com.leyi.egggame.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The 蛋柜 tab of HomeActivity: the capsules by series (look, unlock) and the composed prizes. */
public class EggCabinetTest extends Screens {

    /**
     * The grid may still be empty when this returns, so each caller waits for a row before it
     * reads the list.
     */
    private static HomeActivity openCabinet() {
        HomeActivity home = launch(HomeActivity.class);
        tap(home.findViewById(R.id.home_tab_egg));
        return home;
    }

    @Test
    public void capsulesListBySeriesAndALockedOneUnlocksOnTheServer() {
        login();
        HomeActivity home = openCabinet();
        // `row` returns null until the capsule's TextView is bound, visible and inside a
        // `RecyclerView`, so a non-null row means the list has loaded.
        waitFor(() -> row(home, "星空猫·粉") != null);
        // Series titles are list rows too, so they are found the same way as the capsules.
        assertNotNull(row(home, "星空猫咪"));
        assertNotNull(row(home, "机甲少年"));
        assertNotNull(row(home, "甜品·马卡龙"));
        // look: an unlocked capsule of an open room offers 去扭蛋
        tap(row(home, "机甲少年·红").findViewById(R.id.iv_egg));
        waitFor(() -> dialogShows("去扭蛋"));
        tap(dialogView(R.id.tv_send));
        // Peeking leaves the started intent in place, so `nextStarted` can still read it on the
        // next line.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(GashaponRoomActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // The look dialog is closed so that only the unlock dialog is open when the next check
        // reads the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();
        // the locked one: 已锁定, its dialog offers 去解锁
        View lock = row(home, "星空猫·粉").findViewById(R.id.v_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        tap(lock);
        waitFor(() -> dialogShows("去解锁"));
        tap(dialogView(R.id.tv_send));
        waitFor(() -> "商品已解锁".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again, so the lock view is read from the list as it is after the
        // unlock.
        assertEquals(View.GONE, row(home, "星空猫·粉").findViewById(R.id.v_lock).getVisibility());
        // a new cabinet reads it unlocked from the server
        HomeActivity again = openCabinet();
        waitFor(() -> row(again, "星空猫·粉") != null);
        assertEquals(View.GONE, row(again, "星空猫·粉").findViewById(R.id.v_lock).getVisibility());
    }

    @Test
    public void soonExpiredOpensTheExpiredCapsules() {
        login();
        HomeActivity home = openCabinet();
        tap(home.findViewById(R.id.tv_over_time));
        // Robolectric does not start activities on its own, so the started intent is launched by
        // hand.
        GashaponComposeActivity expired = launch(GashaponComposeActivity.class, nextStarted(home));
        waitFor(() -> row(expired, "寿司·三文鱼") != null);
    }

    @Test
    public void expiredCapsulesStopRefreshingWhenTheRequestFails() {
        login();
        // The expired list is opened directly, with the `PASS_RECORD` type as its extra.
        GashaponComposeActivity a = launch(GashaponComposeActivity.class, new Intent().putExtra("type", GashaponComposeActivity.PASS_RECORD));
        waitFor(() -> row(a, "寿司·三文鱼") != null);
        App.myAccount.data.sid = "ended";   // the session ends: the refresh fails
        // The refresh is triggered through `onRefresh` directly, not through a swipe gesture.
        a.onRefresh();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A failed refresh must still stop the spinner and leave the rows that were already
        // loaded.
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swipe)).isRefreshing());
        assertNotNull(row(a, "寿司·三文鱼"));
    }

    @Test
    public void composeTabListsTheComposedPrizes() {
        login();
        HomeActivity home = openCabinet();
        tap(home.findViewById(R.id.v_compose));
        waitFor(() -> row(home, "星空猫抱枕") != null);
        settle();   // the tab switch reloads the grid once more
        tap(row(home, "星空猫抱枕").findViewById(R.id.iv_egg));
        waitFor(() -> dialogShows("申请发货"));
        tap(dialogView(R.id.tv_send));
        // `tap` idles the main looper, so the start is already recorded here and no wait is
        // needed.
        assertEquals(ApplyGoodsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void cabinetSurvivesRebuiltPagesAndRecreationWithItsDialogs() {
        login();
        // The controller is kept so that `recreate()` can be called on it; after each recreation
        // `c.get()` returns the new instance, which is why the test always reads through it.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        tap(c.get().findViewById(R.id.home_tab_egg));
        waitFor(() -> row(c.get(), "机甲少年·红") != null);
        // the pager rebuilds the capsules page's view
        FragmentManager fm = c.get().getSupportFragmentManager().findFragmentByTag("tab1").getChildFragmentManager();
        Fragment capsules = fm.findFragmentByTag("android:switcher:" + R.id.vp + ":0");
        // Detaching and attaching with `commitNow` destroys the page's view and builds it again at
        // once, while the fragment itself is kept.
        fm.beginTransaction().detach(capsules).commitNow();
        fm.beginTransaction().attach(capsules).commitNow();
        waitFor(() -> row(c.get(), "机甲少年·红") != null);
        // a look dialog keeps its item through recreation; its close icon closes it
        tap(row(c.get(), "机甲少年·红").findViewById(R.id.iv_egg));
        waitFor(() -> dialogShows("去扭蛋"));
        c.recreate();
        // The item's name appearing in the recreated dialog shows that the dialog restored the
        // item it was opened for.
        waitFor(() -> dialogShows("机甲少年·红"));
        Dialog look = ShadowDialog.getLatestDialog();
        tap(dialogView(R.id.tv_send));
        waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        // The intent must carry the room of `机甲少年·红`, which is 102 here.
        assertEquals("102", nextStarted(c.get()).getStringExtra("roomId"));
        // `look` was captured before the send tap, so the close icon is tapped on the restored
        // dialog itself.
        tap(look.findViewById(R.id.close));
        assertFalse(look.isShowing());
        // an unlock dialog, whose listener is gone after recreation, closes itself
        tap(c.get().findViewById(R.id.home_tab_egg));
        waitFor(() -> row(c.get(), "星空猫·粉") != null);
        tap(row(c.get(), "星空猫·粉").findViewById(R.id.v_lock));
        waitFor(() -> dialogShows("去解锁"));
        c.recreate();
        // `settle` gives the restored unlock dialog time to find that it has no listener and close
        // itself.
        settle();
        assertFalse(dialogShows("去解锁"));
        // the recreated cabinet's compose page
        tap(c.get().findViewById(R.id.home_tab_egg));
        tap(c.get().findViewById(R.id.v_compose));
        waitFor(() -> row(c.get(), "星空猫抱枕") != null);
    }
}
