/*
 * Exercises the lists reached from the 我的 tab against the server: likes with removal, current and
 * past coupons, the draw records and the egg show grid. Paging, retry and refresh are covered for
 * coupons and draw records, and pick mode for draw records. Row views come from row(), which
 * forces a layout pass so RecyclerView children exist before they are indexed. Several tests break
 * requests on purpose by replacing App.myAccount.data.sid with an unknown value, check for the
 * retry row, then restore the saved sid and retry. Assigning a second login result to
 * App.myAccount switches the account mid-test.
 */
package com.cysalio.browse;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.cysalio.AppTest;
import com.cysalio.bean.account.Account;
import com.cysalio.module.base.App;
import com.cysalio.module.gashapon.GashaponRecordActivity;
import com.cysalio.module.myinfo.CouponActivity;
import com.cysalio.module.myinfo.EggShowActivity;
import com.cysalio.module.myinfo.LikeActivity;
import com.cysalio.module.myinfo.NewCouponActivity;
import com.leyi.egggame.R;

import org.junit.Test;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lists opened from the 我的 tab: likes, coupons, draw records and the egg show.
 */
public class MyListsTest extends AppTest {

    /** Row i of the list, after a layout pass. */
    private static View row(RecyclerView rv, int i) {
        // The list is measured and laid out again on every call, so the rows reflect the latest
        // adapter contents. getChildAt returns null when fewer than i + 1 rows exist, and the
        // row(rv, 0) != null conditions rely on that.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.getChildAt(i);
    }

    @Test
    public void likesListsLikedRoomsAndRemovingOneUnlikesIt() {
        login();
        LikeActivity a = launch(LikeActivity.class);
        waitFor(() -> shows(a, "柴犬日记"));
        assertTrue(shows(a, "星空猫咪"));
        // A liked room that is off the shelf still appears in the likes list, carrying this mark.
        assertTrue(shows(a, "已下架"));

        TextView edit = a.findViewById(R.id.ac_like_delect);
        // The first click switches the list into edit mode, which the button's new text confirms
        // and which exposes each row's delete control.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        View first = row(a.recyclerView, 0);
        assertTrue(shows(first, "星空猫咪"));
        first.findViewById(R.id.item_like_delect).performClick();
        waitFor(() -> !shows(a, "星空猫咪"));
        assertTrue(shows(a, "柴犬日记"));

        // the server has it unliked: a new list no longer holds it
        LikeActivity again = launch(LikeActivity.class);
        waitFor(() -> shows(again, "柴犬日记"));
        assertFalse(shows(again, "星空猫咪"));
    }

    @Test
    public void couponsShowCurrentThenHistory() {
        login();
        NewCouponActivity a = launch(NewCouponActivity.class,
                new Intent().putExtra("ifHistory", false));
        waitFor(() -> shows(a, "周末券"));
        assertTrue(shows(a, "新人券"));
        assertTrue(shows(a, "无门槛券"));
        assertTrue(shows(a, "未到可使用时间"));
        assertFalse(shows(a, "活动券"));
        assertTrue(shows(a, "历史(2)"));

        a.findViewById(R.id.coupon_history_btn).performClick();
        Intent next = nextStarted(a);
        // The history button reopens the same activity with ifHistory true. On the history screen
        // that button is hidden.
        assertTrue(next.getBooleanExtra("ifHistory", false));
        NewCouponActivity history = launch(NewCouponActivity.class, next);
        waitFor(() -> shows(history, "活动券"));
        assertTrue(shows(history, "历史优惠券"));
        assertTrue(shows(history, "签到券"));
        assertFalse(shows(history, "新人券"));
        assertEquals(View.GONE, history.findViewById(R.id.coupon_history_btn).getVisibility());
    }

    @Test
    public void removingTwoLikesBeforeTheFirstAnswerRemovesBoth() {
        login();
        LikeActivity a = launch(LikeActivity.class);
        waitFor(() -> shows(a, "柴犬日记"));
        a.findViewById(R.id.ac_like_delect).performClick();
        // Both delete taps go out before either answer returns. The test requires the list to end
        // empty, so the second removal must survive the redraw caused by the first answer.
        row(a.recyclerView, 0).findViewById(R.id.item_like_delect).performClick();
        row(a.recyclerView, 1).findViewById(R.id.item_like_delect).performClick();
        waitFor(() -> shows(a, "还没有找到喜欢的小可爱"));
    }

