/*
 * Searches from SearchActivity against the server. Hot words load into their own strip, and a
 * typed query lists only the matching rooms. Tapping a result starts the room screen for it, while
 * a blank query is refused before any result list is shown.
 */
package com.cysalio.browse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.AppTest;
import com.cysalio.module.gashapon.GashaponRoomActivity;
import com.cysalio.module.search.SearchActivity;
import com.leyi.egggame.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SearchActivity: hot words, a search by name, a result opening its room; an empty search refused.
 */
public class SearchTest extends AppTest {

    @Test
    public void searchListsMatchingRoomsAndOpensOne() {
        login();
        SearchActivity a = launch(SearchActivity.class);
        waitFor(() -> shows(a.findViewById(R.id.ll_search_hot), "甜品"));
        assertTrue(shows(a, "猫咪"));

        ((EditText) a.findViewById(R.id.et_search)).setText("机甲");
        a.findViewById(R.id.bn_do_search).performClick();
        RecyclerView result = a.findViewById(R.id.rv_search_result);
        waitFor(() -> shows(result, "机甲少年"));
        assertFalse(shows(result, "星空猫咪"));

        result.getChildAt(0).performClick();
        // Peeking leaves the started intent in place, so nextStarted can still take it on the next
        // line.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent room = nextStarted(a);
        assertEquals(GashaponRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room id travels to the room screen as a string extra.
        assertEquals("102", room.getStringExtra("roomId"));
    }

    @Test
    public void emptySearchIsRefusedWithAToast() {
        login();
        SearchActivity a = launch(SearchActivity.class);
        ((EditText) a.findViewById(R.id.et_search)).setText("  ");
        a.findViewById(R.id.bn_do_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(View.GONE, a.findViewById(R.id.rv_search_result).getVisibility());
    }
}
