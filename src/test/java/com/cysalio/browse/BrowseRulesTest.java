package com.cysalio.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cysalio.AppTest;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.utils.APPUtils;
import com.leyi.egggame.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules the browse screens rest on: where APPUtils.jumpUrl sends a link, and the paging of
 * module.adapter.RecyclerAdapter as the list screens drive it.
 */
public class BrowseRulesTest extends AppTest {

    @Test
    public void jumpUrlRoutesEachKindOfLink() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        APPUtils.jumpUrl(from, "https://app.example/act");
        Intent web = nextStarted(from);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/act", web.getStringExtra("url"));

        for (String link : new String[]{"app://unknown", "ftp://app.example/x", null}) {
            APPUtils.jumpUrl(from, link);
            assertNull(link, nextStarted(from));
        }
    }

    private final List<Integer> requested = new ArrayList<>();
    private RecyclerAdapter<String> adapter;

    /** A list adapter driven as ToyListFragment drives its own: page size 2, end hint shown. */
    private void setUpPaging() {
        adapter = new RecyclerAdapter<String>(RuntimeEnvironment.getApplication(), R.layout.item_search_word) {
        };
        adapter.setPageSize(2);
        adapter.setAlwayShowEndHint(true);
        adapter.setOnLoadMoreListener(() -> {
            adapter.setRefresh(false);
            requested.add(adapter.getNextPage());
        });
        adapter.setRefresh(true);
    }

    /** Binds the last row as the RecyclerView does when it scrolls into view; returns its view. */
    private View bindLast() {
        int pos = adapter.getItemCount() - 1;
        RecyclerViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    @Test
    public void pagingAsksNextPagesUntilAShortPageAndRefreshStartsOver() {
        setUpPaging();
        assertEquals(1, adapter.getNextPage());
        bindLast(); // the loading row before the first answer asks nothing
        assertEquals(Collections.emptyList(), requested);

        adapter.onLoadSuccess(Arrays.asList("a", "b"));
        assertEquals(3, adapter.getItemCount()); // two rows + loading row
        bindLast();
        bindLast(); // still loading: no second request
        assertEquals(Collections.singletonList(2), requested);

        adapter.onLoadSuccess(Collections.singletonList("c"));
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getData());
        View end = bindLast(); // a short page ends loading: the end row asks nothing
        assertEquals("没有更多了", ((TextView) end).getText().toString());
        assertEquals(1, requested.size());

        adapter.setRefresh(true);
        assertEquals(1, adapter.getNextPage());
        adapter.onLoadSuccess(Arrays.asList("x", "y"));
        assertEquals(Arrays.asList("x", "y"), adapter.getData());
        bindLast();
        assertEquals(Arrays.asList(2, 2), requested);
    }

    @Test
    public void failedLoadKeepsDataAndRetriesTheSamePage() {
        setUpPaging();
        adapter.onLoadError(); // first page failed: the empty row, not an endless loading row
        assertEquals(1, adapter.getItemCount());
        bindLast();
        assertEquals(Collections.emptyList(), requested);

        adapter.setRefresh(true);
        adapter.onLoadSuccess(Arrays.asList("a", "b"));
        bindLast();
        adapter.onLoadError();
        assertEquals(Arrays.asList("a", "b"), adapter.getData());
        bindLast();
        assertEquals(Arrays.asList(2, 2), requested);
    }
}