    @Test
    public void couponPagesRetryAFailedLoadAndARefreshToNoneEmptiesTheList() {
        App.myAccount = JSON.parseObject(server.login("13900000003"), Account.class);   // 21 coupons
        NewCouponActivity a = launch(NewCouponActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.coupon_history_rcyc);
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        String sid = App.myAccount.data.sid;
        // With an unknown sid the next page request fails. Scrolling to the last of the 21 loaded
        // coupons then leaves the retry footer in place of further rows.
        App.myAccount.data.sid = "expired";
        rv.scrollToPosition(20);
        waitFor(() -> row(rv, 0) != null && shows(a, "加载失败，点击重试"));
        App.myAccount.data.sid = sid;
        // The footer is the last laid-out child. Tapping it with the restored sid reloads the
        // failed page, which holds the final coupon.
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        waitFor(() -> row(rv, 0) != null && shows(a, "压轴券"));

        // the server now has none for the account: a refresh shows the empty view
        App.myAccount = JSON.parseObject(server.login("13900000002"), Account.class);
        // onRefresh is called directly, without a swipe gesture, and reloads the first page for
        // the newly logged-in account.
        a.onRefresh();
        waitFor(() -> row(rv, 0) != null && shows(a, "没有优惠券"));
        assertFalse(shows(a, "满减券"));
    }

    @Test
    public void couponTabsBuildBothPages() {
        CouponActivity a = launch(CouponActivity.class);
        // No login is done here; the test only checks that both tab fragments get attached.
        waitFor(() -> a.getSupportFragmentManager().getFragments().size() == 2);
    }

    @Test
    public void drawRecordsListTheUsersDraws() {
        login();
        GashaponRecordActivity a = launch(GashaponRecordActivity.class);
        waitFor(() -> shows(a, "星空猫咪"));
        // Each record shows its price followed by its draw count.
        assertTrue(shows(a, "¥28.0/3次"));
        assertTrue(shows(a, "机甲少年"));
        assertTrue(shows(a, "¥12.0/1次"));
    }

    @Test
    public void drawRecordsPageOnAfterFailedRequests() throws IOException {
        login();
        // With payment marked as done, each pay/request call below records one more draw on the
        // server. Each call goes through the app's own call factory.
        server.setPaid(true);
        Call.Factory http = App.retrofit.callFactory();
        for (int i = 0; i < 9; i++) {   // 11 records: a full first page and one more
            http.newCall(new Request.Builder().url(server.baseUrl() + "pay/request?payId=101&count=1").build()).execute().close();
        }
        GashaponRecordActivity a = launch(GashaponRecordActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        String sid = App.myAccount.data.sid;
        App.myAccount.data.sid = "ended";   // the session ends: each request fails
        // The refresh made with the broken session must stop the spinner and leave the retry row
        // in the list.
        a.onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        waitFor(() -> row(rv, 0) != null && shows(rv, "加载失败，点击重试"));
        App.myAccount.data.sid = sid;
        // With the sid restored, a tap on row 10 retries and the records come back.
        row(rv, 10).performClick();
        waitFor(() -> row(rv, 0) != null && shows(rv, "¥28.0/3次"));
    }

    @Test
    public void drawRecordIsPickedByATapNotByATouchDown() {
        login();
        // ACTION_PICK puts the screen into pick mode, where choosing a record finishes the
        // activity with that record as its result.
        GashaponRecordActivity a = launch(GashaponRecordActivity.class, new Intent(Intent.ACTION_PICK));
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> shows(a, "机甲少年"));
        View grid = row(rv, 0).findViewById(R.id.rv);
        // A touch-down alone must not pick. Only the matching up event, 50 ms later at the same
        // point, completes the tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(a.isFinishing());
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(a.isFinishing());
        // The picked record comes back as the serializable doll extra.
        assertNotNull(shadowOf(a).getResultIntent().getSerializableExtra("doll"));
    }

    @Test
    public void eggShowGridsTheUsersCapsulesByName() {
        login();
        EggShowActivity a = launch(EggShowActivity.class);
        RecyclerView rv = a.findViewById(R.id.egg_show_rcyc);
        waitFor(() -> shows(a, "星空猫·蓝"));
        // Five grid entries, the first showing x2, mean that capsules sharing a name fill one
        // entry with a count.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertTrue(shows(row(rv, 0), "x2"));
        assertTrue(shows(a, "甜品·马卡龙"));
    }
}
