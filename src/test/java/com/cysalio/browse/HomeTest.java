/*
 * Drives HomeActivity against the server under Robolectric, and every test starts through home(),
 * which logs in, launches the activity and waits for a category tab label. Pages and tabs are
 * reached through the fragment managers by tag. List contents are read from the adapters rather
 * than from drawn rows. A sticky JumpResponse posted by one test is removed after every test, so
 * the next HomeActivity to register on the default EventBus never receives it.
 */
package com.cysalio.browse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysalio.AppTest;
import com.cysalio.bean.CapsuleToy;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.SimpleActivity;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.module.home.JumpResponse;
import com.cysalio.utils.APPUtils;
import com.leyi.egggame.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home tab's feed, a category tab, today's new toys and the 我的 tab, in HomeActivity.
 */
public class HomeTest extends AppTest {

    @After
    public void dropJump() {
        // This runs after every test, failed ones included. Without it the sticky event would stay
        // on the default bus and reach the next test's home as soon as that home registers.
        EventBus.getDefault().removeStickyEvent(JumpResponse.class);
    }

    private HomeActivity home() {
        login();
        HomeActivity a = launch(HomeActivity.class);
        // Because it returns only after this label shows, callers start from a home whose category
        // tabs are already on screen.
        waitFor(() -> shows(a, "萌宠"));
        return a;
    }

    /** The view of the home pager's page at position pos, or null. */
    private static View page(HomeActivity a, int pos) {
        // The home tab's fragment is added under the tag tab0. The pager lives in that fragment's
        // child fragment manager, not in the activity's.
        Fragment home = a.getSupportFragmentManager().findFragmentByTag("tab0");
        // The tag follows the naming FragmentPagerAdapter gives its pages: the pager's view id,
        // then the position. A page that has not been created yet gives null here instead of
        // failing.
        Fragment f = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.kind_viewpager + ":" + pos);
        return f == null ? null : f.getView();
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // This reads the adapter's backing data, so the order checked is the order the adapter
        // holds, whether or not the rows were laid out. Any element that is not a CapsuleToy fails
        // the cast.
        for (Object toy : ((RecyclerAdapter<?>) rv.getAdapter()).getData()) {
            names.add(((CapsuleToy) toy).getName());
        }
        return names;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeFeedShowsTabsBannersIconsBoutiqueNewAndHotGrid() {
        HomeActivity a = home();
        View main = page(a, 0);
        RecyclerView hot = main.findViewById(R.id.recycle);
        // The hot grid, the new-arrivals block and the topic list load separately, so all three
        // are awaited together before any of them is checked.
        waitFor(() -> names(hot).size() == 5 && shows(main, "新品上架") && shows(main.findViewById(R.id.rv_stopic), "星空猫咪"));
        for (String tab : new String[]{"热门", "动漫", "美食"}) {
            assertTrue(tab, shows(a, tab));
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_banner).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner2).getVisibility());
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.rv_action)).getAdapter().getItemCount());
        // four icons: no dot indicator
        assertEquals(View.GONE, main.findViewById(R.id.action_indicator).getVisibility());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_newly)).getAdapter().getItemCount());
        // the hot grid: every open room, most liked first (the off-shelf room is left out)
        assertEquals(Arrays.asList("魔法少女", "星空猫咪", "机甲少年", "甜品屋", "寿司小队"), names(hot));
    }

    @Test
    public void categoryLinkSelectsItsTabAndListsItsRooms() {
        HomeActivity a = home();
        // The type=food link is expected to move the pager to index 2 and fill that page with food
        // rooms only.
        APPUtils.jumpUrl(a, "app://category?type=food");
        ViewPager pager = a.findViewById(R.id.kind_viewpager);
        // page(a, 2) is looked up again on every poll, because that page's fragment may not exist
        // yet when the link is handled.
        waitFor(() -> pager.getCurrentItem() == 2 && page(a, 2) != null && shows(page(a, 2), "寿司小队"));
        assertTrue(shows(page(a, 2), "甜品屋"));
        assertFalse(shows(page(a, 2), "星空猫咪"));
    }

    @Test
    public void newlyButtonOpensTodaysNewToys() {
        HomeActivity a = home();
        View main = page(a, 0);
        waitFor(() -> shows(main, "新品上架"));
        main.findViewById(R.id.bn_newly).performClick();
        Intent next = nextStarted(a);
        assertEquals(SimpleActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is launched as its own activity, so the list it loads is driven by
        // that intent's extras.
        SimpleActivity s = launch(SimpleActivity.class, next);
        waitFor(() -> shows(s, "魔法少女"));
        assertTrue(shows(s, "今日上新"));
        assertTrue(shows(s, "星空猫咪"));
        assertTrue(shows(s, "甜品屋"));
        assertFalse(shows(s, "机甲少年"));
    }

    @Test
    public void myTabShowsNickIdAndCounts() {
        HomeActivity a = home();
        a.findViewById(R.id.home_tab_my).performClick();
        waitFor(() -> shows(a, "蛋蛋"));
        // tab2 is the tag of the 我的 tab's fragment. Its view holds the ID line and the three
        // counters read below.
        View my = a.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        assertTrue(shows(my, "ID：10001"));
        assertEquals("7", text(my, R.id.tv_ty_info_num1));
        assertEquals("2", text(my, R.id.tv_ty_info_num2));
        assertEquals("2", text(my, R.id.tv_ty_info_num3));
    }

    @Test
    public void jumpPostedBeforeTheHomeAndTypesAnsweredAfterItCloseDoNotCrash() {
        JumpResponse jump = new JumpResponse();
        jump.category = "food";
        EventBus.getDefault().postSticky(jump);   // delivered while the new home registers
        home();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(EventBus.TAG)) {
            assertFalse(log.msg, log.msg.contains("HomeFragment"));   // the bus logs what its handler threw
        }
        synchronized (server) {   // the types answer waits until this home is closed
            // A second home is created, set up, paused, stopped and destroyed entirely inside the
            // lock, so its pending types request is answered only after it is gone. settle() then
            // lets that late answer arrive, and the test passes if nothing throws.
            Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        }
        settle();
    }
}
