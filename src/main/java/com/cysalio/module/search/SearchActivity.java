/*
 * Search screen with two parts: a grid of hot search words loaded at start, and a two-column
 * result grid filled by a name search sent to the server. The search button, the keyboard's search
 * action and a tap on a hot word all end in search(). search() trims the text, hides the keyboard
 * and shows a loading dialog until the answer comes. The hot-word block is made visible only when
 * the server returns at least one word. The result grid is made visible on a successful search.
 */
package com.cysalio.module.search;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.egggame.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.search.SearchHots;
import com.cysalio.bean.search.SearchWrap;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.GridSpanSizeLookup;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.home.ToyGridAdapter;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ToastUtils2;

/**
 * 搜索: 热门搜索词, 按名称搜索扭蛋房间, 点击结果进入房间(ToyGridAdapter)
 */
public class SearchActivity extends BaseActivity {

    private EditText etSearch;
    private View hotRoot;
    private RecyclerView rvResult;
    private RecyclerAdapter<String> hotAdapter;
    private ToyGridAdapter resultAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        etSearch = findViewById(R.id.et_search);
        hotRoot = findViewById(R.id.ll_search_hot);
        rvResult = findViewById(R.id.rv_search_result);
        // The button and the IME search action below both read the field's current text, so they
        // run the same search.
        findViewById(R.id.bn_do_search).setOnClickListener(v -> search(etSearch.getText().toString()));
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(etSearch.getText().toString());
                // Returning true consumes the search action; any other action returns false and
                // keeps the keyboard's default handling.
                return true;
            }
            return false;
        });

        RecyclerView rvHot = findViewById(R.id.rv_search_hot);
        rvHot.setLayoutManager(new GridLayoutManager(this, 3));
        hotAdapter = new RecyclerAdapter<String>(this, R.layout.item_search_word) {
            @Override
            protected void bindItem(RecyclerViewHolder holder, String word) {
                holder.setText(R.id.tv_search_word, word);
                // A tap writes the word into the field and puts the cursor after it, so a later
                // edit or button press starts from the same text.
                holder.setOnClickListener(v -> {
                    etSearch.setText(word);
                    etSearch.setSelection(word.length());
                    search(word);
                });
            }
        };
        rvHot.setAdapter(hotAdapter);

        GridLayoutManager lm = new GridLayoutManager(this, 2);
        resultAdapter = new ToyGridAdapter(this);
        resultAdapter.setEmptyResource(R.layout.search_empty);
        // The lookup gets the same adapter and the same span count of 2 as the layout manager;
        // keep the two numbers in step if the column count changes.
        lm.setSpanSizeLookup(new GridSpanSizeLookup(resultAdapter, 2));
        rvResult.setLayoutManager(lm);
        rvResult.setAdapter(resultAdapter);
    }

    @Override
    protected void initData() {
        loadHotWords();
    }

    private void loadHotWords() {
        getApi().getHotSearchWords().enqueue(new Tcallback<BaseEntity<SearchHots>>() {
            @Override
            public void onCallback(BaseEntity<SearchHots> result, int code) {
                // 没有热词时不显示热门搜索
                if (code > 0 && result.data.list != null && !result.data.list.isEmpty()) {
                    // Reached only with a positive code and a non-null, non-empty list; otherwise
                    // the hot-word block keeps the visibility the layout gave it.
                    hotAdapter.setNewData(result.data.list);
                    hotRoot.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void search(String name) {
        // Trimming first means input made only of spaces counts as empty and gets the prompt
        // instead of a request.
        name = name.trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.show(this, "请输入搜索内容");
            return;
        }
        // The keyboard is hidden before the request so it does not cover the results.
        APPUtils.hideInputMethod(this);
        showLoadingProgress();
        getApi().searchRoom(name).enqueue(new Tcallback<BaseEntity<SearchWrap>>() {
            @Override
            public void onCallback(BaseEntity<SearchWrap> result, int code) {
                // This runs before the code check, so the dialog is also closed when the code is
                // not positive.
                dismissLoadingProgress();
                if (code > 0) {
                    // Nothing in this class hides the grid again once a search has succeeded.
                    rvResult.setVisibility(View.VISIBLE);
                    resultAdapter.setNewData(result.data.list);
                }
            }
        });
    }
}
